package com.drasatro.merchant.util;

import android.content.Context;

import com.drasatro.merchant.BuildConfig;

public class VersionHelper {

    /** The app's version code, compared with the server's update info. */
    public static int getVersionCode(Context context) {
        return BuildConfig.VERSION_CODE;
    }
}
