/*
 * Wraps the source in a retry before blocking, so an error resubscribes according to
 * RetryPolicy.retryStrategy().
 */
package app.rx.adapters;

import registerStorageKeyInfo.RetryPolicy;

import rx.Observable;
import rx.observables.BlockingObservable;

import keyless.SyncManualConfigurator;

public final class RetryingBlockingAdapter implements SyncManualConfigurator {
    @Override
    public final <T> BlockingObservable<T> execute(Observable<T> toRetry, String toApi) {
        return BlockingObservable.from(toRetry.retry(RetryPolicy.retryStrategy()));
    }
}
