/*
 * Offers three separate ways to guard card work: a one-permit semaphore whose release can notify
 * failure listeners, fair reentrant locks per card number, and a plain set of locked card ids.
 * Each must be released through its own method.
 */
package card;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class LockManager {

    public final Semaphore mx = new Semaphore(1);
    public final ArrayList<FailureListener> listeners = new ArrayList<>();
    public final ConcurrentHashMap<String, Lock> locks = new ConcurrentHashMap<>();

    public interface FailureListener {
        void onFailure(Throwable throwable);
    }

    public final ArrayList pendingCallbacks = new ArrayList<>();

    /**
     * Cards a card operation is working on; the other operations on such a card return code 3.
     */
    public final Set<String> lockedCardIds = ConcurrentHashMap.newKeySet();

    /**
     * Set-based, not counted, so one unlock clears the card however many times lock was called.
     */
    public void lock(String cardId) {
        lockedCardIds.add(cardId);
    }

    public void unlock(String cardId) {
        lockedCardIds.remove(cardId);
    }

    public void release(Throwable throwable, boolean failed) {
        if (failed) {
            // Listeners are notified from a copy, so one that registers or removes a listener
            // during the callback does not disturb the loop; only the notified listeners are then
            // removed.
            ArrayList<FailureListener> listenersCopy = new ArrayList<>(listeners);
            listenersCopy.forEach(l -> l.onFailure(throwable));
            listeners.removeAll(listenersCopy);
        }
        // The permit is released whether or not the release failed.
        mx.release();
    }

    /**
     * Card numbers are upper-cased, so "ab" and "AB" share one lock. ReentrantLock throws
     * IllegalMonitorStateException if the calling thread does not hold it.
     */
    public void unlock2(String cNumber) {
        if (locks.containsKey(cNumber.toUpperCase())) locks.get(cNumber.toUpperCase()).unlock();
    }

    public void releaseAll() {
        // Listeners receive a null throwable here.
        release(null, true);
    }

    public void lock2(String cNumber) {
        // Fair and reentrant: waiting threads acquire in arrival order, and a thread that calls
        // this twice must call unlock2 twice.
        Lock lock = locks.computeIfAbsent(cNumber.toUpperCase(), it -> new ReentrantLock(true));
        lock.lock();
    }
}
