/*
 * Loads the full industry list on a background thread and routes the outcome to the listener's
 * success or failure callback. The constructor creates the industry service from the context and
 * the inherited config. fetchIndustry then runs getIndustries in an AsyncTask and inspects the
 * returned handler on the UI thread.
 */
package com.drasatro.merchant.action.industry;

import android.content.Context;
import android.os.AsyncTask;

import com.drasatro.merchant.action.base.BaseAction;
import com.drasatro.merchant.action.base.BaseCallBackListener;
import com.drasatro.merchant.service.filter.IndustryFilterJsonResponseHandler;
import com.drasatro.merchant.service.filter.IndustryFilterServiceImpl;

public class IndustryActionImpl extends BaseAction {
    
    private IndustryFilterServiceImpl industryService;
    
    /**
     *
     * @param context  上下文
     */
    public IndustryActionImpl(Context context){
        super(context);
        industryService = new IndustryFilterServiceImpl(context, config);
    }


    /**
     * 获取所有行业列表
     */
    public void fetchIndustry(final BaseCallBackListener<IndustryFilterJsonResponseHandler> listener) {
        new AsyncTask<Void, Void, IndustryFilterJsonResponseHandler>() {
            @Override
            protected IndustryFilterJsonResponseHandler doInBackground(Void... params) {
                    IndustryFilterJsonResponseHandler industries;
                    // Any exception from the service is swallowed and replaced by a freshly
                    // constructed handler, so onPostExecute always gets a non-null object and its
                    // isSuccess result picks the callback.
                    try {
                        industries = industryService.getIndustries();
                    } catch (Exception ignored) {
                        industries = new IndustryFilterJsonResponseHandler();
                    }
                    return industries;

            }

            @Override
            protected void onPostExecute(IndustryFilterJsonResponseHandler handler) {
                if (handler.isSuccess()) {
                    listener.onSuccess(handler);
                } else {
                    listener.onFailure(handler.getCode(), handler.getMessage());
                }
            }
        }.execute();
    }

}
