package com.drasatro.merchant.service;

import com.selvovex.android.rpc.RemoteServiceCall;

/**
 * The app's remote call. When the system property {@code merchant.server} is set (e.g.
 * {@code http://127.0.0.1:8765/}), every request goes to that base instead of the URL's scheme
 * and host; path and query are kept.
 */
public class MerchantRemoteServiceCall extends RemoteServiceCall {

    @Override
    protected String resolveUrl(String url) {
        String base = System.getProperty("merchant.server");
        int host = url.indexOf("://");
        if (base == null || base.isEmpty() || host < 0) {
            return url;
        }
        int path = url.indexOf('/', host + 3);
        return base.replaceAll("/+$", "") + (path < 0 ? "/" : url.substring(path));
    }
}
