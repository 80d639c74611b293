package app.reactive2;

import io.reactivex.disposables.Disposable;

/**
 * A FusionQueue that is also a Disposable.
 *
 * @param <T> the value type contained in the queue
 */
public interface FusionDisposableQueue<T> extends FusionQueue<T>, Disposable {
}
