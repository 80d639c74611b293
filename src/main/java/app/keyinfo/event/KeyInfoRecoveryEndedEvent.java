/*
 * Versioned RECOVERY_ENDED event. Any KeyInfoVersionedEvent with a strictly higher intMvkVersion
 * overrides it, whatever its type.
 */
package app.keyinfo.event;

import com.dramevik.selrotia.key.event.KeyInfoEventType;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

@Value
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoRecoveryEndedEvent extends KeyInfoVersionedEvent {

    public KeyInfoRecoveryEndedEvent(Long time, int intMvkVersion) {
        super(time, KeyInfoEventType.RECOVERY_ENDED, intMvkVersion);
    }

    @Override
    public boolean isOverriddenBy(KeyInfoEvent event) {
        // The type is tested with instanceof rather than a type switch, so every versioned
        // subclass qualifies. Equal versions, for example 5 against 5, return false, and so does
        // null.
        return event instanceof KeyInfoVersionedEvent
                && ((KeyInfoVersionedEvent) event).getIntMvkVersion() > getIntMvkVersion();
    }
}
