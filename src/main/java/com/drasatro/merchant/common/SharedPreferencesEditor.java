/*
 * Wraps a private preferences file holding two one-way flags. Each flag reads true until its
 * setter writes false and commits, after which it stays false. A single editor is created in the
 * constructor and reused by both setters.
 */
package com.drasatro.merchant.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesEditor {

    private SharedPreferences preferences;
    public static final String FILE_NAME = "configInfo";
    private SharedPreferences.Editor editor;

    public SharedPreferencesEditor(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public boolean isFirstLaunch() {
        return preferences.getBoolean("isFirstLaunch", true);
    }

    public void setGuideFinish() {
        editor.putBoolean("isFirstLaunch", false);
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        editor.commit();
    }

    public boolean getDefaultPark() {
        return preferences.getBoolean("isDefaultPark", true);
    }

    public void setDefaultPark() {
        editor.putBoolean("isDefaultPark", false);
        editor.commit();
    }

}
