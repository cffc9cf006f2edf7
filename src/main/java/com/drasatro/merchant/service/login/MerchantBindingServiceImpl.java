/*
 * Replaces the phone bound to the member named by the stored qtoken, sending the new phone,
 * password and code. The string overload of sendPostRequest returns the raw reply, which callers
 * parse themselves.
 */
package com.drasatro.merchant.service.login;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

/**
 * Phone binding of the logged-in member.
 */
public class MerchantBindingServiceImpl extends MerchantServiceImpl {

    public MerchantBindingServiceImpl(Context context, Config_ config) {
        super(context, config);
    }

    /**
     * Returns the raw reply.
     */
    public String replacePhone(String phone, String password, String code) {
        return sendPostRequest(Urls.getReplacePhoneUrl(), params("phone", phone, "password", password,
                "code", code, "qtoken", config.qToken().get()));
    }
}
