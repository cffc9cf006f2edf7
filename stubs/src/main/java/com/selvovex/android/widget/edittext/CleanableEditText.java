// Small working replacement for the selvovex CleanableEditText: an EditText with a clear icon.
package com.selvovex.android.widget.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Shows a clear icon on the right while focused and not empty; tapping it empties the field.
 * Focus changes are reported through {@link OnCleanableEditTextFocusChangeListener}.
 */
public class CleanableEditText extends EditText {

    public interface OnCleanableEditTextFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    private final Drawable clearIcon;
    private OnCleanableEditTextFocusChangeListener focusChangeListener;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateClearIcon();
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    public void setOnCleanableEditTextFocusChangeListener(OnCleanableEditTextFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], hasFocus() && length() > 0 ? clearIcon : null, d[3]);
    }
}
