/*
 * Abstract search screen that sends a typed keyword to a searching service and shows paged results
 * in a pull-to-refresh list. Subclasses supply the adapter and the service, and onCreate stores
 * them before initView binds the adapter to the list's inner ListView. A keyboard search or a
 * pull-down runs refreshData, which restarts at page 1; a pull-up runs loadMoreData for the next
 * page. Both run off the UI thread on one serial queue and pass their results to setData, which
 * updates the newses list the adapter displays.
 */
package com.drasatro.merchant.activity.searching;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.searching.SearchingServiceImpl;
import com.selvovex.android.widget.pulltorefresh.PullToRefreshBase;
import com.selvovex.android.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_searching)
public abstract class SearchingActivity extends MerchantActivity {

	/**
	 * Values for setData's type argument: LOAD_MORE appends to newses, REFRESH replaces it.
	 */
	public final static int LOAD_MORE = 1;
	public final static int REFRESH = 2;

	@ViewById(R.id.back_btn)
	protected ImageButton backBtn;

	@ViewById(R.id.keyword_value)
	protected EditText keywordField;

	@ViewById(R.id.clear_btn)
	protected ImageButton clearBtn;

	@ViewById(R.id.ptr_listView)
	protected PullToRefreshListView ptrListView;

	@ViewById(R.id.sEmptyGroup)
	protected LinearLayout emptyGroup;

	@ViewById(R.id.cancel_txt)
	protected TextView cancelTxt;

	protected BaseAdapter adapter;

	protected SearchingServiceImpl service;
	/**
	 * Last page requested from the service; it is 0 before any search, so the first query asks for
	 * page 1.
	 */
	protected int currentPage = 0;
	/**
	 * Keyword captured when a search starts; later pull-down and pull-up queries reuse it, not the
	 * field's current text.
	 */
	protected String keyword;

	protected List<News> newses = new ArrayList<News>();
	protected List<News> newData;
	protected ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base window has no title (MerchantNoActionBarActivity): a toolbar stands as the action bar.
		setActionBar(new Toolbar(this));
		getActionBar().hide();
		adapter = getAdapter();
		service = getSearchingService();
	}

	@Override
	protected void initView() {
		listView = ptrListView.getRefreshableView();
		listView.setAdapter(adapter);
		emptyGroup.setVisibility(View.GONE);
	}

	@Override
	protected void initListener() {
		keywordField.addTextChangedListener(keywordValueWatch);
		keywordField.setOnEditorActionListener(actionListener);
		ptrListView.setOnRefreshListener(ptrListener);
	}

	@Override
	protected void initData() {
	}

	/**
	 * Requests currentPage + 1. On failure the counter steps back, so the next pull-up retries the
	 * same page: with page 2 loaded and page 3 failing, currentPage returns to 2. The shared
	 * serial queue keeps this method and refreshData from changing currentPage at the same time.
	 */
	@Background(serial = "searching")
	protected void loadMoreData() {
		try {
			newData = service.query(keyword, ++currentPage);
		} catch (Exception e) {
			e.printStackTrace();
			currentPage--;
			showNetErrorHint();
			return;
		}

		setData(newData, LOAD_MORE);
	}

	/**
	 * Resets to 0 and then pre-increments, so every refresh queries page 1. On failure currentPage
	 * stays 1 and newses keeps its old items.
	 */
	@Background(serial = "searching")
	protected void refreshData() {
		currentPage = 0;
		newData = new ArrayList<News>();
		try {
			newData = service.query(keyword, ++currentPage);
		} catch (Exception e) {
			e.printStackTrace();
			showNetErrorHint();
			return;
		}

		setData(newData, REFRESH);
	}

	/**
	 * Called from background methods, so it is posted to the UI thread before touching views or
	 * the adapter's list. An empty refresh clears newses and shows the empty group; an empty
	 * load-more never changes newses and only shows a toast.
	 */
	@UiThread
	protected void setData(List newData, int type) {
		// Stops the pull indicator in every branch, including empty results.
		ptrListView.onRefreshComplete();
		if (type == REFRESH && newData.isEmpty()) {
			newses.clear();
			adapter.notifyDataSetChanged();
			emptyGroup.setVisibility(View.VISIBLE);
		} else if (type == LOAD_MORE && newData.isEmpty()) {
			makeToast(getResources().getString(R.string.null_data_hint));
		} else {
			emptyGroup.setVisibility(View.GONE);

			if (type == REFRESH) {
				newses.clear();
			}

			newses.addAll(newData);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * A blank or whitespace-only keyword only shows a hint. Otherwise the untrimmed text is stored
	 * and a refresh starts.
	 */
	protected void onSearchingBtn() {
		keyword = keywordField.getText().toString();
		if (keyword.trim().length() == 0) {
			makeToast(R.string.search_hint);
		} else {
			refreshData();
		}
	}

	@Click(R.id.clear_btn)
	protected void onClearBtn() {
		keywordField.setText("");
	}

	@Click(R.id.back_btn)
	@Override
	protected void onBackBtn() {
		finish();
	}

	@Click(R.id.cancel_txt)
	protected void onCancelTxt() {
		finish();
	}

	/**
	 * Posted to the UI thread because both background loaders call it. Ending the pull indicator
	 * here keeps the list from staying in the refreshing state after a failed query.
	 */
	@UiThread
	protected void showNetErrorHint() {
		ptrListView.onRefreshComplete();
		showNetworkUnavailableTip();
	}

	private TextWatcher keywordValueWatch = new TextWatcher() {

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		// Shows the clear button only while the field holds text.
		public void afterTextChanged(Editable s) {
			if (TextUtils.isEmpty(s)) {
				clearBtn.setVisibility(View.INVISIBLE);
			} else {
				clearBtn.setVisibility(View.VISIBLE);
			}
		}

	};

	private TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				onSearchingBtn();
			}
			return false;
		}

	};

	private PullToRefreshBase.OnRefreshListener2<ListView> ptrListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			refreshData();
		}

		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			loadMoreData();
		}
	};

	/**
	 * Marks the item read in memory and records its id in the database. The id must be a numeric
	 * string, or Integer.parseInt throws NumberFormatException.
	 */
	protected void setNewsRead(News news) {
		news.setIsRead(true);
		DatabaseManager.getInstance(getApplicationContext()).addReadNews(Integer.parseInt(news.getId()));
		adapter.notifyDataSetChanged();
	}

	protected abstract BaseAdapter getAdapter();

	protected abstract SearchingServiceImpl getSearchingService();

	@Override
	protected boolean getAddActionBar() {
		return false;
	}

}
