/*
 * Immutable VEHICLE_ASSIGNED event pairing a subject id with a vehicle id. It declares no override
 * rule of its own and uses KeyInfoEvent's isOverriddenBy.
 */
package app.keyinfo.event;

import com.dramevik.selrotia.key.event.KeyInfoEventType;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

@Value
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoVehicleAssignedEvent extends KeyInfoEvent {

    private String subjectId;
    private String vehicleId;

    public KeyInfoVehicleAssignedEvent(Long time, String subjectId, String vehicleId) {
        super(time, KeyInfoEventType.VEHICLE_ASSIGNED);
        this.subjectId = subjectId;
        this.vehicleId = vehicleId;
    }

}
