/*
 * Notifies registered listeners when the hub starts or resumes, gated by a NetworkProbe. start
 * marks the hub started; start and any later resume refresh the probe and notify all listeners
 * only if its check passes, while resume before start does nothing. setChecker must run before
 * either call, because the checker is used without a null check.
 */
package app.lifecycle;

import app.probe.NetworkProbe;

import java.util.HashSet;
import java.util.Set;

public class LifecycleHub {
    private final Set<LifecycleListener> listeners;
    private NetworkProbe checker;
    private static final LifecycleHub instance = new LifecycleHub();
    private boolean started;

    /**
     * Create an instance
     */
    public LifecycleHub() {
        listeners = new HashSet<>();
        started = false;
    }

    /**
     * Return instance
     */
    public static LifecycleHub getInstance() {
        return instance;
    }

    /**
     * Resume
     */
    public void resume() {
        if (started) {
            checker.refresh();
            notifyListeners();
        }
    }

    /**
     * Start
     */
    public void start() {
        started = true;
        checker.refresh();
        notifyListeners();
    }

    /**
     * Notify listeners if the checker allows it
     */
    private void notifyListeners() {
        if (checker.check()) {
            for (LifecycleListener v : listeners) {
                v.notifyChanged();
            }
        }
    }

    /**
     * Add as listener
     *
     * @param androidListener Listener
     */
    public void addListener(LifecycleListener androidListener) {
        // The HashSet ignores a listener that was already added, so each one is notified once per
        // event.
        listeners.add(androidListener);
    }

    /**
     * Set checker
     *
     * @param checker Checker
     */
    public void setChecker(NetworkProbe checker) {
        this.checker = checker;
    }
}
