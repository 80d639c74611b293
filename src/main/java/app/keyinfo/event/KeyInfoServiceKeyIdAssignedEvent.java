/*
 * SERVICE_KEY_ID_ASSIGNED event holding the assigned service key id. Any other service-key-id
 * assignment overrides it.
 */
package app.keyinfo.event;

import com.dramevik.selrotia.key.event.KeyInfoEventType;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

@Value
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoServiceKeyIdAssignedEvent extends KeyInfoEvent {

    private String serviceKeyId;

    public KeyInfoServiceKeyIdAssignedEvent(Long time, String serviceKeyId) {
        super(time, KeyInfoEventType.SERVICE_KEY_ID_ASSIGNED);
        this.serviceKeyId = serviceKeyId;
    }

    @Override
    public boolean isOverriddenBy(KeyInfoEvent event) {
        // This is true even when the other event has the same id or an earlier time, because only
        // the class is checked; null gives false.
        return event instanceof KeyInfoServiceKeyIdAssignedEvent;
    }
}
