/*
 * Wraps an asynchronous Retrofit response Observable with retry, timing and schedulers,
 * subscribing on io and delivering on a new thread.
 */
package app.rx.adapters;

import registerStorageKeyInfo.RetryPolicy;

import com.google.common.base.Stopwatch;

import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import rx.Observable;
import rx.schedulers.Schedulers;

import keyless.AsyncRequestRunner;

public final class TimedRetryAsyncAdapter implements AsyncRequestRunner {
    @Override
    public final <T> Observable<Response<T>> runAsync(Observable<Response<T>> request, String toApi) {
        final Stopwatch stopwatch = Stopwatch.createUnstarted();
        // retry sits upstream of doOnSubscribe, so resubscriptions do not restart the stopwatch;
        // it times all attempts from first subscription to final termination.
        return request.retry(RetryPolicy.retryStrategy())
                .doOnSubscribe(stopwatch::start)
                .doAfterTerminate(() -> {
                    stopwatch.stop();
                    stopwatch.elapsed(TimeUnit.MILLISECONDS);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread());
    }
}
