/*
 * Requests one page of associations for the partner screen and returns the handler, from which the
 * caller reads the reply. No qtoken is sent, unlike most requests of this app.
 */
package com.drasatro.merchant.service.find.partner;

import android.content.Context;

import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

/**
 * Associations of the partner screen.
 */
public class AssociationServiceImpl extends MerchantServiceImpl {

    public AssociationServiceImpl(Context context) {
        super(context);
    }

    public AssociationJsonResponseHandler query(int page) {
        AssociationJsonResponseHandler handler = new AssociationJsonResponseHandler();
        sendPostRequest(Urls.getAssociationListUrl(), params("page", String.valueOf(page)), handler);
        return handler;
    }
}
