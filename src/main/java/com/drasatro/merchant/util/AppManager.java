package com.drasatro.merchant.util;

import android.app.Activity;
import android.content.Context;

import com.drasatro.merchant.MerchantApplication;

/**
 * Closes the app's screens.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();

    public static AppManager getAppManager() {
        return instance;
    }

    /**
     * Finishes the registered screens and every screen of the caller's task.
     */
    public void exitApp(Context context) {
        MerchantApplication.destoryActivity();
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }
}
