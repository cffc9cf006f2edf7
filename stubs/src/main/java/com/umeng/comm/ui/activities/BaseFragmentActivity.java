// Stand-in for the Umeng community UI library: base activity with one fragment container.
package com.umeng.comm.ui.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class BaseFragmentActivity extends FragmentActivity {
    private int containerId;

    protected void setFragmentContainerId(int id) {
        containerId = id;
    }

    protected void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    protected void hideInputMethod(View view) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
