/*
 * Shows a cached page before reaching the network. initData starts LoadCacheTask, which loads
 * cached page 1 behind a progress dialog. When that task finishes, RefreshDataInBackgroundTask
 * fetches the live first page, which replaces the list. Pull gestures run RefreshDataTask or
 * LoadMoreDataTask, whose onPostExecute ends the pull animation on the UI thread.
 */
package com.drasatro.merchant.activity.news;

import android.os.AsyncTask;

import com.drasatro.merchant.R;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.ptr_listview_layout)
public abstract class NewsListCacheActivity extends NewsListActivity {

    @Override
    protected void initData() {
        new LoadCacheTask().execute();
    }

    /**
     * Runs on LoadCacheTask's worker thread. The pre-increment sets currentPage to 1 for the
     * cached page, and the quiet refresh that follows resets it to 0 and reloads page 1. On
     * failure nothing is shown, but the quiet refresh still starts.
     */
    protected void loadCache() {
        try {
            newData = service.loadCache(++currentPage, "");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        setNewses(newData, LOAD_CACHE);
    }

    @Override
    protected void refreshDataTaskExecute() {
        new RefreshDataTask().execute();
    }

    @Override
    protected void loadMoreDataTaskExecute() {
        new LoadMoreDataTask().execute();
    }

    protected class LoadMoreDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            loadMoreData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            ptrListView.onRefreshComplete();
        }
    }

    protected class RefreshDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            refreshData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            ptrListView.onRefreshComplete();
        }
    }

    /**
     * Has no onPostExecute because no pull animation or progress dialog is open during the quiet
     * refresh.
     */
    protected class RefreshDataInBackgroundTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            refreshDataInBackground();
            return null;
        }
    }

    protected class LoadCacheTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            loadCache();
            return null;
        }

        @Override
        protected void onPreExecute() {
            showProgress();
        }

        @Override
        protected void onPostExecute(Void result) {
            ptrListView.onRefreshComplete();
            hideProgress();
            // show the cached list first, then fetch fresh data
            new RefreshDataInBackgroundTask().execute();
        }
    }

}
