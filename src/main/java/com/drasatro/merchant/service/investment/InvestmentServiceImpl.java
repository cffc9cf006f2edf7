/*
 * Fetches investment news lists for the configured investmentNewsUrlId and parses each response
 * into one shared InvestmentJsonResponseHandler, whose latest result the getters read. loadCache
 * sends through sendGetRequest and query through sendGetRequestWithoutCache; loadDatabase reads
 * stored offline rows for the same id from DatabaseManager.
 */
package com.drasatro.merchant.service.investment;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

import java.util.List;

public class InvestmentServiceImpl extends MerchantServiceImpl implements
		InvestmentService {
	private InvestmentJsonResponseHandler handler = new InvestmentJsonResponseHandler();

	public InvestmentServiceImpl(Context context, Config_ config) {
		super(context, config);
	}

	@Override
	public List loadCache(int CurPage, String key) {
		sendGetRequest(Urls.getInvestmentListUrl(
				config.investmentNewsUrlId().get(), CurPage), null, handler);
		return handler.getParsedItems();
	}

	@Override
	public List loadDatabase(int CurPage) {
		List<News> newslist = DatabaseManager.getInstance(context)
				.queryOffline(config.investmentNewsUrlId().get(), CurPage);
		return newslist;
	}

	/**
	 * The key argument is not used.
	 */
	@Override
	public List query(int CurPage, String key) {
		sendGetRequestWithoutCache(Urls.getInvestmentListUrl(
				config.investmentNewsUrlId().get(), CurPage), null, handler);
		return handler.getParsedItems();
	}

	/**
	 * Reads the page parsed by the latest request, so it is only meaningful after a load or query.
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
	 * Uses the same handler, so the page getters afterwards describe this city-list response.
	 */
	@Override
	public List query(String urlid, int page) {
		sendGetRequestWithoutCache(Urls.getCityUrl(urlid, page), null, handler);
		return handler.getParsedItems();
	}

}
