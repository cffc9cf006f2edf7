package com.drasatro.merchant.util.text;

import android.widget.TextView;

public class FontHelper {

    public static void setBold(TextView textView) {
        setBold(textView, true);
    }

    /** Draws the text bold or plain, whatever the view's typeface. */
    public static void setBold(TextView textView, boolean bold) {
        textView.getPaint().setFakeBoldText(bold);
        textView.invalidate();
    }
}
