package app.lifecycle;

/**
 * LifecycleHub keeps listeners in a HashSet, so the call order is unspecified and an instance
 * registered twice is called once.
 */
public interface LifecycleListener {
    /**
     * Called after the hub is started or resumed,
     * if the checker allows it.
     */
    void notifyChanged();
}
