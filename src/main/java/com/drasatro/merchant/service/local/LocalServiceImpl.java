/*
 * Fetches local news lists for the configured localNewsUrlId and parses each response into one
 * shared LocalJsonResponseHandler, whose latest result every getter reads. loadCache sends through
 * sendGetRequest and query through sendGetRequestWithoutCache, while loadDatabase reads offline
 * rows from DatabaseManager.
 */
package com.drasatro.merchant.service.local;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

import java.util.List;

public class LocalServiceImpl extends MerchantServiceImpl implements
		LocalService {
	private LocalJsonResponseHandler handler = new LocalJsonResponseHandler();

	public LocalServiceImpl(Context context, Config_ config) {
		super(context, config);
	}

	/**
	 * Reads the page parsed by the latest request, so call it after loadCache or a query.
	 */
	@Override
	public int getCurrentPageNum() {
		return handler.getParsedPage().getPaging().getCurrentPage();
	}

	@Override
	public int getTotalPageNum() {
		return handler.getParsedPage().getPaging().getPageCount();
	}

	@Override
	public List loadCache(int CurPage, String key) {
		sendGetRequest(Urls.getLocalNewsListUrl(
				config.localNewsUrlId().get(), CurPage), null, handler);
		return handler.getParsedItems();
	}

	@Override
	public List loadDatabase(int CurPage) {
		List<News> newslist = DatabaseManager.getInstance(context)
				.queryOffline(config.localNewsUrlId().get(), CurPage);
		return newslist;
	}

	/**
	 * The key argument is not used.
	 */
	@Override
	public List query(int CurPage, String key) {
		sendGetRequestWithoutCache(Urls.getLocalNewsListUrl(
				config.localNewsUrlId().get(), CurPage), null, handler);
		return handler.getParsedItems();
	}

	/**
	 * Parses a city-list URL into the same handler, so later page numbers describe that response.
	 */
	@Override
	public List query(String urlid, int page) {
		sendGetRequestWithoutCache(Urls.getCityUrl(urlid, page), null, handler);
		return handler.getParsedItems();
	}

}
