/*
 * Immutable CREATED event carrying the key info id and its key type. The constructor fixes the
 * type tag, so callers pass only time, id and key type.
 */
package app.keyinfo.event;

import com.dramevik.selrotia.KeyType;
import com.dramevik.selrotia.key.event.KeyInfoEventType;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

@Value
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoCreatedEvent extends KeyInfoEvent {

    private String keyInfoId;
    private KeyType keyType;

    public KeyInfoCreatedEvent(Long time, String keyInfoId, KeyType keyType) {
        super(time, KeyInfoEventType.CREATED);
        this.keyInfoId = keyInfoId;
        this.keyType = keyType;
    }
}
