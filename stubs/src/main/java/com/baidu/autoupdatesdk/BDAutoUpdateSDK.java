// Stand-in for the Baidu autoupdate SDK: an unconfigured device finds no update.
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {

    public static void silenceUpdateAction(Context context) {
    }

    public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
        callback.onCheckComplete();
    }
}
