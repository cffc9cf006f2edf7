/*
 * Lists economy news through NewsListCacheActivity, supplying the economy service and adapter and
 * setting the economy title once the parent's onCreate has run. Tapping a row marks the item read
 * and opens EconomyDetailActivity with that item.
 */
package com.drasatro.merchant.activity.news.economy;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.NewsListCacheActivity;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.News.NewsService;
import com.drasatro.merchant.service.ServiceFactory;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;

@EActivity(R.layout.ptr_listview_layout)
public class EconomyListActivity extends NewsListCacheActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.economy_list_activity_title));
	}


	@Override
	protected NewsService getNewsService() {
		return ServiceFactory.getEconomyService();
	}

	@Override
	protected BaseAdapter getAdapter() {
		return new EconomyAdapter(this, newses);
	}

	@ItemClick(R.id.ptr_listview)
	protected void onEconomyListItemClick(int position) {
		// Subtracting one turns the clicked position into an index, so position 1 is the first
		// news item.
		News news = newses.get(position - 1);
		setNewsRead(news);
		EconomyDetailActivity_.intent(this).news(news).start();
	}
}
