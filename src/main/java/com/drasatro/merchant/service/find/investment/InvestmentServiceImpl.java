/*
 * Fetches pages of investment publications for the find screen through the inherited POST helpers.
 * query always goes to the network, and queryFromCache lets the helper answer from its cache
 * first; both return the parsed items of a fresh handler. fetch posts to a separate URL, adds the
 * stored qtoken and returns the whole handler, so the caller can read more than the items.
 */
package com.drasatro.merchant.service.find.investment;

import android.content.Context;

import com.drasatro.merchant.entity.publication.InvestmentPublication;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

import java.util.List;

/**
 * Investment intents of the find screen.
 */
public class InvestmentServiceImpl extends MerchantServiceImpl {

    public InvestmentServiceImpl(Context context) {
        super(context);
    }

    public List<InvestmentPublication> query(int page) {
        InvestmentJsonResponseHandler handler = new InvestmentJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getQueryInvestmentListUrl(), params("page", String.valueOf(page)), handler);
        return handler.getParsedItems();
    }

    public List<InvestmentPublication> queryFromCache(int page) {
        InvestmentJsonResponseHandler handler = new InvestmentJsonResponseHandler();
        sendPostRequestReadCacheFirst(Urls.getQueryInvestmentListUrl(), params("page", String.valueOf(page)), handler);
        return handler.getParsedItems();
    }

    /**
     * Like query, with the count of items added since the last visit.
     */
    public InvestmentJsonResponseHandler fetch(int page) {
        InvestmentJsonResponseHandler handler = new InvestmentJsonResponseHandler();
        // The qtoken is read from the shared config at call time, so a member must be logged in
        // for it to carry a value.
        sendPostRequestNeverReadCache(Urls.getWithAddedCountFindInvestmentUrl(),
                params("page", String.valueOf(page), "qtoken", config.qToken().get()), handler);
        return handler;
    }
}
