package pushtoken;

import app.push2.FcmPushRegistrar;

/**
 * The FCM push token with its registrar.
 */
public final class FcmTokenProvider extends PushTokenProvider {

    public FcmTokenProvider(FcmPushRegistrar tokenSender, PushTokenHandler tokenStorage) {
        super(tokenSender, tokenStorage);
    }
}
