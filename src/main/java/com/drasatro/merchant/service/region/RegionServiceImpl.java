/*
 * Sends a POST with no parameters to the opened-region URL and returns the
 * RegionJsonResponseHandler given to that request, so callers read the parsed regions from the
 * returned handler.
 */
package com.drasatro.merchant.service.region;

import android.content.Context;

import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

public class RegionServiceImpl extends MerchantServiceImpl {
    public RegionServiceImpl(Context c) {
        super(c);
    }

    public RegionJsonResponseHandler queryOpenedRegion() {
        RegionJsonResponseHandler handle = new RegionJsonResponseHandler();
        sendPostRequest(Urls.getQueryOpenedRegionUrl(), null, handle);
        return handle;
    }
}
