/*
 * Key rotation request body carrying the retry UUID that KeyServiceClient looks up for the
 * rotation token.
 */
package keyless;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@AllArgsConstructor
public class EnrolKeyRotationData {

	private final UUID retryUuid;

	public static EnrolKeyRotationData of(UUID retryToken) {
		return new EnrolKeyRotationData(retryToken);
	}
}
