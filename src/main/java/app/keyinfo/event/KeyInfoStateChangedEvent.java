/*
 * STATE_CHANGED event carrying the new KeyInfoState. Any other state-changed event overrides it,
 * whatever its time or state.
 */
package app.keyinfo.event;

import com.dramevik.selrotia.api.KeyInfoState;
import com.dramevik.selrotia.key.event.KeyInfoEventType;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

@Value
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoStateChangedEvent extends KeyInfoEvent {

    private KeyInfoState keyInfoState;

    public KeyInfoStateChangedEvent(Long time, KeyInfoState keyInfoState) {
        super(time, KeyInfoEventType.STATE_CHANGED);
        this.keyInfoState = keyInfoState;
    }

    @Override
    public boolean isOverriddenBy(KeyInfoEvent event) {
        // Neither the state value nor the time is compared, so a repeat of the same state still
        // counts as overriding; a null argument gives false.
        return event instanceof KeyInfoStateChangedEvent;
    }
}
