package sync;

import com.dramevik.selrotia.api.internal.KeylessApiClient;
import com.dramevik.selrotia.metadata.vdp.storage.db.DatabaseVdpMetadataStore;
import com.dramevik.selrotia.notification.NotificationStore;
import com.dramevik.selrotia.push.sync.SyncWorker;

import app.lifecycle.LifecycleListener;
import selrotia.SelroTiaListener;

import java.util.concurrent.ExecutorService;

/**
 * Lifecycle hook of the notification pull: SelroTia sets its parts here, and each start or resume
 * with the network available pulls once on the executor.
 */
public final class SyncAdapter implements LifecycleListener {
    public static final SyncAdapter INSTANCE = new SyncAdapter();

    public static KeylessApiClient apiClient;
    public static NotificationStore notificationStore;
    public static SelroTiaListener broadcastSender;
    public static ExecutorService executor;
    public static AdapterProvider adapterProvider;
    public static DatabaseVdpMetadataStore vdpMetadataStore;

    private SyncAdapter() {
    }

    /**
     * Pulls through the callback SelroTia last registered for SyncWorker; nothing before one is.
     */
    @Override
    public void notifyChanged() {
        SyncCallback callback = SyncWorker.callback;
        if (callback != null && executor != null) {
            executor.execute(callback::sync);
        }
    }
}
