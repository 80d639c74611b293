package app.messaging;

import keyless.RetryTokenStore;
import updater.KeyInfoUpdater;

import java.util.UUID;

/**
 * Enrolment retry ids: a key token sent again carries the retry token the server returned for it
 * the first time, so the server can recognise the retry; a new key token gets a new random id.
 */
public final class RetryTokenAdapter implements RetryTokenStore {
    private final KeyInfoUpdater keyInfoUpdater;

    public RetryTokenAdapter(KeyInfoUpdater keyInfoUpdater) {
        this.keyInfoUpdater = keyInfoUpdater;
    }

    @Override
    public UUID getRetryUuid(String keyToken) {
        String retryToken = keyInfoUpdater.getRetryToken(keyToken);
        return retryToken == null ? UUID.randomUUID() : UUID.fromString(retryToken);
    }

    @Override
    public void saveRetryToken(String retryToken, String keyToken) {
        keyInfoUpdater.saveRetryToken(keyToken, retryToken);
    }
}
