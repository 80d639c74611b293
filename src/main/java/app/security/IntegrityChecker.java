/*
 * Obtains a Play Integrity token for a caller-supplied nonce and returns it synchronously.
 * fetchToken wraps requestToken in an RxJava Single. requestToken builds the token request and
 * attaches complete, failure and cancel listeners to the returned task. Each listener either emits
 * a Payload holding the token, or reports an ACS_FAILURE event with a listener error code and
 * emits IntegrityException. Errors pass through the retry policy before blockingGet returns or
 * throws.
 */
package app.security;

import drarolio.engine.RetryPolicies;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import app.drarolio.ping.ErrorCodes;
import app.events.EventDispatcher;
import app.events.EventMarker;
import app.error.AppException;
import config.AppConfig;
import bytes.Buffer;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import com.dramevik.acs.event.ACSEventEnum;
import com.dramevik.acs.event.ACSFailureEnum;

public final class IntegrityChecker {

    public final IntegrityManager integrityManager;
    public final AppConfig config;
    public final EventMarker reporter;

    public IntegrityChecker(Context context, AppConfig appConfig) {
        this.config = appConfig;
        // Declared as EventMarker but always set to EventDispatcher.instance, which is what lets
        // the handlers below cast it to EventDispatcher.
        this.reporter = EventDispatcher.instance;
        this.integrityManager = IntegrityManagerFactory.create(context);

        // Checked once here so every request built later has a cloud project number; construction
        // fails with AppException otherwise.
        if (config.getSettings().getCloudProjectNumber() == null) {
            throw new AppException();
        }
    }

    public final Payload fetchToken(Buffer buffer) {
        // blockingGet parks the calling thread until the Single succeeds or the retry policy stops
        // retrying, in which case the error surfaces from this call.
        return Single.<Payload>create(callback -> requestToken(buffer, callback))
                .retryWhen(RetryPolicies.retryAlways()).blockingGet();
    }

    private void requestToken(Buffer buffer, SingleEmitter<Payload> callback) {
        try {
            // The nonce is the buffer's bytes in URL-safe Base64 with no line breaks; padding is
            // kept, so 32 bytes become 44 characters ending in one '='.
            IntegrityTokenRequest tokenRequest =
                    IntegrityTokenRequest.builder()
                            .setCloudProjectNumber(config.getSettings().getCloudProjectNumber())
                            .setNonce(Base64.encodeToString(buffer.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP))
                            .build();

            // A failed or cancelled task reaches both the complete listener and its specific
            // listener, while the emitter must be signalled once per attempt.
            integrityManager.requestIntegrityToken(tokenRequest)
                    .addOnCompleteListener(task -> handleTokenResult(callback, task))
                    .addOnFailureListener(e -> onTokenFailure(callback, e))
                    .addOnCanceledListener(() -> onTokenCanceled(callback));
        } catch (Exception e) {
            ((EventDispatcher) reporter).emitWithoutSource(
                    ACSEventEnum.ACS_FAILURE,
                    ACSFailureEnum.INTEGRITY_TOKEN_GENERATION.toString(),
                    ErrorCodes.joinCodes(ErrorCodes.ListenerErrorCode.TASK_CREATION_ERROR));
            // Reached if building the request or registering listeners throws; the error is
            // reported as TASK_CREATION_ERROR and handed to the retry policy like any other
            // failure.
            callback.onError(new IntegrityException());
        }
    }

    private void handleTokenResult(SingleEmitter<Payload> callback, Task<IntegrityTokenResponse> task) {
        try {
            // A task that did not succeed is reported by the failure or cancel listener, so only a
            // successful task is read here.
            if (!task.isSuccessful()) {
                return;
            }
            // A successful task with no response is treated as an error rather than emitting a
            // Payload with a null token.
            if (task.getResult() == null) {
                ((EventDispatcher) reporter).emitWithoutSource(
                        ACSEventEnum.ACS_FAILURE,
                        ACSFailureEnum.INTEGRITY_TOKEN_GENERATION.toString(),
                        ErrorCodes.joinCodes(ErrorCodes.ListenerErrorCode.NULLABLE_RESULT));
                callback.onError(new IntegrityException());
                return;
            }
            callback.onSuccess(new Payload(task.getResult().token()));
        } catch (Exception e) {
            ((EventDispatcher) reporter).emitWithoutSource(
                    ACSEventEnum.ACS_FAILURE,
                    ACSFailureEnum.INTEGRITY_TOKEN_GENERATION.toString(),
                    ErrorCodes.joinCodes(ErrorCodes.ListenerErrorCode.PARSING_ERROR));
            // Any exception while reading the response, for example from token(), is reported as
            // PARSING_ERROR.
            callback.onError(new IntegrityException());
        }
    }

    /**
     * The exception e is only the trigger; it is not forwarded, and the caller sees a fresh
     * IntegrityException with the LISTENER_FAILURE code in the event.
     */
    private void onTokenFailure(SingleEmitter<Payload> callback, Exception e) {
        ((EventDispatcher) reporter).emitWithoutSource(
                ACSEventEnum.ACS_FAILURE,
                ACSFailureEnum.INTEGRITY_TOKEN_GENERATION.toString(),
                ErrorCodes.joinCodes(ErrorCodes.ListenerErrorCode.LISTENER_FAILURE));
        callback.onError(new IntegrityException());
    }

    /**
     * Uses LISTENER_CANCEL rather than LISTENER_FAILURE, so the reported event tells cancellation
     * apart from failure.
     */
    private void onTokenCanceled(SingleEmitter<Payload> callback) {
        ((EventDispatcher) reporter).emitWithoutSource(
                ACSEventEnum.ACS_FAILURE,
                ACSFailureEnum.INTEGRITY_TOKEN_GENERATION.toString(),
                ErrorCodes.joinCodes(ErrorCodes.ListenerErrorCode.LISTENER_CANCEL));
        callback.onError(new IntegrityException());
    }
}
