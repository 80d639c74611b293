/*
 * Abstract base that adds an intMvkVersion to KeyInfoEvent. The DDP and recovery subclasses
 * compare this number, and the strictly greater version overrides.
 */
package app.keyinfo.event;

import com.dramevik.selrotia.key.event.KeyInfoEventType;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public abstract class KeyInfoVersionedEvent extends KeyInfoEvent {
    private final int intMvkVersion;

    public KeyInfoVersionedEvent(Long time, KeyInfoEventType type, int intMvkVersion) {
        super(time, type);

        this.intMvkVersion = intMvkVersion;
    }
}
