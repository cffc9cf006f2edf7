/*
 * Checks the login token against the server and tests whether the locally stored profile is
 * complete.
 */
package com.drasatro.merchant.service.login;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查用户信息服务层（判断用户信息是否完善）
 */
public class CheckMemberInfoServiceImpl extends MerchantServiceImpl {

    public CheckMemberInfoServiceImpl(Context context, Config_ config) {
        super(context, config);
    }

    /**
     * Posts the stored qtoken. The result is the handler's success flag, read after
     * sendPostRequest returns.
     */
    public boolean checkToken() {
        Map<String, String> params = new HashMap<>();
        params.put("qtoken", config.qToken().get());
        SimpleJsonResponseHandler simpleResponseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getCheckQTokenUrl(), params, simpleResponseHandler);
        return simpleResponseHandler.isSuccess();
    }

    /**
     * Returns true only when the stored company and identity are non-empty and the stored
     * attention industries are neither empty nor the fixed text below. For example, company "abc",
     * identity "1" and attention industries "" give false.
     */
    public static boolean isInfoImproved(Config_ config) {
        String company = config.company().get();
        String identity = config.memberIdentity().get();
        String attentionIndustries = config.attentionIndustries().get();
        return (!company.equals("") && !identity.equals("")
                && !attentionIndustries.equals("") && !attentionIndustries.equals("还未关注领域")) ?
                true :
                false;
    }

}
