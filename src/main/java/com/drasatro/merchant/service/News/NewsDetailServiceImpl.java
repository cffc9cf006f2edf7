/*
 * Fetches the raw body of a news page with a GET request that never reads the cache. Failures are
 * printed and swallowed, so callers get null instead of an exception.
 */
package com.drasatro.merchant.service.News;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.selvovex.android.rpc.SelvovexServiceImpl;

public class NewsDetailServiceImpl extends MerchantServiceImpl {

	public NewsDetailServiceImpl(Context context , Config_ config) {
		super(context , config);
	}

	public String getHtml(String uri) {
		String r = null;
		try {
			r = sendGetRequest(uri, null, SelvovexServiceImpl.ReadCacheStrategy.NEVER_READ_CACHE, 5000);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return r;
	}

	/**
	 * Sends the same request as getHtml(String), using the news item's URL. A null news fails
	 * inside the try block, so it is caught and the method returns null.
	 */
	public String getHtml(News news) {
		String r = null;
		try {
			r = sendGetRequest(news.getUrl(), null, SelvovexServiceImpl.ReadCacheStrategy.NEVER_READ_CACHE, 5000);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return r;
	}
}
