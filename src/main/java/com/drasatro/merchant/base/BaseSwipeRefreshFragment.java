/*
 * Fragment version of the paged pull-to-refresh list. onCreate builds the services and
 * onCreateView wraps the inflated layout. initView then moves the list into a TipInfo swipe
 * layout, and initData starts the first refresh. requestData runs getData, and getDataFromCache as
 * a fallback, in an AsyncTask. On the UI thread, loadDataSuccess or onRequestFailure then updates
 * mDataList, the adapter and the tip views. The loading flag, mState and mCurrentPage are shared
 * by the refresh, scroll and retry paths. The built-in loader therefore never runs two loads at
 * once, and a refresh asked for during a load is run afterwards.
 */
package com.drasatro.merchant.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantFragment;
import com.drasatro.merchant.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Paged list fragment with pull-to-refresh: page 1 on start and on refresh, the next page when
 * the list is scrolled to its end. The layout (getLayoutResId) holds a ListView list_view.
 * getData runs off the UI thread; when it fails, getDataFromCache is tried.
 */
@EFragment
public abstract class BaseSwipeRefreshFragment<T> extends MerchantFragment implements
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    protected static final int STATE_NONE = 0;
    protected static final int STATE_LOADING = 1;

    @ViewById(R.id.list_view)
    protected ListView mListView;
    protected List<T> mDataList = new ArrayList<T>();
    protected BaseAdapter mAdapter;
    /** The page the next request loads; 1 is the first. */
    protected int mCurrentPage = 1;
    protected View mFooterView;
    protected TipInfo mTipInfo;
    /**
     * Set to STATE_LOADING by onRequestStart and back to STATE_NONE by onRequestFinish. onScroll
     * pages only in STATE_NONE, which also holds back subclasses that load by callback and never
     * set loading.
     */
    protected int mState = STATE_NONE;
    /** True until the first page has loaded. */
    protected boolean isFirst = true;
    /**
     * Set by the last loadDataSuccess. An empty page makes it false, so onScroll stops paging
     * until a refresh brings back a non-empty page 1.
     */
    private boolean hasMore;
    /**
     * Only the built-in AsyncTask path sets this. onPostExecute clears it before anything else, so
     * the replayed page-1 request there is not deferred again.
     */
    private boolean loading;
    /** A refresh asked for while a page was loading: that page is dropped and page 1 reloaded. */
    private boolean refreshPending;

    /**
     * The empty and net-error tip views both use this listener, so tapping either one reloads page
     * 1.
     */
    private View.OnClickListener refreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refresh();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view is created, so the services exist when initData first calls
        // refresh.
        initService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The frame gives the list a parent even when it is the layout's root.
        FrameLayout root = new FrameLayout(getActivity());
        // Passing root with attachToRoot false gives the layout's root the frame's layout params
        // without attaching it; it is then added by hand.
        root.addView(inflater.inflate(getLayoutResId(), root, false));
        return root;
    }

    @Override
    protected void initView() {
        super.initView();
        // TipInfo moves mListView into a new swipe layout and frame, so it needs mListView to be
        // bound and already inside a parent.
        mTipInfo = new TipInfo(mListView);
        mTipInfo.getSwipeLayout().setOnRefreshListener(this);
        initTipInfoEmptyViewContainer();
        initTipInfoNetErrorContainer();
        setupListView();
    }

    @Override
    protected void initData() {
        super.initData();
        refresh();
    }

    protected void setupListView() {
        TextView footer = new TextView(getActivity());
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 20, 0, 20);
        mFooterView = footer;
        // Added before setAdapter so the list includes the footer; passing false for isSelectable
        // keeps the footer from taking clicks.
        mListView.addFooterView(mFooterView, null, false);
        // The adapter must read mDataList itself: later pages change that list in place and only
        // notifyDataSetChanged is called.
        mAdapter = getAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
    }

    protected void initTipInfoEmptyViewContainer() {
        mTipInfo.setEmptyViewContainer(TipInfo.createTipView(getActivity(), getEmptyViewHint(),
                getEmptyViewImgId(), refreshListener));
    }

    protected void initTipInfoNetErrorContainer() {
        // An image id of 0 leaves the hint with no drawable above it.
        mTipInfo.setNetErrorContainer(TipInfo.createTipView(getActivity(),
                getString(R.string.net_unavailable_hint), 0, refreshListener));
    }

    /**
     * Reloads from page 1; after the first load it also asks for the count of new items.
     */
    protected void refresh() {
        mCurrentPage = 1;
        if (!isFirst) {
            // Skipped until the first page has loaded; the base version does nothing, so only an
            // override shows a count.
            fetchAddedCount();
        }
        requestData();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Loads page mCurrentPage through getData. Subclasses that load by callback override this
     * and call onRequestStart, onRequestSuccess, loadDataSuccess and onRequestFinish themselves.
     */
    protected void requestData() {
        if (loading) {
            // A call during a load is dropped, but a page-1 call is remembered. Example: page 3 is
            // loading and the user pulls to refresh. refresh sets mCurrentPage to 1, so
            // refreshPending becomes true. When page 3 returns, it is discarded and page 1 is
            // requested instead of being taken as page 1.
            refreshPending |= mCurrentPage == 1;
            return;
        }
        loading = true;
        new AsyncTask<Void, Void, List<T>>() {
            @Override
            protected void onPreExecute() {
                onRequestStart();
            }

            @Override
            protected List<T> doInBackground(Void... params) {
                List<T> data = null;
                try {
                    // A thrown exception is logged and treated like a null result, so both cases
                    // fall through to the cache.
                    data = getData();
                } catch (Exception e) {
                    LogHelper.e("list request failed: " + e);
                }
                if (data == null) {
                    try {
                        data = getDataFromCache();
                    } catch (Exception e) {
                        LogHelper.e("list cache failed: " + e);
                    }
                }
                // Null means both sources failed; an empty list counts as a successful page with
                // no items.
                return data;
            }

            @Override
            protected void onPostExecute(List<T> data) {
                loading = false;
                // If the fragment has been detached during the load, no view or state is touched.
                if (getActivity() == null) {
                    return;
                }
                if (refreshPending) {
                    refreshPending = false;
                    mCurrentPage = 1;
                    requestData();
                    return;
                }
                if (data == null) {
                    onRequestFailure();
                } else {
                    loadDataSuccess(data);
                }
                // Runs on both outcomes so that mState returns to STATE_NONE and the spinner
                // stops. The replay path above skips it because the new request starts loading
                // again.
                onRequestFinish();
            }
        }.execute();
    }

    public void onRequestStart() {
        mState = STATE_LOADING;
        // Only page 1 shows the pull spinner; later pages rely on the footer text.
        if (mTipInfo != null && mCurrentPage == 1) {
            mTipInfo.getSwipeLayout().setRefreshing(true);
        }
    }

    protected void onRequestSuccess() {
        mTipInfo.hide();
    }

    protected void onRequestFailure() {
        // With nothing listed, the net-error view covers the list; items already shown stay, and
        // only a toast appears.
        if (mDataList.isEmpty()) {
            mTipInfo.showNetError();
        } else {
            makeToast(R.string.net_unavailable_hint);
        }
    }

    public void onRequestFinish() {
        mState = STATE_NONE;
        mTipInfo.getSwipeLayout().setRefreshing(false);
    }

    /**
     * Page 1 replaces the list, later pages add to it. An empty page ends the paging.
     */
    protected void loadDataSuccess(List<T> data) {
        if (mCurrentPage == 1) {
            mDataList.clear();
        }
        // Example: page 1 returned 10 rows, so mCurrentPage is 2. Page 2 returns 10 more, the list
        // holds 20 and mCurrentPage becomes 3. Page 3 returns empty: hasMore turns false, the list
        // and mCurrentPage stay the same, and the footer text is cleared.
        hasMore = data != null && !data.isEmpty();
        if (hasMore) {
            mDataList.addAll(data);
            mCurrentPage++;
        }
        isFirst = false;
        ((TextView) mFooterView).setText(hasMore ? "正在加载…" : "");
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mDataList.isEmpty()) {
            mTipInfo.showEmpty();
        } else {
            mTipInfo.hide();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer. Example: 20 rows plus the footer make 21; with
        // firstVisibleItem 14 and 7 visible, 21 ≥ 21, so the next page loads as the footer
        // appears.
        if (hasMore && !loading && mState == STATE_NONE && firstVisibleItem + visibleItemCount >= totalItemCount) {
            requestData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer sits at index mDataList.size(), so the position check also excludes it.
        if (view != mFooterView && position < mDataList.size()) {
            onListItemClick(position);
        }
    }

    /** Shows how many new items the server has. */
    protected void showAddedCount(int count) {
        // A count of zero or below shows nothing.
        if (count > 0) {
            makeToast("为您更新了" + count + "条内容");
        }
    }

    /** Asks for the count of new items, then calls showAddedCount. */
    protected void fetchAddedCount() {
    }

    /**
     * Returning null means there is no cache, so a failed getData ends in onRequestFailure.
     */
    protected List<T> getDataFromCache() {
        return null;
    }

    protected String getEmptyViewHint() {
        return getString(R.string.null_data_hint);
    }

    protected int getEmptyViewImgId() {
        return 0;
    }

    protected abstract void initService();

    protected abstract int getLayoutResId();

    protected abstract BaseAdapter getAdapter();

    protected abstract List<T> getData();

    protected abstract void onListItemClick(int position);
}
