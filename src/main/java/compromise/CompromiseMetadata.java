package compromise;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Payload class containing metadata about the compromise detected on the device.
 * Class created via Lomboks builder implementation.
 */
@Builder(setterPrefix = "set")
@Getter
@EqualsAndHashCode
@ToString
public class CompromiseMetadata {

    /**
     * All values are sent as strings, including timestamp and battery level; builder setters carry
     * the "set" prefix, e.g. setDeviceId.
     */
    private String deviceId;
    private String timestamp;
    private String timezone;
    private String locale;
    private String batteryLevel;
    private String compromiseCode;
    private String osVersion;
    private String deviceManufacturer;
    private String deviceModel;
    private String daVersion;
    private String platform;
}
