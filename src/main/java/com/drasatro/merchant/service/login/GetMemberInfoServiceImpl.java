/*
 * Requests a member profile by nickname, authenticated with the stored qtoken, and hands back the
 * MemberJsonHandler that parses the reply.
 */
package com.drasatro.merchant.service.login;

import android.content.Context;

import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

import java.util.HashMap;
import java.util.Map;

public class GetMemberInfoServiceImpl extends MerchantServiceImpl {

    public GetMemberInfoServiceImpl(Context context) {
        super(context);
    }

    /**
     * Returns the handler rather than a Member, so the caller reads the parsed result from it.
     */
    public MemberJsonHandler getMerchantMember(String nickName) {
        Map<String, String> params = new HashMap<>();
        params.put("qtoken", config.qToken().get());
        params.put("nickname", nickName);
        MemberJsonHandler responseHandler = new MemberJsonHandler();
        sendPostRequest(Urls.getMemberInfoUrl(), params, responseHandler);
        return responseHandler;
    }

}
