/*
 * Versioned RECOVERY_STARTED event. Any KeyInfoVersionedEvent carrying a strictly greater
 * intMvkVersion overrides it, regardless of its type.
 */
package app.keyinfo.event;

import com.dramevik.selrotia.key.event.KeyInfoEventType;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

@Value
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoRecoveryStartedEvent extends KeyInfoVersionedEvent {

    public KeyInfoRecoveryStartedEvent(Long time, int intMvkVersion) {
        super(time, KeyInfoEventType.RECOVERY_STARTED, intMvkVersion);
    }

    @Override
    public boolean isOverriddenBy(KeyInfoEvent event) {
        // This uses the same rule as the recovery-ended event. For example, with this event at
        // version 2, a DDP event at 3 overrides it, while one at 2 or 1 does not; null gives
        // false.
        return event instanceof KeyInfoVersionedEvent
                && ((KeyInfoVersionedEvent) event).getIntMvkVersion() > getIntMvkVersion();
    }
}
