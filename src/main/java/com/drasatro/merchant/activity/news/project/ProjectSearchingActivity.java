/*
 * Project search screen built on SearchingActivity. It uses the project searching service and
 * ProjectAdapter rows. A tap marks the item read and opens ProjectDetailActivity.
 */
package com.drasatro.merchant.activity.news.project;

import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.searching.SearchingActivity;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.searching.SearchingServiceImpl;
import com.drasatro.merchant.util.DpPxHelper;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;

@EActivity(R.layout.activity_searching)
public class ProjectSearchingActivity extends SearchingActivity {
	@Override
	protected void initView() {
		super.initView();
		
		// setDivider resets the divider height from the drawable, which is zero for null. The 10dp
		// height must therefore be set afterwards, leaving a blank gap between cards.
		listView.setDivider(null);
		listView.setDividerHeight(DpPxHelper.dip2px(this, 10));
		listView.setSelector(R.drawable.news_fill_item_bg);
	}
	
	@Override
	protected BaseAdapter getAdapter() {
		return new ProjectAdapter(this, newses);
	}

	@Override
	protected SearchingServiceImpl getSearchingService() {
		return ServiceFactory.getProjectSearchingService();
	}
	
	@ItemClick(R.id.ptr_listView)
	protected void onListItemClick(int position) {
		News news = newses.get(position - 1);
		setNewsRead(news);
		ProjectDetailActivity_.intent(this).news(news).start();
	}
}
