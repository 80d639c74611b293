package app.reactive2;

import io.reactivex.Observable;

/**
 * Provides a source of values of type T.
 *
 * @param <T> the value type provided
 */
public interface Provider<T> {

    /**
     * Returns the source providing values of type T.
     * @return the source providing values of type T.
     */
    Observable<T> provide();

}
