/*
 * Fetches one page of recommendations off the main thread and reports the result through a
 * listener. The constructor builds the service from the context and the inherited config. fetch
 * runs the service call in an AsyncTask, then passes the response and the listener to the
 * inherited postExecute on the UI thread.
 */
package com.drasatro.merchant.action.find;

import android.content.Context;
import android.os.AsyncTask;

import com.drasatro.merchant.action.base.BaseAction;
import com.drasatro.merchant.action.base.NoHintCallBackListener;
import com.drasatro.merchant.service.recommendation.RecommendationJsonResponseHandler;
import com.drasatro.merchant.service.recommendation.RecommendationServiceImpl;

public class RecommendationActionImpl extends BaseAction {

    private RecommendationServiceImpl recommendationService;

    public RecommendationActionImpl(Context context) {
        super(context);
        recommendationService = new RecommendationServiceImpl(context, config);
    }


    /**
     * 获取商家列表
     */
    public void fetch(final int page, final NoHintCallBackListener<RecommendationJsonResponseHandler> listener) {
        // Every call starts a new task, and the page number reaches the service unchanged.
        new AsyncTask<Void, Void, RecommendationJsonResponseHandler>() {
            @Override
            protected RecommendationJsonResponseHandler doInBackground(Void... params) {
                return recommendationService.fetch(page);
            }

            @Override
            protected void onPostExecute(RecommendationJsonResponseHandler responseHandler) {
                super.onPostExecute(responseHandler);
                postExecute(listener, responseHandler);
            }
        }.execute();
    }
}
