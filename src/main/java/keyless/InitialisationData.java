package keyless;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Data required for the initialisation process.
 */
@Getter
@ToString
@AllArgsConstructor
public class InitialisationData {

	/**
	 * Both values are held as given; nothing here checks them for null.
	 */
	private final String certDigest;
	private final String appId;
}
