/*
 * VDP_SENT event carrying only its time. Its override rule is the one inherited from KeyInfoEvent.
 */
package app.keyinfo.event;

import com.dramevik.selrotia.key.event.KeyInfoEventType;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

@Value
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoVdpSentEvent extends KeyInfoEvent {

    public KeyInfoVdpSentEvent(Long time) {
        super(time, KeyInfoEventType.VDP_SENT);
    }
}
