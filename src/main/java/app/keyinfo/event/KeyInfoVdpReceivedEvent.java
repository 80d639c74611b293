/*
 * Event holding a received VDP string and a recovery flag, tied to an MVK version number. It
 * counts as replaced only by a newer versioned event of certain types.
 */
package app.keyinfo.event;

import com.dramevik.selrotia.key.event.KeyInfoEventType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * This is the event indicating that the application has received
 * the VDP, optionally as part of a recovery.
 */
@Getter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public final class KeyInfoVdpReceivedEvent extends KeyInfoVersionedEvent {

    private final String vdp;
    private final boolean recovery;

    public KeyInfoVdpReceivedEvent(Long time, String vdp, boolean recovery, int intMvkVersion) {
        super(time, KeyInfoEventType.VDP_RECEIVED, intMvkVersion);
        this.vdp = vdp;
        this.recovery = recovery;
    }

    @Override
    public boolean isOverriddenBy(KeyInfoEvent event) {
        // Example: if this event has version 3, a DDP_RECEIVED event with version 5 replaces it,
        // while one with version 3 does not, because the test is strictly greater; any type
        // outside the four listed never replaces it.
        switch (event.getType()){
            case DDP_RECEIVED:
            case VDP_RECEIVED:
            case RECOVERY_STARTED:
            case RECOVERY_ENDED:
                return ((KeyInfoVersionedEvent) event).getIntMvkVersion()> getIntMvkVersion();
            default:
                return false;
        }
    }
}
