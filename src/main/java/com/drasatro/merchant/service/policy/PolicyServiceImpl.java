/*
 * Loads paged policy news over the network or from the offline database. Network calls go through
 * the inherited GET helpers into one PolicyJsonResponseHandler. The page-number getters read that
 * handler's last parsed paging, so they give meaningful values only after a request has filled it.
 */
package com.drasatro.merchant.service.policy;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

import java.util.List;

public class PolicyServiceImpl extends MerchantServiceImpl implements PolicyService {

    private PolicyJsonResponseHandler handler = new PolicyJsonResponseHandler();

    public PolicyServiceImpl(Context context, Config_ config) {
        super(context, config);
    }



    @Override
    public List loadCache(int page, String urlId) {
        sendGetRequest(Urls.getPolicyListUrl(page), null, handler);
        return handler.getParsedItems();
    }

    @Override
    public List loadDatabase(int page) {
        // Offline rows are looked up by a fixed id string, not by any argument.
        List<News> data = DatabaseManager.getInstance(context).queryOffline("110012040", page);
        return data;
    }

    @Override
    public List query(int page,String urlId) {
        // The urlId argument is unused; only page shapes the URL.
        sendGetRequestWithoutCache(Urls.getPolicyListUrl(page), null, handler);
        return handler.getParsedItems();
    }

    @Override
    public List query(String url, int count) {
        // Fills the same handler as the paged query, so the page getters then reflect this
        // response.
        sendGetRequestWithoutCache(Urls.getCityUrl(url, count), null, handler);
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
}
