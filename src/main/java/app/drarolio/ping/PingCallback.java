/*
 * Bridges a NetworkFetchCallback to Callback, reaching its controller's session and listener:
 * completion marks the session active, reports success and reloads cards; an error is reported and
 * cards reload unless the error was NoNetworkException.
 */
package app.drarolio.ping;

import app.secure.Callback;

import com.dramevik.acs.exceptions.http.NoNetworkException;

public final class PingCallback implements Callback {

    public final PingController.NetworkFetchCallback callback;

    public PingCallback(PingController.NetworkFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        // Set before onSuccess, so a listener that reacts to success already sees an active
        // session.
        callback.controller.session.active = true;
        callback.controller.listener.onSuccess();
        callback.controller.session.registry.cardManager.reload();
    }

    @Override
    public void onError(Throwable e) {
        callback.controller.listener.onError(e);

        // Without a network there is nothing to refresh
        if (e instanceof NoNetworkException) {
            return;
        }
        callback.controller.session.registry.cardManager.reload();
    }
}
