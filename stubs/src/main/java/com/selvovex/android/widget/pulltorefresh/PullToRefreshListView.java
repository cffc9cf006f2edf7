// Small working replacement for the selvovex PullToRefreshListView (API shaped like chrisbanes Android-PullToRefresh).
package com.selvovex.android.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list itself; its refreshable view is itself. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListView getRefreshableView() {
        return this;
    }
}
