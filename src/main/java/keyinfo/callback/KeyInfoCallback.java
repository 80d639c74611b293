/*
 * Reports a card request's outcome with an error code and message.
 */
package keyinfo.callback;

public interface KeyInfoCallback {
    void accept(String cardId, String requestId, String errorCode, String errorMessage);
}
