package com.drasatro.merchant.util.textClick;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable text part whose click and look come from the listener.
 */
public class TextClickSpan extends ClickableSpan {
    private final OnTextViewClickListener listener;

    public TextClickSpan(OnTextViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.clickTextView();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        listener.setStyle(ds);
    }
}
