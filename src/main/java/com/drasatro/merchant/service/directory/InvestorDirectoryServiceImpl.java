/*
 * Fetches paged investor lists and adds or removes collected investors through POST requests that
 * all carry the session token from config. Each list lookup sends its request through the shared
 * handler field and then returns that handler's getParsedItems. The add and delete calls bypass
 * the handler and parse the raw reply string into a ResponseBean through
 * MerchantJsonResponseHandler.
 */
package com.drasatro.merchant.service.directory;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.Investor;
import com.drasatro.merchant.entity.ResponseBean;
import com.drasatro.merchant.service.MerchantJsonResponseHandler;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;
import com.drasatro.merchant.util.LogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvestorDirectoryServiceImpl extends MerchantServiceImpl implements InvestorDirectoryService {

	/**
	 * Every list query on this object shares this handler. Each query's parsed items replace those
	 * of the previous query.
	 */
	InvestorDirectoryJsonResponseHandler handler = new InvestorDirectoryJsonResponseHandler();

	public InvestorDirectoryServiceImpl(Context context, Config_ config) {
		super(context, config);
	}

	@Override
	public List<Investor> queryFromCache(int page, String param) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPage", page + "");
		params.put("param", param);
		params.put("qtoken", config.qToken().get());
		// Sends the same parameters to the same URL as query.
		sendPostRequest(Urls.getInvestorDirectoryUrl(), params, handler);
		return handler.getParsedItems();
	}

	@Override
	public List<Investor> query(int page, String param) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPage", page + "");
		params.put("param", param);
		params.put("qtoken", config.qToken().get());
		sendPostRequest(Urls.getInvestorDirectoryUrl(), params, handler);
		return handler.getParsedItems();
	}

	public List<Investor> queryCollection(int page, String param) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPage", page + "");
		params.put("param", param);
		params.put("qtoken", config.qToken().get());
		// The collect list is requested twice: first as a raw string that is only logged, then
		// again through the handler, whose parsed items are returned.
		String str = sendPostRequest(Urls.getCustomerCollectList(),params);
		LogHelper.e(str);
		sendPostRequest(Urls.getCustomerCollectList(), params, handler);
		return handler.getParsedItems();
	}

	public ResponseBean addCollection(int id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", id + "");
		params.put("qtoken", config.qToken().get());
		String result = sendPostRequest(Urls.getAddCustomerCollect(),params);
		// Unlike the list queries, this method returns the server's status reply rather than
		// entities.
		return MerchantJsonResponseHandler.parseResponseBean(result);
	}

	public ResponseBean delCollection(int id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", id+"");
		params.put("qtoken", config.qToken().get());
		LogHelper.e(id+"");
		String result = sendPostRequest(Urls.getDelCustomerCollect(),params);
		LogHelper.e(result);
		return MerchantJsonResponseHandler.parseResponseBean(result);
	}

}
