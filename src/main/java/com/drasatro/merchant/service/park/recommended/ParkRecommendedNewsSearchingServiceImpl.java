/*
 * Runs keyword searches for news against a fixed channel id string, sending GET requests through
 * the inherited MerchantServiceImpl helpers and reading results from one shared
 * NewsJsonResponseHandler. loadCache and query build the same search URL and differ only in which
 * send method they call. The remaining NewsService methods return null or zero.
 */
package com.drasatro.merchant.service.park.recommended;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.News.NewsJsonResponseHandler;
import com.drasatro.merchant.service.News.NewsService;
import com.drasatro.merchant.service.Urls;

import java.util.List;

public class ParkRecommendedNewsSearchingServiceImpl extends MerchantServiceImpl implements NewsService {

    /**
     * Both request methods use this one instance, so each call returns whatever this handler holds
     * after its request.
     */
    NewsJsonResponseHandler handler = new NewsJsonResponseHandler();

    public ParkRecommendedNewsSearchingServiceImpl(Context context, Config_ config) {
        super(context, config);
    }

    @Override
    public List loadCache(int page, String text) {
        String url = Urls.getSearchingUrl(text, page, "110000040");
        sendGetRequest(url, null, handler);
        return handler.getParsedItems();
    }

    @Override
    public List loadDatabase(int page) {
        return null;
    }

    @Override
    public List query(int page, String text) {
        String url = Urls.getSearchingUrl(text, page, "110000040");
        // Same URL as loadCache, but sent through sendGetRequestWithoutCache.
        sendGetRequestWithoutCache(url, null, handler);
        return handler.getParsedItems();
    }

    @Override
    public int getCurrentPageNum() {
        return 0;
    }

    @Override
    public int getTotalPageNum() {
        return 0;
    }

    @Override
    public List query(String urlId, int page) {
        return null;
    }
}
