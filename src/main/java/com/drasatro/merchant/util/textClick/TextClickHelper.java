package com.drasatro.merchant.util.textClick;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextClickHelper {

    /**
     * Makes the first part of the view's text that matches the pattern clickable through the span.
     */
    public static void setKeywordClickable(TextView textView, Pattern pattern, TextClickSpan span) {
        SpannableString text = new SpannableString(textView.getText());
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            text.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
