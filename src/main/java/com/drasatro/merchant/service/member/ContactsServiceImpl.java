package com.drasatro.merchant.service.member;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

/**
 * Matches the phone numbers of the address book with the members.
 */
public class ContactsServiceImpl extends MerchantServiceImpl {

    public ContactsServiceImpl(Context context) {
        super(context);
    }

    /**
     * Sends the address book's numbers (comma separated); the reply lists them as contacts, type 1
     * for members, 2 for the others.
     */
    public ContactsJsonResponseHandler queryMembers() {
        StringBuilder phones = new StringBuilder();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                phones.append(phones.length() == 0 ? "" : ",").append(cursor.getString(0).replaceAll("[^0-9+]", ""));
            }
            cursor.close();
        }
        ContactsJsonResponseHandler handler = new ContactsJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getQueryContactListUrl(),
                params("phones", phones.toString(), "qtoken", config.qToken().get()), handler);
        return handler;
    }
}
