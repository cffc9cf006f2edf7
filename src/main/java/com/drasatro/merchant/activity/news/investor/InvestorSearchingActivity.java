/*
 * Searches investor news through SearchingActivity, using the investor searching service and
 * InvestorAdapter. Tapping a result marks it read and opens InvestorDetailActivity for it.
 */
package com.drasatro.merchant.activity.news.investor;

import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.searching.SearchingActivity;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.searching.SearchingServiceImpl;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;

@EActivity(R.layout.activity_searching)
public class InvestorSearchingActivity extends SearchingActivity {

	@Override
	protected BaseAdapter getAdapter() {
		return new InvestorAdapter(this, newses);
	}

	@Override
	protected SearchingServiceImpl getSearchingService() {
		return ServiceFactory.getInvestorSearchingService();
	}

	@ItemClick(2131361949)
	protected void onListItemClick(int position) {
		// The position is one ahead of the index, so position 1 selects the first result in
		// newses.
		News news = newses.get(position - 1);
		setNewsRead(news);
		InvestorDetailActivity_.intent(this).news(news).start();
	}
}
