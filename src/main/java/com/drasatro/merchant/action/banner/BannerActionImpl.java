/*
 * Runs banner queries through a BannerServiceImpl and reports each outcome to a
 * BannerActionCallBackListener. The network query runs the service call inside an AsyncTask and
 * reports in onPostExecute on the main thread. The assets and SP queries call the service directly
 * on the caller's thread. All three report only when both the listener and the result are
 * non-null, and they choose onSuccess or onFailure by isSuccess.
 */
package com.drasatro.merchant.action.banner;

import android.content.Context;
import android.os.AsyncTask;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.service.banner.BannerJsonResponseHandler;
import com.drasatro.merchant.service.banner.BannerServiceImpl;

public class BannerActionImpl {
	private Context context;
	private BannerServiceImpl bannerService;
	
	/**
	 * Builds the service with a new Config_ made from the context; the other constructor takes a
	 * Config_ supplied by the caller.
	 */
	public BannerActionImpl(Context context) {
		this.context = context;
		bannerService = new BannerServiceImpl(context, new Config_(context));
	}
	
	public BannerActionImpl(Context context, Config_ config) {
		this.context = context;
		bannerService = new BannerServiceImpl(context, config);
	}
	
	public void queryFromNet(final int regionId, final BannerActionCallBackListener<BannerJsonResponseHandler> listener) {
		new AsyncTask<Void, Void, BannerJsonResponseHandler>() {

			@Override
			protected BannerJsonResponseHandler doInBackground(Void... params) {
				return bannerService.queryFromNet(regionId);
			}

			@Override
			protected void onPostExecute(
					BannerJsonResponseHandler bannerJsonResponseHandler) {
				// A null result or a null listener produces no callback at all, so the caller gets
				// no failure notice in that case.
				if (listener != null && bannerJsonResponseHandler != null) {
					if (bannerJsonResponseHandler.isSuccess()) {
						listener.onSuccess(bannerJsonResponseHandler);
					} else {
						listener.onFailure(bannerJsonResponseHandler.getCode(), bannerJsonResponseHandler.getMessage());
					}
				}
			}
			
		}.execute();
	}
	
	/**
	 * Unlike queryFromNet, this calls the service on the caller's thread, so the listener fires
	 * before the method returns.
	 */
	public void queryFromAssets(final BannerActionCallBackListener<BannerJsonResponseHandler> listener) {
		BannerJsonResponseHandler handler = bannerService.queryFromAssets();
		if (listener != null && handler != null) {
			if (handler.isSuccess()) {
				listener.onSuccess(handler);
			} else {
				listener.onFailure(handler.getCode(), handler.getMessage());
			}
		}
	}
	
	/**
	 * Same synchronous flow as queryFromAssets, but it reads through queryFromSP.
	 */
	public void queryFromSP(final BannerActionCallBackListener<BannerJsonResponseHandler> listener) {
		BannerJsonResponseHandler handler = bannerService.queryFromSP();
		if (listener != null && handler != null) {
			if (handler.isSuccess()) {
				listener.onSuccess(handler);
			} else {
				listener.onFailure(handler.getCode(), handler.getMessage());
			}
		}
	}
}
