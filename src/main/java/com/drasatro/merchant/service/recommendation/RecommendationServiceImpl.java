/*
 * Supplies pages of the mixed home feed as BaseInfo items. query and queryFromCache post the same
 * URL and form, page plus the stored qtoken, and differ only in whether the helper may answer from
 * its cache. Both return just the parsed items. fetch posts the same form to a separate URL and
 * returns the handler itself.
 */
package com.drasatro.merchant.service.recommendation;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.BaseInfo;
import com.drasatro.merchant.service.JsonArrayServiceImpl;
import com.drasatro.merchant.service.Urls;

import java.util.List;

/**
 * The home feed.
 */
public class RecommendationServiceImpl extends JsonArrayServiceImpl<BaseInfo> implements RecommendationService {

    public RecommendationServiceImpl(Context context, Config_ config) {
        super(context, config);
    }

    @Override
    public List<BaseInfo> query(int page) {
        RecommendationJsonResponseHandler handler = new RecommendationJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getRecommendationUrl(),
                params("page", String.valueOf(page), "qtoken", config.qToken().get()), handler);
        return handler.getParsedItems();
    }

    @Override
    public List<BaseInfo> queryFromCache(int page) {
        RecommendationJsonResponseHandler handler = new RecommendationJsonResponseHandler();
        sendPostRequestReadCacheFirst(Urls.getRecommendationUrl(),
                params("page", String.valueOf(page), "qtoken", config.qToken().get()), handler);
        return handler.getParsedItems();
    }

    /**
     * Like query, with the count of items added since the last visit.
     */
    public RecommendationJsonResponseHandler fetch(int page) {
        RecommendationJsonResponseHandler handler = new RecommendationJsonResponseHandler();
        // The whole handler is returned, not only its items, so the caller can read the added
        // count along with the page.
        sendPostRequestNeverReadCache(Urls.getWithAddedCountRecommendationUrl(),
                params("page", String.valueOf(page), "qtoken", config.qToken().get()), handler);
        return handler;
    }
}
