// Stand-in for the Umeng community UI library: user settings presenter (no member is called).
package com.umeng.comm.ui.presenter.impl;

import android.app.Activity;

import com.umeng.comm.ui.widgets.UserProfileSettingView;

public class UserSettingPresenter {

    public UserSettingPresenter(Activity activity, UserProfileSettingView view) {
    }
}
