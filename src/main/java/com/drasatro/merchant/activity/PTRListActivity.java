/*
 * Base screen for lists with pull-to-refresh: subclasses supply how to load the next page, how to
 * reload, how to show rows and what an item click does. Pulling down runs refreshData and pulling
 * up runs loadMoreData, each on an AsyncTask worker thread. The first page is requested through
 * the same load-more path when data is initialised. Either task hides the refresh indicator on the
 * UI thread when it ends, whether the load succeeded or threw.
 */
package com.drasatro.merchant.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.selvovex.android.widget.pulltorefresh.PullToRefreshBase;
import com.selvovex.android.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ptr_listview_layout)
public abstract class PTRListActivity extends MerchantActivity {
    @ViewById(R.id.ptr_listview)
    protected PullToRefreshListView ptrListView;

    protected int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // OnRefreshListener2 reports the two pull directions separately, so each direction maps to
        // its own task.
        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                new RefreshDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new LoadMoreDataTask().execute();
            }
        });
    }

    @Override
    protected void initData() {
        new LoadMoreDataTask().execute();
    }

    @UiThread
    abstract public void setData(List list, boolean isSplit);

    protected abstract void loadMoreData();

    protected abstract void refreshData();

    @ItemClick(R.id.ptr_listview)
    protected abstract void onListItemClick(int position);

    protected class LoadMoreDataTask extends
            AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Any exception from the subclass is caught and printed, so the task still reaches
            // onPostExecute and the indicator is not left spinning.
            try {
                loadMoreData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground returns; without this call the pull
            // indicator would stay visible.
            ptrListView.onRefreshComplete();
        }
    }

    protected class RefreshDataTask extends
            AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                refreshData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            ptrListView.onRefreshComplete();
        }
    }

}
