/*
 * Loads the other-park news list. loadCache and query(page, search) request the list URL built
 * from the configured otherParkNewsUrlId, loadDatabase reads stored offline rows for that id, and
 * query(cityId, page) requests a city URL. Each of the three network methods stores the handler's
 * parsed page in parsedPage, which the page-number getters read.
 */
package com.drasatro.merchant.service.park;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;
import com.selvovex.android.entity.Page;

import java.util.List;

public class OtherParkNewsServiceImpl extends MerchantServiceImpl implements OtherParkNewsService {
	
	private OtherParkNewsResponseJsonHandler handler = new OtherParkNewsResponseJsonHandler();
	/**
	 * Holds paging info from the last loaded page, whichever method loaded it.
	 */
	private Page<News> parsedPage;
	
	public OtherParkNewsServiceImpl(Context context, Config_ config) {
		super(context, config);
	}

	@Override
	public List loadCache(int page, String arg) {
		// Uses sendGetRequest, whereas both query methods go through sendGetRequestWithoutCache.
		sendGetRequest(Urls.getOtherParksListUrl(config.otherParkNewsUrlId().get(), page), null, handler);
		parsedPage = handler.getParsedPage();
		return (List) handler.getParsedItems();
	}

	@Override
	public List loadDatabase(int page) {
		List<News> list = DatabaseManager.getInstance(context).queryOffline(config.otherParkNewsUrlId().get(), page);
		if(!list.isEmpty() && list == null) {

		}
		return (List) list;
	}

	@Override
	public List query(int page, String search) {
		String url = Urls.getOtherParksListUrl(config.otherParkNewsUrlId().get(), page);
		sendGetRequestWithoutCache(url, null, handler);
		parsedPage = handler.getParsedPage();
		return (List) handler.getParsedItems();
	}

	/**
	 * parsedPage is null until one of the network methods has run, so both page getters need a
	 * prior load.
	 */
	@Override
	public int getCurrentPageNum() {
		return parsedPage.getPaging().getCurrentPage();
	}

	@Override
	public int getTotalPageNum() {
		return parsedPage.getPaging().getPageCount();
	}

	@Override
	public List query(String cityId, int page) {
		sendGetRequestWithoutCache(Urls.getCityUrl(cityId, page), null, handler);
		// Items and paging are both taken from the handler before handler.clean() is called.
		List<News> data = handler.getParsedItems();
		parsedPage = handler.getParsedPage();
		handler.clean();
		return (List) data;
	}
	
}
