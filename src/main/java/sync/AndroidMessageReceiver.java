package sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On REFERENCE_TOKEN_REFRESHED: pulls the notifications, as on a lifecycle change.
 */
public final class AndroidMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SyncAdapter.INSTANCE.notifyChanged();
    }
}
