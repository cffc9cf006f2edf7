// Stand-in for the Umeng push SDK: an unconfigured device has no registration id.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}
