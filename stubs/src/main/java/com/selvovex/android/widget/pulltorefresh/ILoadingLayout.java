// Small working replacement for the selvovex pull-to-refresh labels (API shaped like chrisbanes Android-PullToRefresh).
package com.selvovex.android.widget.pulltorefresh;

public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);
}
