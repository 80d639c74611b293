/*
 * Runs ping and activation for one DrarolioSecureEngineImpl session and reports results to one
 * EventListener. ping syncs cards directly, or, for an inactive session that holds cards, queues a
 * single PingWorker run gated on a connected network; listener.onSuccess is called after either
 * branch. checkNetworkAndFetch asks the coordinator to activate only when a network is available
 * and hands back errors through NetworkFetchCallback. onDrarolioError turns engine error codes
 * into exceptions whose messages are codes from ErrorCodes.
 */
package app.drarolio.ping;

import drarolio.engine.DrarolioSecureEngineImpl;
import drarolio.engine.CardManager;
import drarolio.engine.SetupCallback;
import backgroundPermissions.DispatchTarget;
import app.secure.Callback;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.dramevik.acs.event.EventListener;
import com.dramevik.acs.exceptions.http.NoNetworkException;
import com.dramevik.acs.lifecycle.DrarolioErrorCode;
import com.dramevik.acs.token.PingWorker;

import app.util.NetworkChecker;

public final class PingController implements DispatchTarget {

    public final DrarolioSecureEngineImpl session;
    public final EventListener listener;

    public PingController(DrarolioSecureEngineImpl session, EventListener listener) {
        this.session = session;
        this.listener = listener;
    }

    public void ping() {
        // Syncs directly when the session is active or holds no cards (size below 1); only an
        // inactive session with at least one card reaches the queued worker.
        if( (session.active || session.getACSStateInfo().getCardList().size() < 1))
            session.coordinator.syncCards(new SetupCallback(session));
        else {
            // Schedule a single background ping that runs once a network is connected
            CardManager coordinator = session.coordinator;
            Context context = session.context;
            // PingWorker receives coordinator.configJson through this input data, under this key.
            Data inputData = new Data.Builder().putString("8500a105", coordinator.configJson).build();
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            OneTimeWorkRequest pingRequest = new OneTimeWorkRequest.Builder(PingWorker.class)
                    .setInputData(inputData)
                    .setConstraints(constraints)
                    .build();
            // REPLACE under the fixed name pingRequest cancels any still-pending ping request, so
            // at most one stays queued.
            WorkManager.getInstance(context).enqueueUniqueWork("pingRequest", ExistingWorkPolicy.REPLACE, pingRequest);
            // Marking the session active here sends the next ping call down the sync branch
            // instead of queuing again.
            session.active = true;
        }
        listener.onSuccess();
    }

    public void checkNetworkAndFetch() {
        String tag = DrarolioSecureEngineImpl.TAG;
        // With no network the coordinator is never called and the listener gets a
        // NoNetworkException at once.
        if (!NetworkChecker.isNetworkAvailable(session.context)) {
            listener.onError(new NoNetworkException());
        } else {
            session.coordinator.activate(new NetworkFetchCallback(this));
        }
    }

    /**
     * Only holds the controller so errors from activation reach its listener.
     */
    public final class NetworkFetchCallback implements Callback {
        public final PingController controller;
        public NetworkFetchCallback(PingController controller) {
            this.controller = controller;
        }

        public void onError(Throwable e) {
            controller.listener.onError(e);
        }

    }

    public void onDrarolioError(DrarolioErrorCode drarolioErrorCode) {
        if (drarolioErrorCode == DrarolioErrorCode.SECURITY_ERROR){
            // SECURITY_ERROR becomes a SecurityException with message "2308"; every other value,
            // including null, becomes a plain Throwable with message "2312".
            listener.onError(new SecurityException(ErrorCodes.joinCodes(ErrorCodes.SecurityErrorCode.SECURITY_ERROR)));
        } else {
            listener.onError(new Throwable(ErrorCodes.joinCodes(ErrorCodes.SecurityErrorCode.UNKNOWN)));
        }
    }
}
