/*
 * Fetches one page of parks filtered by province, city, district, industry and transportation ids.
 * It runs ParkServiceImpl.fetch in an AsyncTask and passes the result to BaseAction.postExecute on
 * the main thread. Failures are silent by default through NoHintCallBackListener.
 */
package com.drasatro.merchant.action.find;

import android.content.Context;
import android.os.AsyncTask;

import com.drasatro.merchant.action.base.BaseAction;
import com.drasatro.merchant.action.base.NoHintCallBackListener;
import com.drasatro.merchant.service.find.park.ParkJsonResponseHandler;
import com.drasatro.merchant.service.find.park.ParkServiceImpl;

public class ParkActionImpl extends BaseAction {
    
    private ParkServiceImpl parkService;

    public ParkActionImpl(Context context) {
        super(context);
        parkService = new ParkServiceImpl(context);
    }
    
    public void fetch(final int page, final int province, final int city,
			final int district, final String industryId,
			final String transportationId,
			final NoHintCallBackListener<ParkJsonResponseHandler> listener) {
        new AsyncTask<Void, Void, ParkJsonResponseHandler>() {

            @Override
            protected ParkJsonResponseHandler doInBackground(Void... params) {
                // The filters are passed on unchanged; how a zero or empty filter is treated
                // depends on the service.
                return parkService.fetch(page, province, city, district,
						industryId, transportationId);
            }

            @Override
            protected void onPostExecute(ParkJsonResponseHandler parkJsonResponseHandler) {
                super.onPostExecute(parkJsonResponseHandler);
                postExecute(listener, parkJsonResponseHandler);
            }
        }.execute();
    }
}
