/*
 * VDP_CONFIRMED event carrying only its time. It inherits isOverriddenBy from KeyInfoEvent
 * unchanged.
 */
package app.keyinfo.event;

import com.dramevik.selrotia.key.event.KeyInfoEventType;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

@Value
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoVdpConfirmedEvent extends KeyInfoEvent {

    public KeyInfoVdpConfirmedEvent(Long time) {
        super(time, KeyInfoEventType.VDP_CONFIRMED);
    }
}
