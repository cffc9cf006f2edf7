// Stand-in for the Umeng update SDK: an unconfigured device is offered no update (status 1); with the
// stand-in server (system property merchant.server) the check compares its versionCode with this build's.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selvovex.android.lang.Strings;
import com.selvovex.android.rpc.RemoteServiceCall;

import org.json.JSONObject;

import java.io.File;

public class UmengUpdateAgent {
    private static UmengUpdateListener updateListener;

    public static void setUpdateCheckConfig(boolean check) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
    }

    /**
     * Unlike the Umeng SDK, this runs the same check as forceUpdate, shows no dialog and never
     * reports status 2 (no wifi).
     */
    public static void update(Context context) {
        forceUpdate(context);
    }

    /** Status 0 (update) when the server's versionCode is newer, 1 when not, 3 when it can't be asked. */
    public static void forceUpdate(final Context context) {
        final UmengUpdateListener listener = updateListener;
        final String server = System.getProperty("merchant.server");
        if (listener == null || server == null) {
            if (listener != null) {
                listener.onUpdateReturned(1, null);
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 3;
                UpdateResponse response = null;
                try {
                    JSONObject data = new JSONObject(Strings.toString(new RemoteServiceCall().get(
                            server + "basicCodeVersion/queryBasicCodeVersion.shtml", null, 5000))).getJSONObject("data");
                    int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    status = data.getInt("versionCode") > current ? 0 : 1;
                    if (status == 0) {
                        response = new UpdateResponse();
                        response.updateLog = data.optString("content");
                    }
                } catch (Exception e) {
                    // not reachable: status 3 (timeout)
                }
                final int s = status;
                final UpdateResponse r = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUpdateReturned(s, r);
                    }
                });
            }
        }).start();
    }

    /**
     * Unlike the Umeng SDK, this and the two methods below show no dialog, download nothing and
     * install nothing.
     */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }

    public static void startDownload(Context context, UpdateResponse response) {
    }

    public static void startInstall(Context context, File file) {
    }
}
