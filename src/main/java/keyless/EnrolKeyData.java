/*
 * Enrol request body carrying the retry UUID that KeyServiceClient looks up for the key token.
 */
package keyless;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@AllArgsConstructor
public class EnrolKeyData {

	private final UUID retryUuid;

	public static EnrolKeyData of(UUID retryUuid) {
		return new EnrolKeyData(retryUuid);
	}
}
