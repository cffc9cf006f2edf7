/*
 * Lists investment news through NewsListOfflineActivity instead of the cache-based parent used by
 * the other lists. The parent gets the investment service, the adapter, a city URL id read from
 * config and a news level of 1. This screen also widens the row dividers and sets a row selector
 * drawable. Unlike the other lists, a tap opens the detail screen without marking the item read.
 */
package com.drasatro.merchant.activity.news.investment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.NewsListOfflineActivity;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.News.NewsService;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.util.DpPxHelper;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;

@EActivity(R.layout.ptr_listview_layout)
public class InvestmentListActivity extends NewsListOfflineActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.investment_list_activity_title);
	}

	@Override
	protected void initView() {
		// The parent's initView runs first, so listView is ready before its divider and selector
		// are changed here.
		super.initView();
		// setDividerHeight takes pixels, so the value 10 goes through DpPxHelper.dip2px first.
		listView.setDividerHeight(DpPxHelper.dip2px(this, 10));
		listView.setSelector(R.drawable.news_fill_item_bg);
	}

	@Override
	protected NewsService getNewsService() {
		return ServiceFactory.getInvestmentService();
	}

	@Override
	protected BaseAdapter getAdapter() {
		return new InvestmentAdapter(this, newses);
	}
	
	@ItemClick(R.id.ptr_listview)
	protected void onInvestmentListItemClick(int position) {
		// The position is shifted by one, so position 1 is newses index 0.
		News news = newses.get(position - 1);
		InvestmentDetailActivity_.intent(this).news(news).start();
	}

	@Override
	protected String getCityUrlId() {
		// Returns the investment URL id held in config, for the parent's use.
		return config.investmentNewsUrlId().get();
	}
	
	@Override
	protected int getNewsLevel() {
		return 1;
	}
}
