package broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Registers the SDK's receivers for its in-process broadcasts, one action each.
 */
public final class LocalBroadcastReceiverManager {
    private final LocalBroadcastManager localBroadcastManager;

    public LocalBroadcastReceiverManager(LocalBroadcastManager localBroadcastManager) {
        this.localBroadcastManager = localBroadcastManager;
    }

    public void register(BroadcastReceiver receiver, String action) {
        localBroadcastManager.registerReceiver(receiver, new IntentFilter(action));
    }
}
