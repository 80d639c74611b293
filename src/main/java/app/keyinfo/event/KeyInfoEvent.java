/*
 * Base event with an id, a timestamp and a KeyInfoEventType. Lombok adds getters, equals and
 * hashCode over all three fields. The two-argument constructor gives each event a fresh random
 * UUID, so two events made with equal time and type still differ.
 */
package app.keyinfo.event;

import com.dramevik.selrotia.key.event.KeyInfoEventType;

import java.io.Serializable;
import java.util.UUID;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public abstract class KeyInfoEvent implements Serializable  {

    private final String id;
    private final Long time;
    private final KeyInfoEventType type;

    public KeyInfoEvent(String id, Long time, KeyInfoEventType type) {
        this.id = id;
        this.time = time;
        this.type = type;
    }

    public KeyInfoEvent(Long time, KeyInfoEventType type) {
        this(UUID.randomUUID().toString(), time, type);
    }

    // Override in subclasses to create an event overriding functionality
    public boolean isOverriddenBy(KeyInfoEvent event){
        return false;
    }

}
