/*
 * Wraps the follow calls around one private send helper, which posts a single id plus the stored
 * qtoken, skips the cache and returns a FansJsonResponseHandler for the caller to read. The five
 * single-id calls differ only in their URL and in whether the id goes under otherId or memberId.
 * queryList instead posts a page and returns the parsed members.
 */
package com.drasatro.merchant.service.member;

import android.content.Context;

import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;
import com.drasatro.merchant.service.login.MemberJsonHandler;

import java.util.List;

/**
 * Following other members, and the follow and fan counts.
 */
public class FansServiceImpl extends MerchantServiceImpl {

    public FansServiceImpl(Context context) {
        super(context);
    }

    /**
     * Success: the member follows otherId; code 100: not.
     */
    public FansJsonResponseHandler checkAttentionStatus(String otherId) {
        return send(Urls.getCheckAttentionUrl(), "otherId", otherId);
    }

    public FansJsonResponseHandler addAttention(String otherId) {
        return send(Urls.getAddAttentionUrl(), "otherId", otherId);
    }

    public FansJsonResponseHandler cancelAttention(String otherId) {
        return send(Urls.getCancelAttentionUrl(), "otherId", otherId);
    }

    public FansJsonResponseHandler getFansCount(String memberId) {
        return send(Urls.getFansCountUrl(), "memberId", memberId);
    }

    public FansJsonResponseHandler getAttentionCount(String memberId) {
        return send(Urls.getAttentionCountUrl(), "memberId", memberId);
    }

    /**
     * One page of the members that memberId follows, or of its fans.
     */
    public List<Member> queryList(String memberId, int page, boolean fans) {
        MemberJsonHandler handler = new MemberJsonHandler();
        // The fans flag picks only the URL. Paging here uses the key currentPage, where the other
        // list calls of this app use page.
        sendPostRequestNeverReadCache(fans ? Urls.getFansListUrl() : Urls.getAttentionListUrl(), params("memberId",
                memberId, "currentPage", String.valueOf(page), "qtoken", config.qToken().get()), handler);
        return handler.getParsedItems();
    }

    private FansJsonResponseHandler send(String url, String key, String id) {
        // The cache is skipped so that a follow or unfollow shows up in the next status or count
        // check.
        FansJsonResponseHandler handler = new FansJsonResponseHandler();
        sendPostRequestNeverReadCache(url, params(key, id, "qtoken", config.qToken().get()), handler);
        return handler;
    }
}
