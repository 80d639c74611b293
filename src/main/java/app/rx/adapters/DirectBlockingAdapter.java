/*
 * Turns an Observable into a BlockingObservable as is, with no retry, timing or scheduler change.
 */
package app.rx.adapters;

import rx.Observable;
import rx.observables.BlockingObservable;

import keyless.SyncManualConfigurator;

public final class DirectBlockingAdapter implements SyncManualConfigurator {
    @Override
    public final <T> BlockingObservable<T> execute(Observable<T> toBlock, String toApi) {
        return BlockingObservable.from(toBlock);
    }
}
