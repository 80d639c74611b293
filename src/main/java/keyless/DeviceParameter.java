package keyless;

import lombok.Getter;
import lombok.ToString;

/**
 * The application parameters for a device.
 *
 * This is the response model for the GET deviceParameter endpoint.
 */
@Getter
@ToString
public class DeviceParameter {

	/**
	 * Filled by Gson; any field absent from the JSON stays 0.
	 */
	private int param1;
	private int param2;
	private int param3;
	private int param4;
}
