// Stand-in for the Umeng community UI library: an EditText that reports the back key.
package com.umeng.comm.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CommentEditText extends EditText {
    private EditTextBackEventListener backListener;

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditTextBackListener(EditTextBackEventListener listener) {
        backListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && backListener != null && backListener.onClickBack()) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface EditTextBackEventListener {
        boolean onClickBack();
    }
}
