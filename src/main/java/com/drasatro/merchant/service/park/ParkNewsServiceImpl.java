/*
 * Loads park news lists. The page-based methods use the configured parkIntroductionNewsUrlId,
 * loadDatabase reads stored offline rows for that id, and query(cityId, page) requests a city URL.
 * Page numbers come from whatever page the shared handler parsed last.
 */
package com.drasatro.merchant.service.park;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

import java.util.List;

/**
 * 各个园区新闻标题模块
 */
public class ParkNewsServiceImpl extends MerchantServiceImpl implements ParkNewsService {
	
	private ParkNewsJsonResponseHandler handler = new ParkNewsJsonResponseHandler();
	
	public ParkNewsServiceImpl(Context context, Config_ config) {
		super(context, config);
	}

	@Override
	public List loadCache(int page, String search) {
		sendGetRequest(Urls.getParkNewsListUrl(config.parkIntroductionNewsUrlId().get(), page), null, handler);
		return (List) handler.getParsedItems();
	}

	@Override
	public List loadDatabase(int page) {
		List<News> list = DatabaseManager.getInstance(context).queryOffline(config.parkIntroductionNewsUrlId().get(), page);
		return (List) list;
	}

	/**
	 * The search argument is not used: the URL depends only on the configured id and the page.
	 */
	@Override
	public List query(int page, String search) {
		sendGetRequestWithoutCache(Urls.getParkNewsListUrl(config.parkIntroductionNewsUrlId().get(), page), null, handler);
		return (List) handler.getParsedItems();
	}

	@Override
	public int getCurrentPageNum() {
		return handler.getParsedPage().getPaging().getCurrentPage();
	}

	/**
	 * Reflects the most recent request made through the handler, so OfflineFinder.queryParkNews
	 * reads it right after query(cityId, page) to bound its paging.
	 */
	@Override
	public int getTotalPageNum() {
		return handler.getParsedPage().getPaging().getPageCount();
	}

	@Override
	public List query(String cityId, int page) {
		sendGetRequestWithoutCache(Urls.getCityUrl(cityId, page), null, handler);
		return (List) handler.getParsedItems();
	}
	
}
