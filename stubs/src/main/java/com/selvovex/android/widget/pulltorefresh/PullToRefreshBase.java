// Small working replacement for the selvovex pull-to-refresh base (API shaped like chrisbanes Android-PullToRefresh).
package com.selvovex.android.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a loading header and footer (so, as in the original, item positions start at 1).
 * Dragging more than 60dp down at the top, or up at the bottom, and releasing calls the listener
 * and shows the refreshing label until {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends ListView {
    private static final int PULL_DP = 60;

    public enum Mode {
        DISABLED, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Pull, refreshing and release labels of the header and the footer. */
    private final CharSequence[] startLabels = {"下拉刷新", "正在刷新...", "松开刷新"};
    private final CharSequence[] endLabels = {"上拉加载更多", "正在加载...", "松开加载更多"};
    private final TextView header;
    private final TextView footer;
    private Mode mode = Mode.BOTH;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = addLoadingView(true);
        footer = addLoadingView(false);
    }

    private TextView addLoadingView(boolean start) {
        FrameLayout frame = new FrameLayout(getContext());
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 24, 0, 24);
        label.setVisibility(GONE);
        frame.addView(label, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (start) {
            addHeaderView(frame, null, false);
        } else {
            addFooterView(frame, null, false);
        }
        return label;
    }

    public abstract T getRefreshableView();

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            public void setPullLabel(CharSequence label) {
                set(0, label);
            }

            public void setRefreshingLabel(CharSequence label) {
                set(1, label);
            }

            public void setReleaseLabel(CharSequence label) {
                set(2, label);
            }

            private void set(int i, CharSequence label) {
                if (includeStart) {
                    startLabels[i] = label;
                }
                if (includeEnd) {
                    endLabels[i] = label;
                }
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mode != Mode.DISABLED && listener != null && !refreshing) {
            int action = ev.getActionMasked();
            float dy = ev.getY() - downY;
            boolean down = dy > 0 && !canScrollVertically(-1);
            boolean up = dy < 0 && !canScrollVertically(1);
            boolean far = Math.abs(dy) > PULL_DP * getResources().getDisplayMetrics().density;
            TextView view = down ? header : footer;
            CharSequence[] labels = down ? startLabels : endLabels;
            if (action == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
            } else if (action == MotionEvent.ACTION_MOVE && (down || up)) {
                show(view, labels[far ? 2 : 0]);
            } else if (action == MotionEvent.ACTION_UP && (down || up) && far) {
                refreshing = true;
                show(view, labels[1]);
                if (down) {
                    listener.onPullDownToRefresh(this);
                } else {
                    listener.onPullUpToRefresh(this);
                }
            } else if (action != MotionEvent.ACTION_MOVE) {
                onRefreshComplete();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void show(TextView view, CharSequence label) {
        (view == header ? footer : header).setVisibility(GONE);
        view.setText(label);
        view.setVisibility(VISIBLE);
    }
}
