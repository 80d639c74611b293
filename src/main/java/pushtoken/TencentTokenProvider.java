package pushtoken;

import app.push2.TencentPushRegistrar;

/**
 * The Tencent push token with its registrar.
 */
public final class TencentTokenProvider extends PushTokenProvider {

    public TencentTokenProvider(TencentPushRegistrar tokenSender, PushTokenHandler tokenStorage) {
        super(tokenSender, tokenStorage);
    }
}
