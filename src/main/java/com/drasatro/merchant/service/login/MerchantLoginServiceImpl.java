/*
 * Sends the login, password reset and logout requests, each straight to the network and never from
 * the cache. Each returns its handler so the caller reads the outcome. Login and reset carry the
 * phone and credentials. Logout carries only the stored qtoken, read when it is called, so it has
 * to run while that token is still set.
 */
package com.drasatro.merchant.service.login;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.Urls;

/**
 * Login, logout and password reset.
 */
public class MerchantLoginServiceImpl extends MerchantServiceImpl {

    public MerchantLoginServiceImpl(Context context) {
        super(context);
    }

    /**
     * The int is not used.
     */
    public MerchantLoginServiceImpl(Context context, Config_ config, int unused) {
        super(context, config);
    }

    public MemberJsonHandler login(String phone, String password) {
        MemberJsonHandler handler = new MemberJsonHandler();
        // The cache is skipped because a stored reply would answer for credentials that were not
        // checked on this attempt.
        sendPostRequestNeverReadCache(Urls.getLoginUrl(), params("phone", phone, "password", password), handler);
        return handler;
    }

    /**
     * On success the reply holds the member, as after login.
     */
    public SimpleJsonResponseHandler resetPassword(String phone, String code, String password) {
        SimpleJsonResponseHandler handler = new SimpleJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getResetPasswordUrl(),
                params("phone", phone, "code", code, "password", password), handler);
        return handler;
    }

    public SimpleJsonResponseHandler logout() {
        SimpleJsonResponseHandler handler = new SimpleJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getLogoutUrl(), params("qtoken", config.qToken().get()), handler);
        return handler;
    }
}
