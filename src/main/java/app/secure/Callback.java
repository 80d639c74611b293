package app.secure;

import backgroundPermissions.FetchCallback;

/**
 * Outcome of a sync or setup step. The activation fetch callback only handles errors, so
 * completion does nothing unless a callback overrides it.
 */
public interface Callback extends FetchCallback {
    default void onComplete() {
    }
}
