package keyless;

/**
 * KeyServiceClient calls this before removing the key from SynchronizeStorage.
 */
public interface MessageProcessor {

	/**
	 * Processes the given response body for the given key.
	 *
	 * @param responses the response body
	 * @param keyId the key info id
	 */
	void processMessage(Object responses, String keyId);

}
