package pushtoken;

import app.push2.PushRegistrationBase;

/**
 * Pairs the stored push token with the registrar that sends it for one push provider.
 */
public abstract class PushTokenProvider {
    public final PushRegistrationBase tokenSender;
    public final PushTokenHandler tokenStorage;

    protected PushTokenProvider(PushRegistrationBase tokenSender, PushTokenHandler tokenStorage) {
        this.tokenSender = tokenSender;
        this.tokenStorage = tokenStorage;
    }
}
