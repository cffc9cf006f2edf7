package com.drasatro.merchant.util.textClick;

import android.text.TextPaint;

/**
 * Click and look of a clickable part of a text.
 */
public interface OnTextViewClickListener {
    void clickTextView();

    void setStyle(TextPaint textPaint);
}
