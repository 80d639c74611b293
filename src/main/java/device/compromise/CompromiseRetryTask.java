/*
 * Sends the pending compromise report from storage to the reporting service whenever the listener
 * is notified. The method is synchronized, so concurrent notifications run the send loop one at a
 * time, and each send blocks until the first response arrives.
 */
package device.compromise;

import app.lifecycle.LifecycleListener;
import compromise.CmmsClient;
import retrofit2.HttpException;
import retrofit2.Response;
import rx.observables.BlockingObservable;

public final class CompromiseRetryTask implements LifecycleListener {
    public final CmmsClient service;
    public final CompromiseMetadataStorage storage;
    public final CompromiseMetadataProvider metadataProvider;

    public CompromiseRetryTask(CmmsClient service, CompromiseMetadataStorage storage, CompromiseMetadataProvider metadataProvider) {
        this.service = service;
        this.storage = storage;
        this.metadataProvider = metadataProvider;
    }

    // Sends the stored report until none is left; client errors (below 500) drop it,
    // server errors and other failures keep it for a later attempt.
    public final synchronized void processPending() {
        boolean success = true;
        // Storage is re-read on every pass, and the loop stops after the first retryable failure,
        // so an unreachable server does not cause a tight retry loop.
        while (this.storage.get() != null && success) {
            try {
                ((Response<?>) BlockingObservable.from(this.service.reportCompromise(this.storage.get())).first()).isSuccessful();
                success = true;
                this.storage.clear();
            } catch (HttpException e) {
                if (e.code() < 500) {
                    this.storage.clear();
                } else {
                    success = false;
                }
            } catch (Exception unused) {
                // Network and other non-HTTP errors leave the report stored for the next
                // notification.
                success = false;
            }
        }
    }

    @Override
    public final void notifyChanged() {
        processPending();
    }
}
