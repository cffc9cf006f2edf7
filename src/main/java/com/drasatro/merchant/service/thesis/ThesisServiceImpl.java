/*
 * Fetches thesis news from a fixed list URL, with or without the request cache, and reads items
 * and paging from one shared handler after each request. loadDatabase reads offline items stored
 * under a fixed id, independent of any configured city.
 */
package com.drasatro.merchant.service.thesis;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

import java.util.List;

public class ThesisServiceImpl extends MerchantServiceImpl implements ThesisService {
    private ThesisJsonResponseHandler handler = new ThesisJsonResponseHandler();

    public ThesisServiceImpl(Context context, Config_ config) {
        super(context, config);
    }

    @Override
    public List loadCache(int page, String lastId) {
        // Same URL as query; only this path goes through the cached request.
        sendGetRequest(Urls.getThesisListUrl(page), null, handler);
        return handler.getParsedItems();
    }


    @Override
    public List loadDatabase(int page) {
        List<News> ret = DatabaseManager.getInstance(context).queryOffline("110012045", page);


        return ret;
    }

    @Override
    public List query(int page, String lastId) {
        sendGetRequestWithoutCache(Urls.getThesisListUrl(page), null, handler);
        return handler.getParsedItems();
    }


    @Override
    public int getCurrentPageNum() {
        // Reports the paging of whichever request last filled the handler, so call it after a load
        // or query.
        return handler.getParsedPage().getPaging().getCurrentPage();
    }

    @Override
    public int getTotalPageNum() {
        return handler.getParsedPage().getPaging().getPageCount();
    }

    @Override
    public List query(String cityUrlId, int page) {
        sendGetRequestWithoutCache(Urls.getCityUrl(cityUrlId, page), null, handler);
        return handler.getParsedItems();
    }
}
