package keyless;

import java.util.Set;

/**
 * KeyServiceClient removes a key only after its synchronisation response has been processed.
 */
public interface SynchronizeStorage {

	/**
	 * Returns the key info ids that are pending synchronization.
	 *
	 * @return the key info ids
	 */
	Set<String> get();

	/**
	 * Removes the given key info id from the key info ids that are pending synchronization.
	 *
	 * @param keyInfoId the key info id to be removed
	 */
	void remove(String keyInfoId);
}
