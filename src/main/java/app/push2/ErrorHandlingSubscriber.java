package app.push2;

import java.io.IOException;

import javax.net.ssl.SSLException;

import selrotia.SelroTiaError;
import callbacks.AdviceNotificationDialogFragment;
import retrofit2.HttpException;
import retrofit2.Response;

import rx.Subscriber;

/**
 * Rx subscriber that translates network errors into error broadcasts and signals
 * successful completion to the {@link AdviceNotificationDialogFragment} callback.
 *
 * <p><b>Error classification:</b>
 * <ul>
 *   <li>HTTP status below 500 → {@link SelroTiaError#processingError} (8500)</li>
 *   <li>HTTP status 500 or above → {@link SelroTiaError#warning} (7000)</li>
 *   <li>{@link SSLException} → processingError (8251)</li>
 *   <li>{@link IOException} (non-SSL) → processingError (8231)</li>
 * </ul>
 * Other errors are not broadcast.
 *
 * <p>In all cases the subscription is terminated via {@link #unsubscribe()}.
 */
public final class ErrorHandlingSubscriber extends Subscriber<Response<?>> {
    public final RegistrationErrorNotifier errorNotifier;
    public final AdviceNotificationDialogFragment completionSubscriber;

    public ErrorHandlingSubscriber(RegistrationErrorNotifier errorNotifier,
                                   AdviceNotificationDialogFragment completionSubscriber) {
        this.errorNotifier = errorNotifier;
        this.completionSubscriber = completionSubscriber;
    }

    @Override
    public void onNext(Response<?> response) {
        // an HTTP error status is reported as an error; success is signalled in onCompleted
        if (!response.isSuccessful()) {
            onError(new HttpException(response));
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            // Every status under 500 maps to 8500, and everything from 500 up maps to 7000. For
            // example, 404 gives 8500 and 503 gives 7000.
            if (((HttpException) e).code() < 500) {
                errorNotifier.broadcaster.onAgentError(SelroTiaError.processingError(8500));
            } else {
                errorNotifier.broadcaster.onAgentError(SelroTiaError.warning(7000));
            }
        } else if (e instanceof SSLException) {
            // This branch must stay before the IOException branch. SSLException is an IOException
            // and would otherwise be reported as 8231.
            errorNotifier.broadcaster.onAgentError(SelroTiaError.processingError(8251));
        } else if (e instanceof IOException) {
            errorNotifier.broadcaster.onAgentError(SelroTiaError.processingError(8231));
        }
        // This is reached for every error, including unclassified ones, which end the subscription
        // without any broadcast.
        unsubscribe();
    }

    @Override
    public void onCompleted() {
        // Success depends only on completion. An error status ends the stream in onError
        // instead, and a stream that completes with no response counts as registered.
        completionSubscriber.onRegistered();
        unsubscribe();
    }
}
