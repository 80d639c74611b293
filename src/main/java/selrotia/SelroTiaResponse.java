/*
 * Immutable result wrapper built only through the success and failure factories, each of which
 * leaves the other field null.
 */
package selrotia;

/**
 * Response object for SelroTia operations.
 *
 * Holds either a value or a {@link SelroTiaError}.
 */
public class SelroTiaResponse<T> {

    private final T value;
    private final SelroTiaError error;

    private SelroTiaResponse(T value, SelroTiaError error) {
        this.value = value;
        this.error = error;
    }

    public static <T> SelroTiaResponse<T> failure(SelroTiaError errorCode) {
        return new SelroTiaResponse<>(null, errorCode);
    }
    public static <T> SelroTiaResponse<T> success(T payload) {
        return new SelroTiaResponse<>(payload, null);
    }

    /**
     * Returns null on failure, so check hasError first.
     */
    public T getValue() {
        return value;
    }
    public SelroTiaError getError() {
        return error ;
    }
    /**
     * Success is judged by the error alone, so success(null), as with Void results, still reports
     * no error.
     */
    public boolean hasError() {
        return error!= null;
    }

    @Override
    public String toString() {
        return "SelroTiaResponse{" +
                "value=" + value +
                ", errorCode=" + error +
                '}';
    }
}
