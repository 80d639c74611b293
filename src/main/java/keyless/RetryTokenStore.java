package keyless;

import java.util.UUID;

/**
 * Keeps the retry token the key service returns for a key token, so that a repeated enrolment
 * with the same key token sends the same retry UUID.
 */
public interface RetryTokenStore {

	UUID getRetryUuid(String keyToken);

	void saveRetryToken(String retryToken, String keyToken);
}
