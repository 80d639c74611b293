package keyless;

import com.dramevik.selrotia.api.KeyInfoState;
import com.dramevik.selrotia.api.ServiceKeyType;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

/**
 * Response model of the enrolKey/{deviceId} endpoint and the entry of an
 * {@link EnrolKeyRotationResponse}: the enrolled key with the ids the app keeps for it, and the
 * retry token to send again if the enrolment has to be repeated.
 */
@Getter
@ToString
public class EnrolKeyResponse {
	private String keyInfoId;
	private KeyInfoState keyInfoState;
	private String vehicleId;
	private String cardId;
	private String subjectId;
	private String keyType;
	private String serviceKeyId;
	private ServiceKeyType serviceKeyType;
	private Long enrolmentDate;
	private LukInfo lukInfo;
	private ErrorInfo errorInfo;
	private List<KeyInfo> keyInfos;
	private String retryToken;
}
