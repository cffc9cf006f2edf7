package com.umeng.comm.ui;

import android.content.Context;

import com.umeng.comm.core.beans.CommUser;

/**
 * 跳转用户主页接口
 *
 */
public interface OpenUserInfoListener {

    /**
     * 配置跳转动作信息
     * @param context
     * @param user
     */
    public void openMerchantUserInfoActivity(Context context, CommUser user);

}
