package backgroundPermissions;

/**
 * Receives the error of a device activation fetch; success goes on to the card sync.
 */
public interface FetchCallback {
    void onError(Throwable throwable);
}
