/*
 * Shows a paged list of investors in a pull-to-refresh list, with a call bar that hides while the
 * finger drags up and slides back in while it drags down. On start, LoadCacheTask loads page 1
 * from the service cache behind a progress dialog, then refreshDataInBackground replaces it with
 * page 1 from the network. Pulling down reloads page 1 and pulling up appends the next page. Every
 * load writes the shared newData and currentPage fields and passes the page to setNewses on the UI
 * thread, which either replaces or appends to investorList before notifying the adapter.
 */
package com.drasatro.merchant.activity.tools.directory;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.entity.Investor;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.directory.InvestorDirectoryService;
import com.drasatro.merchant.util.TelHelper;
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

@EActivity(R.layout.activity_investor_directory)
public class InvestorDirectoryActivity extends MerchantActivity {

    protected BaseAdapter adapter;

    /**
     * Load kinds passed to setNewses: only LOAD_CACHE skips the empty-result toast, and only the
     * two refresh kinds clear the list before adding.
     */
    protected int LOAD_CACHE = 0;
    protected int LOAD_MORE_DATA = 1;
    protected int REFRESH_DATA = 2;
    protected int REFRESH_DATA_IN_BACKGROUND = 3;

    @ViewById(R.id.ptr_listview)
    protected PullToRefreshListView ptrListView;
    protected ListView listView;
    @ViewById(R.id.descriptionTxt)
    protected TextView descriptionTxt;
    @ViewById(R.id.telGroup)
    protected LinearLayout telGroup;
    @ViewById(R.id.netErrorGroup)
    protected LinearLayout netErrorGroup;

    protected InvestorDirectoryService service;

    /**
     * Rows shown by the adapter built in onCreate; setNewses changes this same list with clear and
     * addAll rather than assigning a new one.
     */
    protected List<Investor> investorList = new ArrayList<Investor>();
    /**
     * Last page fetched by whichever load ran most recently; a failed query leaves the previous
     * value in place.
     */
    protected List<Investor> newData;

    /**
     * Number of the last page requested, pre-incremented before each query so the first request is
     * page 1. Example: after a refresh it is 1, a pull-up asks for page 2, and a failed pull-up
     * rolls it back to 1.
     */
    protected int currentPage = 0;

    protected Animation slideInAnim;
    protected Animation slideOutAnim;

