package drarolio;

import selrotia.DeviceInitClient;

/**
 * This class is reporting results of CID initialisation to Device agent using {@link DeviceInitClient.Callback}
 * callback.
 */
public final class CardIdInitForwarder implements InitCallback {

    public final DeviceInitClient.Callback callback;

    /**
     * Constructor for forwarder that is able to report CID initialization result to Device Agent.
     *
     * @param cardId   - CID that was initialized
     * @param callback - callback that was provided by concrete implementation of Device Agent
     */
    public CardIdInitForwarder(String cardId, DeviceInitClient.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(InitResponse initCardIdResponse) {
        // When success is false the error must be non-null, since its message is read below.
        if (initCardIdResponse.success) {
            callback.onSuccess();
        } else {
            // The throwable and its message are both passed on, so a null message reaches Device
            // Agent as null.
            callback.onError(initCardIdResponse.error, initCardIdResponse.error.getMessage());
        }
    }
}
