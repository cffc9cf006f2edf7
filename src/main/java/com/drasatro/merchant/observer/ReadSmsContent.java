/*
 * Fills a code field from the newest SMS each time the observed content changes. Each onChange
 * queries the body column of the inbox newest first and runs the pattern over the first row only.
 * It writes the first match into the field. Any failure, including missing read access, is only
 * logged, and the cursor is closed on every path.
 */
package com.drasatro.merchant.observer;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import com.drasatro.merchant.util.LogHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches incoming SMS and puts the verification code (4 to 6 digits) of the newest message
 * into the code field. Without SMS read access nothing happens.
 */
public class ReadSmsContent extends ContentObserver {
    /**
     * The lookarounds stop a match inside a longer number: in "ref 1234567 code 4821" no run of
     * the seven digits matches, so 4821 is taken.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");
    private final Activity activity;
    private final EditText codeField;

    public ReadSmsContent(Handler handler, Activity activity, EditText codeField) {
        super(handler);
        this.activity = activity;
        this.codeField = codeField;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                Matcher matcher = CODE.matcher(cursor.getString(0));
                if (matcher.find()) {
                    codeField.setText(matcher.group());
                }
            }
        } catch (Exception e) {
            LogHelper.e("read sms failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
