/*
 * Base class for the app's remote services. Each constructor stores a context and/or a Config_ and
 * installs a MerchantRemoteServiceCall as the remote call that SelvovexServiceImpl requests go
 * through. The helpers build request parameter maps and read the code and message of a raw JSON
 * reply through MerchantJsonResponseHandler.parseResponseBean, which parses the string again on
 * every call.
 */
package com.drasatro.merchant.service;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.selvovex.android.rpc.SelvovexServiceImpl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantServiceImpl<T extends Serializable> extends SelvovexServiceImpl {
    protected Context context;
    protected Config_ config;

    public MerchantServiceImpl(Context context) {
        this.context = context;
        this.config = new Config_(context);
        setRemoteServiceCall(new MerchantRemoteServiceCall());
    }

    public MerchantServiceImpl(Context context, Config_ config) {
        this.context = context;
        this.config = config;
        setRemoteServiceCall(new MerchantRemoteServiceCall());
    }

    /**
     * Nothing sets context here, so context stays null with this constructor.
     */
    public MerchantServiceImpl(Config_ config) {
        super();
        this.config = config;
        setRemoteServiceCall(new MerchantRemoteServiceCall());
    }

    /**
     * GET 请求，仅在离线时读取缓存
     */
    public String sendGetRequestReadCacheOnlyOffline(String url, Map<String, String> params) {
        return super.sendGetRequest(url, params,
                ReadCacheStrategy.READ_CACHE_ONLY_OFFLINE, 0);
    }

    /**
     * Request parameters from key, value pairs.
     */
    protected static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new HashMap<String, String>();
        // Reads the arguments as key, value pairs: params("page", "1", "q", "x") gives {page=1,
        // q=x}. The count must be even, because an odd one makes keyValues[i + 1] throw
        // ArrayIndexOutOfBoundsException; a repeated key keeps its last value.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /**
     * Code, message and success (code 200) of a raw reply.
     */
    public int getResponseCode(String response) {
        return MerchantJsonResponseHandler.parseResponseBean(response).getCode();
    }

    public String getResponseMessage(String response) {
        return MerchantJsonResponseHandler.parseResponseBean(response).getMessage();
    }

    public boolean getResponseStatus(String response) {
        return getResponseCode(response) == 200;
    }

    public void setConfig(Config_ config) {
        this.config = config;
    }

    public List<T> query(int currentPage, String searchText) {
        return null;
    }
}
