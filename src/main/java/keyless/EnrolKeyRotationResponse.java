/*
 * Gson-filled reply of enrolKeyRotation holding a list of enrolment results.
 */
package keyless;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class EnrolKeyRotationResponse {

	private List<EnrolKeyResponse> keyInfoList;
}
