/*
 * Keeps a database copy of news pages for use without a connection. initData starts
 * LoadDatabaseTask, which shows stored page 1 behind a progress dialog and then runs a quiet
 * network refresh. Pull gestures check ConnectionWatcher and either query the network or page
 * through the database. Pages from the quiet refresh and from network load-more pass through the
 * overridden setNewses to saveOffline, which starts OfflineOverrideService when the selected city
 * has the override flag.
 */
package com.drasatro.merchant.activity.news;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.drasatro.merchant.R;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.net.ConnectionWatcher;
import com.drasatro.merchant.service.offline.OfflineOverrideService;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.ptr_listview_layout)
public abstract class NewsListOfflineActivity extends NewsListActivity {

    /**
     * Database handle that saveOffline uses to read the override flag.
     */
    protected DatabaseManager dbManager;

    /**
     * This two-argument overload is not the path every launch takes, so initData assigns dbManager
     * as well.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState);
        dbManager = DatabaseManager.getInstance(this);
    }

    @Override
    protected void initData() {
        dbManager = DatabaseManager.getInstance(this);
        new LoadDatabaseTask().execute();
    }

    /**
     * Reads the next stored page and replaces the list with it; callers wanting page 1 reset
     * currentPage to 0 first, as RefreshDataTask does. Failures are only logged.
     */
    protected void loadDatabaseFirst() {
        try {
            newData = service.loadDatabase(++currentPage);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        setNewses(newData, LOAD_DATABASE_FIRST);
    }

    /**
     * Appends the next stored page; an empty or null result shows the no-offline-copy toast, and
     * setNewses then changes nothing for it.
     */
    protected void loadDatabaseAfter() {
        try {
            newData = service.loadDatabase(++currentPage);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (newData == null || newData.isEmpty())
            showNoOfflineNoConnectionHint();
        setNewses(newData, LOAD_DATABASE_AFTER);
    }

    /**
     * The quiet refresh and the network load-more run in the background and return at once, so
     * their fresh page is handed to saveOffline here, once it has arrived.
     */
    @Override
    protected void setNewses(List<News> newses, int type) {
        super.setNewses(newses, type);
        if (type == REFRESH_DATA_IN_BACKGROUND || type == LOAD_MORE_DATA) {
            saveOffline(newses);
        }
    }

    @UiThread
    protected void showNoOfflineNoConnectionHint() {
        makeToast(R.string.news_list_no_offline_no_connection_hint);
    }

    /**
     * Runs off the UI thread because it reads the database; nothing is sent unless the flag is set
     * for the city chosen in config.
     */
    @Background
    protected void saveOffline(List<News> newsList) {
        if (dbManager.isOfflineOverride(config.selectedCityId().get())) {
            Intent intent = initIntent(newsList);
            startService(intent);
        }
    }

    /**
     * Puts one extra per item, keyed news_0 upward, plus size so the service knows how many keys
     * to read; a page of 3 at currentPage 2 gives news_0 to news_2, page 2 and size 3. The stamps
     * change the same item objects that setNewses added to the shown list.
     */
    protected Intent initIntent(List<News> newsList) {
        Intent intent = new Intent(NewsListOfflineActivity.this, OfflineOverrideService.class);
        for (int i = 0; i < newsList.size(); i++) {
            News news = newsList.get(i);
            news.setNewsUrlId(getCityUrlId());
            news.setLevel(getNewsLevel());
            news.setPage(currentPage);
            intent.putExtra("news_" + i, news);
        }
        intent.putExtra("cityUrlId", getCityUrlId());
        intent.putExtra("page", currentPage);
        intent.putExtra("size", newsList.size());

        return intent;
    }

    @Override
    protected void refreshDataTaskExecute() {
        new RefreshDataTask().execute();
    }

    @Override
    protected void loadMoreDataTaskExecute() {
        new LoadMoreDataTask().execute();
    }

    /**
     * Supply the city id and level that initIntent stamps on each item sent for storage.
     */
    protected abstract String getCityUrlId();

    protected abstract int getNewsLevel();

    protected class LoadMoreDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // without a connection, page through the offline copy instead
            if (ConnectionWatcher.isNetConnected(NewsListOfflineActivity.this)) {
                // setNewses hands the network page to saveOffline once it has arrived.
                loadMoreData();
            } else {
                loadDatabaseAfter();
                // Hands the stored page just read to saveOffline, which decides in the background
                // whether to store it.
                saveOffline(newData);
            }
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
            // Offline, the refresh restarts the page count and replaces the list with stored page
            // 1 instead of querying the network.
            if (ConnectionWatcher.isNetConnected(NewsListOfflineActivity.this)) {
                refreshData();
            } else {
                currentPage = 0;
                loadDatabaseFirst();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            ptrListView.onRefreshComplete();
        }
    }

    protected class RefreshDataInBackgroundTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            refreshDataInBackground();
            return null;
        }
    }

    /**
     * Startup load: the stored page appears first, then onPostExecute starts the quiet network
     * refresh, whose page replaces it and is passed on to saveOffline.
     */
    protected class LoadDatabaseTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            loadDatabaseFirst();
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
            new RefreshDataInBackgroundTask().execute();
        }
    }
}
