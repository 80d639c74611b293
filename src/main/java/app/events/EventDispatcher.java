/*
 * Holds one static listener and forwards events to it, doing nothing while no listener is set.
 */
package app.events;

import com.dramevik.acs.event.ACSEventEnum;
import com.dramevik.acs.event.OperationCompletedListener;

/**
 * Dispatches events to the registered listener.
 */
public final class EventDispatcher implements EventMarker {

	public static final EventDispatcher instance = new EventDispatcher();

	/**
	 * Each emit method reads this once into a local, so a change between the null check and the
	 * call cannot cause a NullPointerException.
	 */
	public static OperationCompletedListener listener;

	public final void emitWithoutSource(ACSEventEnum event, String versionCode, String result) {
		OperationCompletedListener current = listener;
		if (current != null) {
			current.onEvent(null, event, versionCode, result);
		}
	}

	public final void emitWithSource(String subscriptionId, ACSEventEnum event, String result) {
		OperationCompletedListener current = listener;
		if (current != null) {
			current.onEvent(subscriptionId, event, result, null);
		}
	}
}
