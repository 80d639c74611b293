/*
 * Gson-filled reply of listKeyInfo holding the device's keys.
 */
package keyless;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class ListKeyInfoResponse {

	private List<KeyInfo> keyInfoList;
}
