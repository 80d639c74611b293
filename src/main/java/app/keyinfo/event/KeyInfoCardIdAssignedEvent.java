/*
 * Immutable CARD_ID_ASSIGNED event holding the assigned card id and a notification flag. Only a
 * later card-id assignment whose notification flag is true overrides it.
 */
package app.keyinfo.event;

import com.dramevik.selrotia.key.event.KeyInfoEventType;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

@Value
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoCardIdAssignedEvent extends KeyInfoEvent {

    private String cardId;
    private boolean notification;

    public KeyInfoCardIdAssignedEvent(Long time, String cardId, boolean notification) {
        super(time, KeyInfoEventType.CARD_ID_ASSIGNED);
        this.cardId = cardId;
        this.notification = notification;
    }

    /**
     * A card-id event with notification false never overrides this one, whatever its time or id. A
     * null argument gives false, because instanceof is false for null.
     */
    @Override
    public boolean isOverriddenBy(KeyInfoEvent event) {
        return event instanceof KeyInfoCardIdAssignedEvent
                && ((KeyInfoCardIdAssignedEvent) event).isNotification();
    }
}
