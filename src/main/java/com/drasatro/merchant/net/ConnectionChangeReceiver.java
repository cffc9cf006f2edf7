/*
 * Broadcast receiver that, on each broadcast, fetches the DatabaseManager instance for the
 * context. It then checks whether the wifi network and the mobile network are each in the
 * CONNECTED state and holds the results in local flags.
 */
package com.drasatro.merchant.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.Region;

import java.util.List;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    protected final String TAG = "ConnectionChangeReceiver";
    protected DatabaseManager dbManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        dbManager = DatabaseManager.getInstance(context);

        // wifi网络状态
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        State wifiState = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI).getState();
        boolean isWifi = false;
        // Any wifi state other than CONNECTED, such as CONNECTING, leaves isWifi false.
        if (State.CONNECTED == wifiState) {
            isWifi = true;

        }

        // 3G/2G网络状态
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE);
        // If the device reports no mobile NetworkInfo, the state is null and the comparison below
        // leaves isMobile false.
        State mobileState = mobileInfo == null ? null : mobileInfo.getState();
        boolean isMobile = false;
        if (State.CONNECTED == mobileState) {
            isMobile = true;
        }
    }

    public void pauseAll(Context context, List<Region> elementList) {
    }
}
