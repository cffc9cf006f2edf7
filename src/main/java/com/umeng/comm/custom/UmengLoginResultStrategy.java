/*
 * Plugs a login-result strategy into the community SDK's login handling. Its callback receives the
 * context, the logged-in user and the server response, and acts on none of them.
 */
package com.umeng.comm.custom;

import android.content.Context;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.AbsLoginResultStrategy;
import com.umeng.comm.core.nets.responses.LoginResponse;

public class UmengLoginResultStrategy extends AbsLoginResultStrategy{
    /**
     * 处理登录的结果，此处不做任何处理
     * @param context
     * @param loginUser    登录用户的信息
     * @param response    服务器返回的结果
     */
    @Override
    public void onLoginResult(Context context, CommUser loginUser, LoginResponse response) {
    }
}
