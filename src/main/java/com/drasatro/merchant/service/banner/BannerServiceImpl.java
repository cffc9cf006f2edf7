/*
 * Loads banner lists from three sources, the network, a bundled asset file and the bannerData
 * preference, each returning a BannerJsonResponseHandler. A network fetch stores the raw response
 * text in the preference through saveToSP, and queryFromSP later parses that stored text, so
 * queryFromSP sees fresh data only after a successful queryFromNet. queryFromSP is not part of
 * BannerService, so callers need this class type to reach it.
 */
package com.drasatro.merchant.service.banner;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;
import com.drasatro.merchant.util.AssetsHelper;
import com.drasatro.merchant.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class BannerServiceImpl extends MerchantServiceImpl implements BannerService {

    public BannerServiceImpl(Context context, Config_ config) {
        super(context, config);
    }

    @Override
    public BannerJsonResponseHandler queryFromNet(int regionId) {

        Map<String,String> reqParam = new HashMap<>();
        reqParam.put("regionId",String.valueOf(regionId));

        LogHelper.d("regionId:"+regionId);

        BannerJsonResponseHandler handler = new BannerJsonResponseHandler();
        try {
            sendGetRequestWithoutCache(Urls.getBannerUrl(), reqParam, handler);
            saveToSP(handler.getResponse());
        } catch (Exception e) {
            // Any exception, including one thrown by saveToSP after a completed request, swaps in
            // a handler with code 0 and an empty message, so this method never returns null.
            handler = new BannerJsonResponseHandler(0, "");
        }
        return handler;
    }

    @Override
    public BannerJsonResponseHandler queryFromAssets() {
        String json = AssetsHelper.getStringFromAssets(context, "html/banner.html");
        BannerJsonResponseHandler handler = new BannerJsonResponseHandler();

        try {
            handler.parse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike queryFromNet and queryFromSP, a parse failure here returns null, so callers
            // must check for it.
            handler = null;
        }
        return handler;
    }

    public BannerJsonResponseHandler queryFromSP() {
        // Reads whatever text saveToSP last stored; if parsing it throws JSONException, a code 0
        // handler is returned rather than null.
        String json = config.bannerData().get();
        BannerJsonResponseHandler handler = new BannerJsonResponseHandler();

        try {
            handler.parse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            handler = new BannerJsonResponseHandler(0, "");
        }
        return handler;
    }

    public void saveToSP(String json) {
        config.edit().bannerData().put(json).apply();
    }
}
