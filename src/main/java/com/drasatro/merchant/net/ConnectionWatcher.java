/*
 * Answers whether the device has a connected network: the active one, Wi-Fi or mobile. Each check
 * looks up the system ConnectivityManager and tests the NetworkInfo it returns, where a null info
 * counts as not connected.
 */
package com.drasatro.merchant.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state.
 */
public class ConnectionWatcher {

    public static boolean isNetConnected(Context context) {
        // Null when no network is active, which gives false.
        return isConnected(manager(context).getActiveNetworkInfo());
    }

    public static boolean isWifiConnected(Context context) {
        return isConnected(manager(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI));
    }

    public static boolean isMobileConnected(Context context) {
        return isConnected(manager(context).getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
    }

    private static ConnectivityManager manager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static boolean isConnected(NetworkInfo info) {
        return info != null && info.isConnected();
    }
}
