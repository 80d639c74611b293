package operation;

import com.dramevik.selrotia.api.internal.KeylessApiClient;

import broadcast.LocalBroadcastReceiverManager;
import keyinfo.callback.KeyInfoCallback;

import java.util.concurrent.Executor;

/**
 * Records, off the caller's thread, the transaction each received data package belongs to, by the
 * key info it is meant for.
 */
public final class OperationService implements KeyInfoCallback {
    private final KeylessApiClient apiClient;
    private final OperationStore store;
    private final Executor executor;
    private final LocalBroadcastReceiverManager receiverManager;

    public OperationService(KeylessApiClient apiClient, OperationStore store, Executor executor,
                            LocalBroadcastReceiverManager receiverManager) {
        this.apiClient = apiClient;
        this.store = store;
        this.executor = executor;
        this.receiverManager = receiverManager;
    }

    /**
     * Called with the destination key info id, the message id, and the transaction id and type.
     */
    @Override
    public void accept(String keyInfoId, String messageId, String transactionId, String transactionType) {
        executor.execute(() -> store.save(keyInfoId, new OperationStore.Operation(messageId, transactionId, transactionType)));
    }
}
