/*
 * Client for device setup: fetches integrity API, device id and card id asynchronously, stores
 * values and resets state, and inherits encryption and signing.
 */
package selrotia;

public interface DeviceInitClient extends CryptoService {

    void fetchIntegrityApi(String value, Callback callback);

    void fetchDeviceId(String value, Callback callback);

    void fetchCardId(String value, Callback callback);

    void storeValue(String key, String value);

    String getDeviceId();

    String getCardId();

     /**
      * Completion hook for each fetch; failures carry the error and a description.
      */
     interface Callback {
        void onSuccess();
        void onError(Throwable error, String description);
    }

    void clearState();
}
