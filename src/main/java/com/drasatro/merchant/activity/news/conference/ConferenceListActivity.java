/*
 * Lists conference news on top of NewsListCacheActivity, which gets its data source from
 * getNewsService and its row adapter from getAdapter. getAddActionBar returns false, and this
 * layout has its own back and search buttons instead. Tapping a row marks that item read and opens
 * the conference detail screen for it. The back button finishes the screen, and the search button
 * opens the conference search screen.
 */
package com.drasatro.merchant.activity.news.conference;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.NewsListCacheActivity;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.News.NewsService;
import com.drasatro.merchant.service.ServiceFactory;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_conference_news_list)
public class ConferenceListActivity extends NewsListCacheActivity {

	@ViewById(R.id.backBtn)
	protected ImageButton backBtn;
	@ViewById(R.id.searchBtn)
	protected ImageButton searchBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected NewsService getNewsService() {
		return ServiceFactory.getConferenceService();
	}

	@Override
	protected BaseAdapter getAdapter() {
		return new ConferenceAdapter(this, newses);
	}

	@Override
	protected boolean getAddActionBar() {
		return false;
	}

	@ItemClick(R.id.ptr_listview)
	protected void onConferenceListItemClick(int position) {
		// The position is one ahead of the index, so position 1 maps to the first element of
		// newses.
		News news = newses.get(position - 1);
		// The item is marked read before its detail screen starts.
		setNewsRead(news);
		ConferenceDetailActivity_.intent(this).news(news).start();
	}

	@Click(R.id.backBtn)
	@Override
	protected void onBackBtn() {
		finish();
	}

	@Click(R.id.searchBtn)
	protected void onSearchBtn() {
		ConferenceSearchingActivity_.intent(this).start();
	}
}
