/*
 * Turns an Observable into a BlockingObservable that subscribes and delivers on the io scheduler,
 * with a stopwatch running from subscription until termination.
 */
package app.rx.adapters;

import com.google.common.base.Stopwatch;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.observables.BlockingObservable;
import rx.schedulers.Schedulers;

import keyless.SyncManualConfigurator;

public final class TimedBlockingAdapter implements SyncManualConfigurator {
    @Override
    public final <T> BlockingObservable<T> execute(Observable<T> toBlock, String toApi) {
        // A new stopwatch per execute call, so separate calls never share timing state.
        final Stopwatch stopwatch = Stopwatch.createUnstarted();
        return BlockingObservable.from(toBlock.doOnSubscribe(stopwatch::start)
                .doAfterTerminate(() -> {
                    stopwatch.stop();
                    stopwatch.elapsed(TimeUnit.MILLISECONDS);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }
}
