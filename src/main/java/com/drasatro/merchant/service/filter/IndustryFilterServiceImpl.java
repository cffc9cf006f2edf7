/*
 * Fetches the industry list. getIndustries sends a GET to the industry URL with no parameters into
 * a new IndustryFilterJsonResponseHandler, then also parses the bundled asset test/industry into
 * that same handler before returning it.
 */
package com.drasatro.merchant.service.filter;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;
import com.drasatro.merchant.util.AssetsHelper;

public class IndustryFilterServiceImpl extends MerchantServiceImpl{
    public IndustryFilterServiceImpl(Context context, Config_ config) {
        super(context, config);
    }
    public IndustryFilterJsonResponseHandler getIndustries() {
        IndustryFilterJsonResponseHandler handler = new IndustryFilterJsonResponseHandler();

        String url = Urls.getIndustryUrl();
        sendGetRequest(url, null, handler);
        // Any exception from reading or parsing the asset is dropped, so the handler is returned
        // whether or not this step worked.
        try {
            String string = AssetsHelper.getStringFromAssets( context, "test/industry");
            handler.parse(string);
        } catch (Exception e) {
        }
        return handler;
    }
}
