// Stand-in for the Umeng community UI library: user settings view callbacks.
package com.umeng.comm.ui.widgets;

public interface UserProfileSettingView {
    void showLoading(boolean isShow);
}
