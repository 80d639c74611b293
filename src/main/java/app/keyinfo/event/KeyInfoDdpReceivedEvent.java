/*
 * DDP_RECEIVED event tied to an intMvkVersion. Only a DDP, VDP-received or recovery event with a
 * strictly higher version overrides it.
 */
package app.keyinfo.event;

import com.dramevik.selrotia.key.event.KeyInfoEventType;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

@Value
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoDdpReceivedEvent extends KeyInfoVersionedEvent {

    public KeyInfoDdpReceivedEvent(Long time, int intMvkVersion) {
        super(time, KeyInfoEventType.DDP_RECEIVED, intMvkVersion);
    }

    @Override
    public boolean isOverriddenBy(KeyInfoEvent o) {
        // The cast expects events of these four types to be KeyInfoVersionedEvent instances. A
        // null argument throws here. For example, with this event at version 3, RECOVERY_ENDED at
        // 4 overrides it, while DDP_RECEIVED at 3 does not.
        switch (o.getType()) {
            case DDP_RECEIVED:
            case VDP_RECEIVED:
            case RECOVERY_STARTED:
            case RECOVERY_ENDED:
                return ((KeyInfoVersionedEvent) o).getIntMvkVersion() > getIntMvkVersion();
        }

        return false;
    }
}
