/*
 * Lists local news loaded through the service from ServiceFactory.getLocalService and shows it in
 * LocalNewsAdapter over the inherited newses list. The base class calls getNewsService and
 * getAdapter to fill and display that list. A tap marks the item read and opens
 * LocalNewsDetailActivity with that News.
 */
package com.drasatro.merchant.activity.news.local;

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
public class LocalNewsListActivity extends NewsListCacheActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.local_list_activity_title);
	}

	@Override
	protected NewsService getNewsService() {
		return ServiceFactory.getLocalService();
	}

	@Override
	protected BaseAdapter getAdapter() {
		return new LocalNewsAdapter(LocalNewsListActivity.this, newses);
	}

	@ItemClick(R.id.ptr_listview)
	protected void onLocalListItemClick(final int position) {
		// Click positions run one ahead of newses indices, so position 1 opens newses.get(0), and
		// a click reported at position 0 would index -1 and throw.
		final News news = newses.get(position - 1);
		setNewsRead(news);
		LocalNewsDetailActivity_.intent(LocalNewsListActivity.this).news(news).start();
	}

}