    /**
     * Y position of the previous touch event, compared on each move to tell which way the finger
     * went.
     */
    private float y_old;
    private static final int SCROLL_TO_UP = 0;
    private static final int SCROLL_TO_DOWN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.investor_directory_activity_title);

        adapter = new InvestorDirectoryAdapter(this, investorList);
        service = ServiceFactory.getInvestorDirectoryService();

        slideInAnim = AnimationUtils.loadAnimation(this, R.anim.tel_group_slide_in);
        slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.tel_group_slide_out);
    }

    @Override
    protected void initView() {
        set404HintVisibility(false);

        listView = ptrListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(0xFFBEBEBE));
        listView.setDividerHeight(1);
        listView.setFooterDividersEnabled(true);
        listView.setHeaderDividersEnabled(true);

        setListViewLoadingText();

        setTextSpan();
    }

    /**
     * Colours and enlarges the highlight string inside the description (the size span is in
     * pixels). The highlight must occur in the description, because indexOf returns -1 otherwise
     * and setSpan rejects a negative start.
     */
    protected void setTextSpan() {
        String description = getString(R.string.investor_directory_description);
        String toEdit = getString(R.string.investor_directory_description_edit_span);
        int start = description.indexOf(toEdit);
        int end = start + toEdit.length();

        SpannableString spanText = new SpannableString(description);
        spanText.setSpan(new ForegroundColorSpan(0xFFA40000), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new AbsoluteSizeSpan(40), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        descriptionTxt.setText(spanText);
    }

    @Override
    protected void initListener() {
        ptrListView.setOnRefreshListener(onRefreshListener2);

        // Returning false leaves the event to the list, so scrolling and pull-to-refresh still
        // work. Example: down at y=500, then a move to 480, means the finger went up and the bar
        // hides; a later move to 490 shows it again. y_old is updated on every move, so the
        // direction is judged step by step.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        y_old = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (y_old > event.getY()) {
                            setTelGroupVisibility(SCROLL_TO_UP);
                        } else if (y_old < event.getY()) {
                            setTelGroupVisibility(SCROLL_TO_DOWN);
                        }
                        y_old = event.getY();
                        break;
                    }
                    default:
                        break;
                }

                return false;
            }
        });

        // The bar is made visible as the slide-in starts so the animation is drawn;
        // setTelGroupVisibility relies on this to skip restarting it on later moves.
        slideInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                telGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                telGroup.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void initData() {
        // Starts the chain of cache load, then network refresh.
        new LoadCacheTask().execute();
    }

    /**
     * Runs on the LoadCacheTask worker thread. On an exception it returns without touching the
     * list, and the task's post step still starts the network refresh.
     */
    protected void loadCache() {
        try {
            newData = service.queryFromCache(++currentPage, "");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        setNewses(newData, LOAD_CACHE);
    }

    /**
     * Resets to page 1 and swallows query errors without a network tip. If the query throws,
     * newData still holds what the cache load stored, so that page is applied again. A null result
     * counts as empty. The error group appears only when nothing is shown yet and nothing came
     * back; an empty result over a filled list instead reaches setNewses, which toasts and keeps
     * the rows.
     */
    @Background
    protected void refreshDataInBackground() {
        currentPage = 0;

        try {
            newData = service.query(++currentPage, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == newData)
            newData = new ArrayList<Investor>();

        if (investorList.isEmpty() && newData.isEmpty())
            set404HintVisibility(true);
        else
            setNewses(newData, REFRESH_DATA_IN_BACKGROUND);
    }

    /**
     * Pull-down reload of page 1. currentPage is already 1 when the query throws, so a failure
     * shows the network tip and leaves the current rows unchanged.
     */
    @Background
    protected void refreshData() {
        currentPage = 0;

        try {
            newData = service.query(++currentPage, "");
        } catch (Exception e) {
            e.printStackTrace();
            showNetErrorHint();
            return;
        }

        setNewses(newData, REFRESH_DATA);
    }

    /**
     * Fetches the page after currentPage and appends it. On failure the counter is stepped back so
     * the next pull-up asks for the same page again.
     */
    @Background
    protected void loadMoreData() {
        try {
            newData = service.query(++currentPage, "");
        } catch (Exception e) {
            e.printStackTrace();
            --currentPage;
            showNetErrorHint();
            return;
        }

        setNewses(newData, LOAD_MORE_DATA);
    }

    /**
     * A null or empty page from a network load only shows a toast and keeps the existing rows. A
     * cache result takes the else branch even when empty, so a cold cache shows no toast. Any
     * applied page also hides the error group.
     */
    @UiThread
    protected void setNewses(List<Investor> newList, int type) {
        if ((null == newList || newList.isEmpty()) && type != LOAD_CACHE) {
            makeToast(R.string.null_data_hint);
        } else {
            set404HintVisibility(false);

            if (type == REFRESH_DATA || type == REFRESH_DATA_IN_BACKGROUND) {
                investorList.clear();
            }

            investorList.addAll(newList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The top proxy labels the pull-down refresh and the bottom proxy labels the pull-up load.
     */
    protected void setListViewLoadingText() {
        ILoadingLayout topLabels = ptrListView.getLoadingLayoutProxy(true, false);
        topLabels.setPullLabel(getString(R.string.pull_to_refresh_from_top_pull_label));
        topLabels.setRefreshingLabel(getString(R.string.pull_to_refresh_from_top_refreshing_label));
        topLabels.setReleaseLabel(getString(R.string.pull_to_refresh_from_top_release_label));

        ILoadingLayout bottomLabels = ptrListView.getLoadingLayoutProxy(false, true);
        bottomLabels.setPullLabel(getString(R.string.pull_to_refresh_from_bottom_pull_label));
        bottomLabels.setRefreshingLabel(getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
        bottomLabels.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));
    }

    @UiThread
    protected void showNetErrorHint() {
        showNetworkUnavailableTip();
    }

    @UiThread
    protected void showProgress() {
        showAsyncProgressDialog();
    }

    @UiThread
    protected void hideProgress() {
        hideProcessingIndicator();
    }

    /**
     * Swaps the list and the error group, so exactly one of them is visible.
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

    /**
     * Hides the bar at once when scrolling up. It starts the slide-in only from GONE, so repeated
     * downward moves do not restart the animation.
     */
    @UiThread
    protected void setTelGroupVisibility(int direction) {
        switch (direction) {
            case SCROLL_TO_UP: {
                if (telGroup.getVisibility() == View.VISIBLE) {
                    telGroup.setVisibility(View.GONE);
                }

                break;
            }
            case SCROLL_TO_DOWN: {
                if (telGroup.getVisibility() == View.GONE) {
                    telGroup.startAnimation(slideInAnim);
                }

                break;
            }
            default:
                break;
        }
    }

    @Click(R.id.telGroup)
    protected void onTelGroup() {
        TelHelper.call(this);
    }

    /**
     * Shows the progress dialog before the cache read. Afterwards it ends any refresh indicator,
     * hides the dialog and starts the network refresh, so cached rows appear first and are then
     * replaced.
     */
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
            refreshDataInBackground();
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

    /**
     * Pull-down reloads from page 1 and pull-up appends the next page, each in its own task.
     */
    protected PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            new RefreshDataTask().execute();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            new LoadMoreDataTask().execute();
        }
    };
}
