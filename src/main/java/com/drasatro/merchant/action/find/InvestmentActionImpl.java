/*
 * Fetches one page of investment data from InvestmentServiceImpl in a background AsyncTask and
 * delivers it on the main thread through BaseAction.postExecute. The listener is a
 * NoHintCallBackListener, so failures reach it but show no message by default.
 */
package com.drasatro.merchant.action.find;

import android.content.Context;
import android.os.AsyncTask;

import com.drasatro.merchant.action.base.BaseAction;
import com.drasatro.merchant.action.base.NoHintCallBackListener;
import com.drasatro.merchant.service.find.investment.InvestmentJsonResponseHandler;
import com.drasatro.merchant.service.find.investment.InvestmentServiceImpl;

public class InvestmentActionImpl extends BaseAction {

	private InvestmentServiceImpl investmentService;

	public InvestmentActionImpl(Context context) {
		super(context);
		investmentService = new InvestmentServiceImpl(context);
	}

	public void fetch(final int page,
			final NoHintCallBackListener<InvestmentJsonResponseHandler> listener) {
		new AsyncTask<Void, Void, InvestmentJsonResponseHandler>() {
			@Override
			protected InvestmentJsonResponseHandler doInBackground(
					Void... params) {
				return investmentService.fetch(page);
			}

			@Override
			protected void onPostExecute(
					InvestmentJsonResponseHandler investmentJsonResponseHandler) {
				super.onPostExecute(investmentJsonResponseHandler);
				// A null handler from the service produces no callback.
				postExecute(listener, investmentJsonResponseHandler);
			}
		}.execute();
	}
}
