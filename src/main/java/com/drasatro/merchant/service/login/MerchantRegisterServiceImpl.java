/*
 * Backs registration with two availability checks, one for the nickname and one for the phone, and
 * the registration itself. Every call skips the cache, since an answer such as a free nickname can
 * change a moment later. The checks return a plain handler and register returns a member handler.
 * None of them sends a qtoken, as there is no member yet.
 */
package com.drasatro.merchant.service.login;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.Urls;

/**
 * Registration and its checks.
 */
public class MerchantRegisterServiceImpl extends MerchantServiceImpl {

    public MerchantRegisterServiceImpl(Context context, Config_ config) {
        super(context, config);
    }

    /**
     * Success: the nickname is free.
     */
    public SimpleJsonResponseHandler checkName(String nickname) {
        SimpleJsonResponseHandler handler = new SimpleJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getCheckNicknameUrl(), params("nickname", nickname), handler);
        return handler;
    }

    /**
     * Success: no member has this phone yet.
     */
    public SimpleJsonResponseHandler checkPhone(String phone) {
        SimpleJsonResponseHandler handler = new SimpleJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getCheckPhoneUrl(), params("phone", phone), handler);
        return handler;
    }

    /**
     * The reply holds the new member with its qtoken.
     */
    public MemberJsonHandler register(String nickname, String mail, String phone, String code, String password,
                                      String zone) {
        MemberJsonHandler handler = new MemberJsonHandler();
        // The mail argument goes out under the key email; zone and code are passed through as
        // given.
        sendPostRequestNeverReadCache(Urls.getRegisterUrl(), params("nickname", nickname, "email", mail,
                "phone", phone, "code", code, "password", password, "zone", zone), handler);
        return handler;
    }
}
