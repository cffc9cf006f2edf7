/*
 * Loads economy news pages the same way: Urls builds the address, an inherited send method
 * delivers the response to the single EconomyJsonResponseHandler field, and the parsed list is
 * returned from it. Since the handler is shared, the page-number getters describe the most recent
 * network request made through any of these methods.
 */
package com.drasatro.merchant.service.economy;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

import java.util.List;

/**
 *
 * 经济信息功能serviceImpl类
 *
 */
public class EconomyServiceImpl extends MerchantServiceImpl implements
        EconomyService {

    private EconomyJsonResponseHandler handler = new EconomyJsonResponseHandler();

    public EconomyServiceImpl(Context context, Config_ config_) {
        super(context, config_);
    }

    @Override
    public List loadCache(int pageNumber, String cityId) {
        // The cityId argument is not used in the URL, here or in query(int, String).
        String url = Urls.getEconomyListUrl(pageNumber);
        sendGetRequest(url, null, handler);
        return handler.getParsedItems();
    }

	@Override
	public List loadDatabase(int pageNumber) {
		// Offline reads use their own fixed category code and leave the handler's paging
		// unchanged.
		List<News> news = DatabaseManager.getInstance(context).queryOffline("110012039",pageNumber);
		return news;
	}
    
    @Override
    public List query(int pageNumber, String cityId) {
        String url = Urls.getEconomyListUrl(pageNumber);
        sendGetRequestWithoutCache(url, null, handler);
        return handler.getParsedItems();
    }

    /**
     *
     * 获取最新已获得的新闻列表的当前页数
     *
     */
    @Override
    public int getCurrentPageNum() {
        return handler.getParsedPage().getPaging().getCurrentPage();
    }

    /**
     *
     * 获取总页数
     *
     */
    @Override
    public int getTotalPageNum() {
        return handler.getParsedPage().getPaging().getPageCount();
    }

    /**
     * Pages of one city's list, addressed by its URL id; the result also replaces the handler's
     * paging.
     */
    public List query(String cityUrlId, int pageNumber) {
        String url = Urls.getCityUrl(cityUrlId, pageNumber);
        sendGetRequestWithoutCache(url, null, handler);
        return handler.getParsedItems();
    }
}
