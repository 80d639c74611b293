/*
 * Tells whether the device has an active network, for the NetworkProbe contract, by way of
 * ConnectivityManager. Below Android Q it uses NetworkInfo. From Q on it reads the active
 * network's capabilities and counts a cellular, Wi-Fi, Ethernet or Bluetooth transport as
 * connected. refresh walks the same two version paths and returns no value.
 */
package app.network2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import app.probe.NetworkProbe;

public final class NetworkMonitor implements NetworkProbe {

    public final ConnectivityManager connectivityManager;

    public NetworkMonitor(Context context) {
        // The system service is looked up once here and reused by every check and refresh call.
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
    @Override
    public boolean check() {
        // Before Q the older NetworkInfo path is taken. A connection that is still being set up
        // also counts as true, since isConnectedOrConnecting is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            android.net.NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }

        android.net.NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(
                connectivityManager.getActiveNetwork());

        // Only these four transports make the result true. A network with none of them reports
        // false whatever its other capabilities, and internet or validation capabilities are not
        // examined.
        if (networkCapabilities != null) {
            // Check for various transport types
            if (networkCapabilities.hasTransport(
                    android.net.NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true; // Connected via cellular
            } else if (networkCapabilities.hasTransport(
                    android.net.NetworkCapabilities.TRANSPORT_WIFI)) {
                return true; // Connected via Wi-Fi
            } else if (networkCapabilities.hasTransport(
                    android.net.NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return true; // Connected via Ethernet
            } else if (networkCapabilities.hasTransport(
                    android.net.NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                return true; // Connected via Bluetooth
            } else {
                return false; // No active network connection or unrecognized type
            }
        } else {
            // A null capabilities result is treated as having no connection.
            return false; // No NetworkCapabilities found
        }
    }

    @Override
    public void refresh() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Before Q every network known to the manager is visited, not just the active one.
            for (Network network : this.connectivityManager.getAllNetworks()) {
                NetworkInfo networkInfo = this.connectivityManager.getNetworkInfo(network);
                if (networkInfo != null) {
                    networkInfo.isConnected();
                }
            }
            return;
        }

        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // The transport tests follow the same order as check(): cellular, Wi-Fi, Ethernet, then
        // Bluetooth.
        if (networkCapabilities != null) {
            // Check for various transport types
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                // Connected via cellular
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                // Connected via Wi-Fi
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                // Connected via Ethernet
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                // Connected via Bluetooth
            }
        }
    }

}
