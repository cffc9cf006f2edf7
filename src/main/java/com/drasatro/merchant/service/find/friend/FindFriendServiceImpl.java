/*
 * Builds POST parameters for the member-list endpoint from Urls and sends them through
 * MerchantServiceImpl's helpers with a FindFriendJsonResponseHandler, returning its parsed
 * Members. The two methods build the same filter map and differ in the helper they call. Only
 * query reads and clears the rebootFlag setting in the shared config.
 */
package com.drasatro.merchant.service.find.friend;

import android.content.Context;
import android.text.TextUtils;

import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindFriendServiceImpl extends MerchantServiceImpl {

    public FindFriendServiceImpl(Context context) {
        super(context);
    }

    /**
     * The page number and the qtoken from config are always sent. TextUtils.isEmpty is true for
     * null and for "", so a filter given that way is left out rather than sent blank.
     * attentionIndustries goes out under "attentionField" and identityType under "type".
     */
    public List<Member> query(int page, String address, String attentionIndustries, String identityType){
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("qtoken", config.qToken().get());
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }
        if (!TextUtils.isEmpty(attentionIndustries)) {
            params.put("attentionField", attentionIndustries);
        }
        if (!TextUtils.isEmpty(identityType)) {
            params.put("type", identityType);
        }

        // send the reboot flag once with the first page, then reset it
        if(page == 1 && config.rebootFlag().get() == 1){
            // The guard above requires a flag of 1, so the value sent here is always "1".
            params.put("rebootFlag",String.valueOf( config.rebootFlag().get()));
            // Resetting the flag to 0 stops later pages and later first-page queries from
            // resending it until the setting is changed to 1 again.
            config.edit().rebootFlag().put(0).apply();
        }

        FindFriendJsonResponseHandler handler = new FindFriendJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getQueryMemberListUrl(), params, handler);
        return handler.getParsedItems();
    }

    /**
     * This method never touches rebootFlag. A first page loaded here therefore leaves a pending
     * flag of 1 in place for the next query call.
     */
    public List<Member> queryFromCache(int page, String address, String attentionIndustries, String identityType){
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("qtoken", config.qToken().get());
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }
        if (!TextUtils.isEmpty(attentionIndustries)) {
            params.put("attentionField", attentionIndustries);
        }
        if (!TextUtils.isEmpty(identityType)) {
            params.put("type", identityType);
        }
        FindFriendJsonResponseHandler handler = new FindFriendJsonResponseHandler();
        sendPostRequestReadCacheFirst(Urls.getQueryMemberListUrl(), params, handler);
        return handler.getParsedItems();
    }
}
