/*
 * Fetches travel news for the configured travel id. loadCache and query build the same list URL
 * and differ only in using the cached or uncached request, while loadDatabase reads offline items
 * stored under that id. Results and paging come from one shared handler after each request.
 */
package com.drasatro.merchant.service.travel;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

import java.util.List;

public class TravelServiceImpl extends MerchantServiceImpl implements TravelService {

    private TravelJsonResponseHandler handler = new TravelJsonResponseHandler();

    public TravelServiceImpl(Context context, Config_ config) {
        super(context, config);
    }

    @Override
    public List loadCache(int page, String lastId) {
        // The configured id is converted to a string by concatenation before the URL builder
        // receives it.
        sendGetRequest(Urls.getTravelListUrl(config.travelNewsUrlId().get() + "", page), null, handler);
        return handler.getParsedItems();
    }

    @Override
    public List loadDatabase(int page) {
        List<News> ret = DatabaseManager.getInstance(context).queryOffline(config.travelNewsUrlId().get(), page);
        return ret;
    }

    @Override
    public List query(int page, String lastId) {
        sendGetRequestWithoutCache(Urls.getTravelListUrl(config.travelNewsUrlId().get() + "", page), null, handler);
        return handler.getParsedItems();
    }

    @Override
    public int getCurrentPageNum() {
        return handler.getParsedPage().getPaging().getCurrentPage();
    }

    @Override
    public int getTotalPageNum() {
        return handler.getParsedPage().getPaging().getPageCount();
    }

    @Override
    public List query(String cityUrlId, int page) {
        // Queries an arbitrary city URL id, ignoring the configured travel id, but still fills the
        // same handler.
        sendGetRequestWithoutCache(Urls.getCityUrl(cityUrlId, page), null, handler);
        return handler.getParsedItems();
    }
}
