package app.reactive2;

/**
 * Interface extending the SimpleQueue and defining a request-fusion operation.
 * @param <T> the value type contained in the queue
 */
public interface FusionQueue<T> extends SimpleQueue<T> {

    /**
     * Set the downstream's requested fusion mode.
     * @param requestedFusionMode the mode requested by the downstream
     * @return the established fusion mode
     */
    int requestFusion(int requestedFusionMode);
}
