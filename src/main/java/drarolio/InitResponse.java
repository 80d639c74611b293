package drarolio;

/**
 * Result of initialization.
 */
public final class InitResponse {
    /**
     * A failed response is expected to carry a non-null error, because callers read its message.
     */
    public InitResponse(boolean success, Throwable error) {
        this.success = success;
        this.error = error;
    }

    /**
     * <code>true</code> if initialization was successful
     */
    public final boolean success;

    /**
     * Throwable describing the error if was any
     */
    public final Throwable error;
}
