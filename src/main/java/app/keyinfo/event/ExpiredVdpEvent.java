package app.keyinfo.event;

import com.dramevik.selrotia.key.event.KeyInfoEventType;

/**
 * This event can be used to indicate that the
 * VDP obtained by the application is no longer valid.
 *
 */
public final class ExpiredVdpEvent extends KeyInfoEvent {
    /**
     * This event gets a random id, and nothing supersedes it because isOverriddenBy stays false.
     */
    public ExpiredVdpEvent(Long time) {
        super(time, KeyInfoEventType.EXPIRED_VDP);
    }
}
