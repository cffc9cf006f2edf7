/*
 * Wraps a list view when constructed. The list is taken out of its parent and placed inside a new
 * SwipeRefreshLayout. That layout goes inside a new FrameLayout, which is put back at the list's
 * old index with the list's old layout params. The empty and net-error views are added to the same
 * frame, hidden, and show makes at most one of them visible; hide clears both. createTipView
 * builds the clickable hint views that the list screens pass in.
 */
package com.drasatro.merchant.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Puts a list into a pull-to-refresh layout and shows an empty view or a net-error view in its
 * place. Both sit in a frame that takes the list's place in its parent.
 */
public class TipInfo {
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private final FrameLayout frame;
    private final SwipeRefreshLayout swipeLayout;
    private View emptyView;
    private View netErrorView;

    public TipInfo(View listView) {
        Context context = listView.getContext();
        // Precondition: the list is already attached to a parent ViewGroup.
        ViewGroup parent = (ViewGroup) listView.getParent();
        int index = parent.indexOfChild(listView);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // A view can have only one parent, so it is removed before wrapping; index and params are
        // read first so that the frame takes the list's exact slot.
        parent.removeView(listView);
        swipeLayout = new SwipeRefreshLayout(context);
        swipeLayout.addView(listView, MATCH, MATCH);
        frame = new FrameLayout(context);
        frame.addView(swipeLayout, MATCH, MATCH);
        parent.addView(frame, index, params);
    }

    public SwipeRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }

    public void setEmptyViewContainer(View view) {
        emptyView = add(view);
    }

    public void setNetErrorContainer(View view) {
        netErrorView = add(view);
    }

    private View add(View view) {
        view.setVisibility(View.GONE);
        // Added after the swipe layout, so when visible it is drawn over the list.
        frame.addView(view, MATCH, MATCH);
        return view;
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showNetError() {
        show(netErrorView);
    }

    public void hide() {
        show(null);
    }

    /**
     * Passing null hides both views; each check skips a view that has not been set yet.
     */
    private void show(View view) {
        if (emptyView != null) {
            emptyView.setVisibility(view == emptyView ? View.VISIBLE : View.GONE);
        }
        if (netErrorView != null) {
            netErrorView.setVisibility(view == netErrorView ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A centred hint with an optional image above it; a tap runs the listener.
     */
    public static TextView createTipView(Context context, String hint, int imgRes, View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(hint);
        view.setCompoundDrawablesWithIntrinsicBounds(0, imgRes, 0, 0);
        view.setOnClickListener(listener);
        return view;
    }
}
