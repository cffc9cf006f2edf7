/*
 * Searches news by keyword. query builds the search URL from the text, page and city id, then
 * sends a GET request that the shared handler parses. It returns the handler's parsed items once
 * the call returns. Subclasses supply the city-and-page query.
 */
package com.drasatro.merchant.service.searching;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.News.NewsJsonResponseHandler;
import com.drasatro.merchant.service.Urls;

import java.util.List;

public abstract class SearchingServiceImpl extends MerchantServiceImpl {
    /**
     * Shared by every query call, so the returned items are whatever the last request parsed.
     */
    protected NewsJsonResponseHandler handler = new NewsJsonResponseHandler();


    public SearchingServiceImpl(Context context, Config_ config) {
        super(context, config);
    }

    public List<News> query(String query, int page, String cityid) {

        Urls.getSearchingUrl(query, page, cityid);
        sendGetRequest(Urls.getSearchingUrl(query, page, cityid), null, handler);

        return handler.getParsedItems();
    }


    public abstract List<News> query(String cityUrlId, int page);



}
