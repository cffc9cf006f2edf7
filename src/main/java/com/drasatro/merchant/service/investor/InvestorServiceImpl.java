/*
 * Fetches investor news lists and parses each response into one shared
 * InvestorJsonResponseHandler, whose latest result every getter reads. loadCache sends through
 * sendGetRequest and query through sendGetRequestWithoutCache; loadDatabase reads offline rows for
 * the fixed id "110000035" from DatabaseManager.
 */
package com.drasatro.merchant.service.investor;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

import java.util.List;

public class InvestorServiceImpl extends MerchantServiceImpl implements
		InvestorService {
	private InvestorJsonResponseHandler handler = new InvestorJsonResponseHandler();

	public InvestorServiceImpl(Context context, Config_ config) {
		super(context, config);
	}

	@Override
	public List loadCache(int CurPage, String key) {
		sendGetRequest(Urls.getInvestorListUrl(CurPage), null, handler);
		return handler.getParsedItems();
	}

	@Override
	public List loadDatabase(int CurPage) {
		List<News> newslist = DatabaseManager.getInstance(context)
				.queryOffline("110000035", CurPage);
		return newslist;
	}

	/**
	 * The key argument is unused; the list URL depends only on the page.
	 */
	@Override
	public List query(int CurPage, String key) {
		sendGetRequestWithoutCache(Urls.getInvestorListUrl(CurPage), null,
				handler);
		return handler.getParsedItems();
	}

	/**
	 * Valid only after a request has filled the handler.
	 */
	@Override
	public int getCurrentPageNum() {
		return handler.getParsedPage().getPaging().getCurrentPage();
	}

	@Override
	public int getTotalPageNum() {
		return handler.getParsedPage().getPaging().getPageCount();
	}

	/**
	 * Shares the handler, so later page numbers reflect this city-list response.
	 */
	@Override
	public List query(String urlid, int page) {
		sendGetRequestWithoutCache(Urls.getCityUrl(urlid, page), null, handler);
		return handler.getParsedItems();
	}

}
