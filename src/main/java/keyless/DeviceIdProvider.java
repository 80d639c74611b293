/*
 * Supplies the device id sent in enrol, list and device parameter requests.
 */
package keyless;

public interface DeviceIdProvider {

	String getDeviceId();
}
