package drarolio;

import selrotia.DeviceInitClient;

/**
 * This class is reporting results of CID initialisation to Device Agent using {@link DeviceInitClient.Callback}
 * callback.
 */
public final class CardIdInitCallback implements InitCallback {

    public final DeviceInitClient.Callback callback;

    /**
     * Constructor for forwarder that is able to report CID initialization result to Device Agent.
     *
     * @param cardId   - CID that was initialized
     * @param callback - callback that was provided by concrete implementation of Device Agent
     */
    public CardIdInitCallback(String cardId, DeviceInitClient.Callback callback) {
        this.callback = callback;
    }

    /**
     * When success is false the error must be non-null; a null error throws before Device Agent
     * hears anything.
     */
    @Override
    public void onResult(InitResponse initCardIdResponse) {
        if (initCardIdResponse.success) {
            callback.onSuccess();
        } else {
            callback.onError(initCardIdResponse.error, initCardIdResponse.error.getMessage());
        }
    }
}
