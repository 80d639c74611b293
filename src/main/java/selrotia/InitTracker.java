/*
 * Process-wide singleton that holds three one-time readiness flags, for card id, device id and
 * integrity API, and passes the stored value to a registered listener once none is pending. start
 * registers the listener and rechecks at once, so the listener fires whether start comes before or
 * after the last flag is set; the listener is then cleared, so it fires at most once per start.
 */
package selrotia;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks initialization of the card id, the device id and the integrity API and
 * notifies the listener once all of them are done.
 */
public class InitTracker<T>{

    private static final InitTracker instance = new InitTracker();

    private final AtomicBoolean integrityApiInitialized = new AtomicBoolean(false);
    private final AtomicBoolean deviceIdInitialized = new AtomicBoolean(false);
    private final AtomicBoolean cardIdInitialized = new AtomicBoolean(false);
    private ResultCallback callback;

    private InitTracker() {
    }

    private synchronized void notifyIfReady() {
        if (listener != null && getPendingItems().isEmpty()) {
            listener.onSuccess(value);
            clearListener();
        }
    }

    private InitListener<T> listener;
    private T value;

    private void markInitialized(
            AtomicBoolean flag,
            String item
    ) {
        // getAndSet returns the previous flag, so a repeated call for the same item does not
        // recheck or notify again.
        if (!flag.getAndSet(true)) {
            notifyIfReady();
        }
    }

    public void start(InitListener<T> listener,  T value, ResultCallback callback) {
        this.listener = listener;
        this.value = value;
        this.callback = callback;
        notifyIfReady();
    }

    /**
     * Lists the names of unset flags in fixed order; with only the device id set it returns
     * [cardId, integrityApi].
     */
    synchronized public List<String> getPendingItems() {
        List<String> pending = new ArrayList<>();
        if (!cardIdInitialized.get()) pending.add("cardId");
        if (!deviceIdInitialized.get()) pending.add("deviceId");
        if (!integrityApiInitialized.get()) pending.add("integrityApi");

        return pending;
    }

    public static InitTracker getInstance() {
        return instance;
    }

    public void onCardIdInitialized() {
        markInitialized(cardIdInitialized,"CardId initialized");
    }

    synchronized void clearListener() {
        this.listener = null;
    }

    public void onLibraryInitialized() {
        markInitialized(integrityApiInitialized,"integrityApi initialized");
    }

    public void onDeviceIdInitialized() {
        markInitialized(deviceIdInitialized,"deviceId initialized");
    }
}
