package drarolio.engine;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import app.secure.StatusWordException;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

public final class RetryPolicies {
    // True if StatusWordException with status >= 500, or SocketTimeoutException
    public static boolean isRetryableError(Throwable throwable) {
        // Only status words of 500 and above count as retryable. Lower status words fail at once.
        return (throwable instanceof StatusWordException && ((StatusWordException) throwable)
                .statusWord >= 500) || (throwable instanceof SocketTimeoutException);
    }

    // True if the cause is NOT an InterruptedIOException
    public static boolean isNotInterrupted(Throwable throwable) {
        // A null cause is not an InterruptedIOException, so an error with no cause is treated as
        // retryable.
        return !(throwable.getCause() instanceof InterruptedIOException);
    }

    // Standard retry policy for transient errors
    public static <T> Function<Flowable<Throwable>, Publisher<T>> retryOnTransientError() {
        return retryWithPredicate((Predicate<Throwable>) RetryPolicies::isRetryableError, 100);
    }

    // Retry policy that continues unless interrupted
    public static <T> Function<Flowable<Throwable>, Publisher<T>> retryUnlessInterrupted() {
        return retryWithPredicate((Predicate<Throwable>) RetryPolicies::isNotInterrupted, 1000);
    }

    // Retry policy for any error
    public static <T> Function<Flowable<Throwable>, Publisher<T>> retryAlways() {
        return retryWithPredicate((Predicate<Throwable>) (Throwable throwable) -> true, 100);
    }

    /**
     * Creates a retry transformer with the specified predicate and base delay.
     * Implements exponential backoff: delay = baseDelay * 2^(attemptNumber - 1).
     * Retries only while the attempt number is below 5.
     */
    public static Function retryWithPredicate(Predicate shouldRetry, int baseDelayMs) {
        // Attempt numbers come from range(1, 5), so an error gets at most 4 retries.
        return (Function<Flowable<Throwable>, Publisher<Long>>) source -> source
                .zipWith(Flowable.range(1, 5), (Throwable e, Integer n) -> {
                    if (n < 5 && shouldRetry.test(e)) {
                        // Exponential backoff: delayMs * 2^(attempt-1)
                        long delayMs = (long) Math.pow(2.0d, n - 1) * baseDelayMs;
                        return Flowable.timer(delayMs, TimeUnit.MILLISECONDS);
                    }
                    // After the last attempt, or when the predicate rejects the error, the
                    // original error is passed on.
                    return Flowable.<Long>error(e);
                })
                .flatMap(delay -> delay);
    }
}
