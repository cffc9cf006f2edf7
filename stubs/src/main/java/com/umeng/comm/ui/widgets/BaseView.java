// Stand-in for the Umeng community UI library: content frame with an empty state (nothing extra shown).
package com.umeng.comm.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseView extends FrameLayout {

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showEmptyView() {
    }
}
