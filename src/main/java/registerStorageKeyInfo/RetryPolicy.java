package registerStorageKeyInfo;

import java.io.IOException;

import rx.functions.Func2;

/**
 * Retry rule shared by the SDK's Rx adapters: a request that failed on the network (an
 * IOException) is tried again, at most MAX_RETRIES times; any other error ends it at once.
 */
public final class RetryPolicy {

    public static final int MAX_RETRIES = 3;

    private RetryPolicy() {
    }

    public static Func2<Integer, Throwable, Boolean> retryStrategy() {
        return (attempt, error) -> attempt <= MAX_RETRIES && error instanceof IOException;
    }
}
