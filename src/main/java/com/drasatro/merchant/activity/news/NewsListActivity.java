/*
 * Base screen for a pull-to-refresh list of News items that switches between the list, a
 * network-error group and an empty-result group. Subclasses supply the NewsService and adapter in
 * onCreate and decide how the pull gestures start work. The pull listener calls those task
 * launchers, which reach the @Background query methods here. Each query method stores its page in
 * newData and currentPage, then passes the page to setNewses on the UI thread. There, a type tag
 * decides whether the shared newses list is replaced or appended to before the adapter is
 * notified.
 */
package com.drasatro.merchant.activity.news;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.News.NewsService;
import com.drasatro.merchant.service.searching.SearchingServiceImpl;
import com.selvovex.android.widget.pulltorefresh.ILoadingLayout;
import com.selvovex.android.widget.pulltorefresh.PullToRefreshBase;
import com.selvovex.android.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ptr_listview_layout)
public abstract class NewsListActivity extends MerchantActivity {
    /**
     * These tags are compile-time constants because switchView uses them as case labels to pick
     * which view group is visible.
     */
    protected final static int NEWS_LIST_VIEW = 0;
    protected final static int NET_ERROR_GROUP = 1;
    protected final static int EMPTY_RESULT_GROUP = 2;
    protected final static int SEARCHING_EMPTY_RESULT_GROUP = 3;

    @ViewById(R.id.ptr_listview)
    protected PullToRefreshListView ptrListView;
    /**
     * Inner list of ptrListView, fetched in initView; the adapter is attached to it rather than to
     * the pull wrapper.
     */
    protected ListView listView;
    @ViewById(R.id.netErrorGroup)
    protected LinearLayout netErrorGroup;
    @ViewById(R.id.refreshBtn)
    protected Button refreshBtn;
    @ViewById(R.id.emptyResultGroup)
    protected LinearLayout emptyResultGroup;
    @ViewById(R.id.emptyImg)
    protected ImageView emptyImg;
    @ViewById(R.id.emptyHintValue)
    protected TextView emptyHintValue;
    @ViewById(R.id.emptyActivityRefreshBtn)
    protected Button emptyActivityRefreshBtn;

    protected Resources resources;

    /**
     * Type tags passed to setNewses to say where a page came from; setNewses clears the shown list
     * first only for LOAD_DATABASE_FIRST, REFRESH_DATA and REFRESH_DATA_IN_BACKGROUND, and appends
     * for the rest.
     */
    protected int LOAD_DATABASE_FIRST = 0;
    protected int LOAD_DATABASE_AFTER = 1;
    protected int LOAD_CACHE = 2;
    protected int LOAD_MORE_DATA = 3;
    protected int REFRESH_DATA = 4;
    protected int REFRESH_DATA_IN_BACKGROUND = 5;

    protected NewsService service;

