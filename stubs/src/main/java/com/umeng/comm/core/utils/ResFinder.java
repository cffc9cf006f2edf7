// Stand-in for the Umeng community SDK: looks up the app's resources by name.
package com.umeng.comm.core.utils;

import android.content.Context;

public class ResFinder {
    static Context sContext;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static int getLayout(String name) {
        return find(name, "layout");
    }

    public static int getId(String name) {
        return find(name, "id");
    }

    public static String getString(String name) {
        return sContext.getString(find(name, "string"));
    }

    private static int find(String name, String type) {
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }
}
