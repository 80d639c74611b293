/*
 * Receives a result as a cmac string and an encrypted payload string.
 */
package selrotia;

public interface ResultCallback {

    void onResult(String cmac, String encryptedPayload);
}
