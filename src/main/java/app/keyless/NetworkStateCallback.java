/*
 * Reacts to connectivity changes: both a network becoming available and a network being lost call
 * resume on the shared LifecycleHub instance.
 */
package app.keyless;

import app.lifecycle.LifecycleHub;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    @Override
    public final void onAvailable(Network network) {
        LifecycleHub.getInstance().resume();
    }

    @Override
    public final void onLost(Network network) {
        LifecycleHub.getInstance().resume();
    }
}
