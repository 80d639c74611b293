package app.reactive2;

import java.util.concurrent.Callable;

/**
 * A Callable whose call does not throw checked exceptions.
 *
 * @param <T> the value type
 */
public interface CallableProvider<T> extends Callable<T> {

    /**
     * Calculates the call value.
     * @return the calculated value
     */
    @Override
    T call();
}
