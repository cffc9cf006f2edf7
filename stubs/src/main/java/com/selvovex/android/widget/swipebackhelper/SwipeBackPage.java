// Small working replacement for the selvovex SwipeBackPage: whether swiping back may close the activity.
package com.selvovex.android.widget.swipebackhelper;

public class SwipeBackPage {
    private boolean swipeBackEnable = true;

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }

    public boolean isSwipeBackEnable() {
        return swipeBackEnable;
    }
}
