package keyless;

import com.dramevik.selrotia.api.KeyInfoState;
import com.dramevik.selrotia.api.ServiceKeyType;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Representing a key of a vehicle.
 *
 * This is the response model for the getKeyInfo/{keyInfoId} &amp;
 * deactivateKey/{keyInfoId} endpoints and the entry of a {@link ListKeyInfoResponse}.
 */
@Getter
@ToString
@AllArgsConstructor
public class KeyInfo {

	/**
	 * keyInfos nests KeyInfo recursively; any field is null when the JSON omits it, enrolmentDate
	 * included.
	 */
	private final String keyInfoId;
	private final KeyInfoState keyInfoState;
	private final String vehicleId;
	private final Long enrolmentDate;
	private final LukInfo lukInfo;
	private final ErrorInfo errorInfo;
	private final List<KeyInfo> keyInfos;
	private final ServiceKeyType serviceKeyType;
	private final String additionalKeyInfo;
}
