// Stand-in for the 360 app store update library: an unconfigured device's check fails (no update).
package com.qihoo.appstore.updatelib;

import android.content.Context;
import android.os.Bundle;

/**
 * checkUpdate reports failure at once with an empty Bundle; doUpdate never calls its listener.
 */
public class UpdateManager {

    public static void checkUpdate(Context context) {
    }

    public static void checkUpdate(Context context, CheckUpdateListener listener) {
        listener.onResult(false, new Bundle());
    }

    public static void doUpdate(Context context, AppInfo appInfo, boolean b1, boolean b2, DownloadListener listener) {
    }

    public interface CheckUpdateListener {
        void onResult(boolean resultOK, Bundle info);
    }

    public interface DownloadListener {
        void onDownloadStart(AppInfo appInfo);

        void onDownloadProgress(AppInfo appInfo, long downloadBytes, long totalBytes);

        void onDownloadCompleted(AppInfo appInfo, boolean isSuccess, Bundle info);
    }
}
