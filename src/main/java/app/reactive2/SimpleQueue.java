package app.reactive2;

/**
 * A simple queue of values.
 *
 * @param <T> the contained value type
 */
public interface SimpleQueue<T> {

    /**
     * Offers the value into the queue.
     * @param value the value to offer
     * @return true if the value was accepted
     */
    @SuppressWarnings("UnusedReturnValue")
    boolean offer(T value);

    /**
     * Polls a value from the queue.
     * @return the polled value
     * @throws Exception on error
     */
    T poll() throws Exception;

    /**
     * Returns true if the queue is empty.
     * @return true if the queue is empty
     */
    boolean isEmpty();

    /**
     * Clears the queue.
     */
    void clear();
}
