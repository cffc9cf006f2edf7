package com.drasatro.merchant.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drasatro.merchant.R;

public class TelHelper {

    /** Opens the dialer with the company's number; no call is placed. */
    public static void call(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + context.getString(R.string.company_telephone)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
