// Stand-in for the Umeng community SDK: login state and name checks.
package com.umeng.comm.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;

public class CommonUtils {

    public static boolean isLogin(Context context) {
        CommUser user = CommConfig.getConfig().loginedUser;
        return user != null && !TextUtils.isEmpty(user.id);
    }

    public static CommUser getLoginUser(Context context) {
        return CommConfig.getConfig().loginedUser;
    }

    public static void logout() {
        CommConfig.getConfig().loginedUser = null;
    }

    public static void logout(Context context) {
        logout();
    }

    /** 2 to 20 characters: Chinese, letters, digits, '_' or '-'. */
    public static boolean isUserNameValid(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5\\w-]{2,20}");
    }

    public static void injectComponentImpl(Context context) {
    }
}
