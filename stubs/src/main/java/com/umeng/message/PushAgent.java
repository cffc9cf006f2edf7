// Stand-in for the Umeng push SDK: keeps the enabled/disabled state on the device and the app's click handler,
// receives nothing.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

public class PushAgent {
    private static UmengNotificationClickHandler clickHandler;
    private final SharedPreferences prefs;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void onAppStart() {
    }

    public void enable() {
        prefs.edit().putBoolean("enabled", true).apply();
    }

    public void disable() {
        prefs.edit().putBoolean("enabled", false).apply();
    }

    public boolean isEnabled() {
        return prefs.getBoolean("enabled", false);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** The handler a clicked notification goes to. */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }
}