    protected BaseAdapter adapter;
    /**
     * Backing list the adapter shows; setNewses is where items are cleared and added, always on
     * the UI thread.
     */
    protected List<News> newses = new ArrayList<News>();
    /**
     * Most recent page returned by a query or read, shared between the background methods and
     * setNewses.
     */
    protected List<News> newData;
    /**
     * Number of the last page loaded; 0 means none yet, so the first query asks for page 1.
     */
    protected int currentPage = 0;
    /**
     * Filter passed to query by refresh and load-more; the quiet refresh and the retry button pass
     * an empty string instead of this field.
     */
    protected String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are obtained once here, so initView can attach the adapter and every later query
        // has a service.
        service = getNewsService();
        adapter = getAdapter();
    }

    @Override
    protected void initView() {
        listView = ptrListView.getRefreshableView();
        listView.setAdapter(adapter);
        setListViewLoadingText();
    }

    @Override
    protected void initListener() {
        ptrListView.setOnRefreshListener(onRefreshListener2);
    }

    /**
     * Pull down reloads from the first page and pull up fetches the next one; both go through the
     * subclass launchers, so each subclass picks where the data comes from.
     */
    protected PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            refreshDataTaskExecute();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadMoreDataTaskExecute();
        }
    };

    protected void setListViewLoadingText() {
        resources = getResources();

        // The two booleans select the top and bottom loading layouts in turn, so each pull
        // direction gets its own labels.
        ILoadingLayout startLabels = ptrListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel(resources.getString(R.string.pull_to_refresh_from_top_pull_label));
        startLabels.setRefreshingLabel(resources.getString(R.string.pull_to_refresh_from_top_refreshing_label));
        startLabels.setReleaseLabel(resources.getString(R.string.pull_to_refresh_from_top_release_label));

        ILoadingLayout endLabels = ptrListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(resources.getString(R.string.pull_to_refresh_from_bottom_pull_label));
        endLabels.setRefreshingLabel(resources.getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
        endLabels.setReleaseLabel(resources.getString(R.string.pull_to_refresh_from_bottom_release_label));
    }

    @Background
    protected void loadMoreData() {
        try {
            // currentPage advances only after query returns, so a failed load-more asks for the
            // same page next time; for example, after page 2 a failure leaves currentPage at 2 and
            // the retry requests page 3 again.
            newData = service.query(currentPage + 1, keyword);
            currentPage++;
        } catch (Exception e) {
            e.printStackTrace();
            showNetErrorHint();
            return;
        }
        setNewses(newData, LOAD_MORE_DATA);
    }

    @Background
    protected void refreshData() {
        // Resetting to 0 and pre-incrementing requests page 1 and leaves currentPage at 1, so the
        // next load-more asks for page 2.
        currentPage = 0;
        try {
            newData = service.query(++currentPage, keyword);
        } catch (Exception e) {
            e.printStackTrace();
            showNetErrorHint();
            return;
        }
        setNewses(newData, REFRESH_DATA);
    }

    /**
     * Quiet refresh run after the first local load: it requests page 1 without the keyword, and a
     * failed request switches to the error view only when nothing is on screen yet.
     */
    @Background
    protected void refreshDataInBackground() {
        currentPage = 0;

        try {
            newData = service.query(++currentPage, "");

        } catch (Exception e) {
            e.printStackTrace();
            if (newses.isEmpty()) {
                switchView(NET_ERROR_GROUP);
                showNetErrorHint();
                return;
            }
        }
        // The empty view is chosen only when both the shown list and the fresh page are empty; a
        // searching service gets the search-specific image and hint.
        if (newses.isEmpty() && newData.isEmpty()) {
            if (service instanceof SearchingServiceImpl) {
                switchView(SEARCHING_EMPTY_RESULT_GROUP);
            } else {
                switchView(EMPTY_RESULT_GROUP);
            }

        } else {
            setNewses(newData, REFRESH_DATA_IN_BACKGROUND);
        }
    }

    /**
     * A null page is ignored. An empty page shows a toast for load-more, shows the empty view for
     * a user refresh and does nothing for the other types. The parameter shadows the field, so
     * this.newses is the shown list.
     */
    @UiThread
    protected void setNewses(List<News> newses, int type) {
        if (newses != null) {
            if (newses.isEmpty()) {
                if (type == LOAD_MORE_DATA) {
                    makeToast(R.string.null_data_hint);
                }
                if (type == REFRESH_DATA) {
                    if (service instanceof SearchingServiceImpl) {
                        switchView(SEARCHING_EMPTY_RESULT_GROUP);
                    } else {
                        switchView(EMPTY_RESULT_GROUP);
                    }
                }
            } else {
                if (newses.size() > 0) {
                    switchView(NEWS_LIST_VIEW);
                }

                // For example, a REFRESH_DATA page of 10 replaces a list of 30 with those 10,
                // while a LOAD_MORE_DATA page of 10 makes it 40.
                if (type == REFRESH_DATA || type == REFRESH_DATA_IN_BACKGROUND || type == LOAD_DATABASE_FIRST) {
                    this.newses.clear();
                }
                this.newses.addAll(newses);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @UiThread
    protected void showProgress() {
        showAsyncProgressDialog();
    }

    @UiThread
    protected void hideProgress() {
        hideProcessingIndicator();
    }

    @UiThread
    protected void showNetErrorHint() {
        showNetworkUnavailableTip();
    }

    /**
     * Toggles only the list and the network-error group; unlike switchView, it leaves the
     * empty-result group as it is.
     */
    @UiThread
    protected void set404HintVisibility(boolean isShow) {
        if (isShow) {
            ptrListView.setVisibility(View.GONE);
            netErrorGroup.setVisibility(View.VISIBLE);
        } else {
            ptrListView.setVisibility(View.VISIBLE);
            netErrorGroup.setVisibility(View.GONE);
        }
    }

    @UiThread
    protected void showRequestTimeoutHint() {
        showRequestTimeoutTip();
    }

    @UiThread
    protected void showNullDataToast() {
        makeToast(R.string.null_data_hint);
    }

    /**
     * The item is marked read in memory first; its id must parse as an int, or Integer.parseInt
     * throws NumberFormatException before the database write and the redraw.
     */
    protected void setNewsRead(News news) {
        news.setIsRead(true);
        DatabaseManager.getInstance(getApplicationContext()).addReadNews(Integer.parseInt(news.getId()));
        adapter.notifyDataSetChanged();
    }

    /**
     * Retry button handler, run on a background thread with the same steps as
     * refreshDataInBackground: page 1 without the keyword, then the error, empty or list view.
     */
    @Background
    @Click(R.id.refreshBtn)
    protected void onRefreshBtn() {
        currentPage = 0;
        try {
            newData = service.query(++currentPage, "");

        } catch (Exception e) {
            e.printStackTrace();
            if (newses.isEmpty()) {
                switchView(NET_ERROR_GROUP);
                showNetErrorHint();
                return;
            }
        }
        if (newses.isEmpty() && newData.isEmpty()) {
            if (service instanceof SearchingServiceImpl) {
                switchView(SEARCHING_EMPTY_RESULT_GROUP);
            } else {
                switchView(EMPTY_RESULT_GROUP);
            }

        } else {
            setNewses(newData, REFRESH_DATA_IN_BACKGROUND);
        }
    }

    /**
     * Shows one of the list, the network-error group and the empty-result group and hides the
     * other two; the two empty cases differ only in image and hint text, and an unknown tag falls
     * through to the list.
     */
    @UiThread
    protected void switchView(int view) {
        switch (view) {
            case NET_ERROR_GROUP:
                ptrListView.setVisibility(View.GONE);
                netErrorGroup.setVisibility(View.VISIBLE);
                emptyResultGroup.setVisibility(View.GONE);
                break;
            case EMPTY_RESULT_GROUP:
                ptrListView.setVisibility(View.GONE);
                netErrorGroup.setVisibility(View.GONE);
                emptyResultGroup.setVisibility(View.VISIBLE);
                emptyImg.setImageResource(R.drawable.empty_result_img);
                emptyHintValue.setText(R.string.empty_result_hint);
                break;
            case SEARCHING_EMPTY_RESULT_GROUP:
                ptrListView.setVisibility(View.GONE);
                netErrorGroup.setVisibility(View.GONE);
                emptyResultGroup.setVisibility(View.VISIBLE);
                emptyImg.setImageResource(R.drawable.searching_empty_result_img);
                emptyHintValue.setText(R.string.search_result_empty_hint);
                break;
            case NEWS_LIST_VIEW:
            default:
                ptrListView.setVisibility(View.VISIBLE);
                netErrorGroup.setVisibility(View.GONE);
                emptyResultGroup.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Called once from onCreate; the returned service serves every query, cache read and database
     * read in these classes.
     */
    protected abstract NewsService getNewsService();

    protected abstract BaseAdapter getAdapter();

    /**
     * Called by the pull listener; the shown implementations run the matching load in an AsyncTask
     * and end the pull animation in onPostExecute.
     */
    protected abstract void loadMoreDataTaskExecute();

    protected abstract void refreshDataTaskExecute();

}
