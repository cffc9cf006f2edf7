/*
 * Gathers device and build values as strings: the Android ID, OS release, model, app version name,
 * a debug flag and the build flavor. Only udid is stored, and it stays null until init has run;
 * the other values are read on each call.
 */
package com.drasatro.merchant.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.drasatro.merchant.BuildConfig;

/**
 * Device and app values sent as headers with detail pages; init runs once at app start.
 */
public class DeviceParamsHelper {
    private static String udid;

    public static void init(Context context) {
        udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUdid() {
        return udid;
    }

    public static String getDevice() {
        return "android";
    }

    public static String getDeviceVer() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAppVer() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getAppDebug() {
        // Debug builds give "1" and all others give "0".
        return BuildConfig.DEBUG ? "1" : "0";
    }

    public static String getChannel() {
        return BuildConfig.FLAVOR;
    }
}
