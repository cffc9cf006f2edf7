/*
 * Base for services that return one page of typed results, either queried fresh or from cache, on
 * top of MerchantServiceImpl.
 */
package com.drasatro.merchant.service;

import android.content.Context;

import com.drasatro.merchant.common.Config_;

import java.util.List;

public abstract class JsonArrayServiceImpl<T> extends MerchantServiceImpl {

    public JsonArrayServiceImpl(Context baseContext, Config_ config) {
        super(baseContext, config);
    }

    public abstract List<T> query(int page);
    public abstract List<T> queryFromCache(int page);
}
