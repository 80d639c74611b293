package pushtoken;

import app.push2.GenericPushRegistrar;

/**
 * The generic push token with its registrar.
 */
public final class GenericTokenProvider extends PushTokenProvider {

    public GenericTokenProvider(GenericPushRegistrar tokenSender, PushTokenHandler tokenStorage) {
        super(tokenSender, tokenStorage);
    }
}
