/*
 * Initialises the SMS SDK and registers a single event callback. The callback tells the caller's
 * listener when a verification-code request has succeeded.
 */
package com.drasatro.merchant.service.login;

import android.content.Context;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

/**
 * Mob短信帮助类
 */
public class MobSdkHelper {
    /**
     * 获取短信验证码监听器
     */
    public interface GetVerificationCodeListener {
        /**
         * Called after the SDK reports a successful verification-code request.
         */
        void afterSendRequest();
    }

    /**
     * 初始化短信SDK并注册回调
     * @param context Context
     * @param listener GetVerificationCodeListener
     */
    public static void init(Context context, GetVerificationCodeListener listener) {
        // Must run before the handler is registered, because the registration goes through the
        // same SMSSDK class.
        SMSSDK.initSDK(context,"YOUR_MOB_APP_KEY","YOUR_MOB_APP_SECRET");
        EventHandler eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Only result -1 counts as success. For any other result, data is cast to
                // Throwable and its stack trace is printed. A successful event 3 does nothing.
                // Only a successful event 2 reaches the listener.
                if (result == -1) {
                    if (event == 3) {
                        //提交验证码成功
                    } else if (event == 2) {
                        //获取验证码成功
                        listener.afterSendRequest();
                    }
                }else{
                    ((Throwable)data).printStackTrace();
                }
            }
        };
        SMSSDK.registerEventHandler(eventHandler); //注册短信回调
    }
}
