package app.reactive2;

/**
 * Interface extending the SimpleQueue with a poll operation that does not
 * throw checked exceptions.
 * @param <T> the value type contained in the queue
 */
public interface PollableQueue<T> extends SimpleQueue<T> {

    /**
     * Polls a value from the queue.
     * @return the polled value
     */
    @Override
    T poll();
}
