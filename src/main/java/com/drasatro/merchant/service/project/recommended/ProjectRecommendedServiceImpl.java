/*
 * Loads recommended project news from one fixed URL, or from the offline database. Network calls
 * fill one ProjectRecommendedJsonResponseHandler. Its items are returned, and its last parsed
 * paging feeds the page-number getters, so those need a prior request. loadCache and query ignore
 * their page and id arguments.
 */
package com.drasatro.merchant.service.project.recommended;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

import java.util.List;

public class ProjectRecommendedServiceImpl extends MerchantServiceImpl implements ProjectRecommendedService {

    private ProjectRecommendedJsonResponseHandler handler = new ProjectRecommendedJsonResponseHandler();

    public ProjectRecommendedServiceImpl(Context context,Config_ config) {
        super(context, config);
    }

    @Override
    public List loadCache(int page,String urlId) {
        sendGetRequest(Urls.getProjectRecommendedNewsUrl(), null, handler);
        return handler.getParsedItems();
    }

    @Override
    public List loadDatabase(int page) {
        // Uses the same config.projectNewsUrlId() key and page that ProjectServiceImpl passes to
        // queryOffline.
        List<News> data = DatabaseManager.getInstance(context).queryOffline(config.projectNewsUrlId().get(), page);
        return data;
    }

    @Override
    public List query(int page,String urlId) {
        sendGetRequestWithoutCache(Urls.getProjectRecommendedNewsUrl(), null, handler);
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
    public List query(String url, int count) {
        // Fills the shared handler too, so the page getters afterwards reflect this response.
        sendGetRequestWithoutCache(Urls.getCityUrl(url, count), null, handler);
        return handler.getParsedItems();
    }

}
