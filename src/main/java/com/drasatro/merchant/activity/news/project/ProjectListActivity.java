/*
 * Project news list backed by NewsListOfflineActivity, with its own back, search and filter
 * buttons in place of the added action bar. The filter button opens the industry filter for a
 * result. A returned industry swaps the inherited service between the plain project service and
 * the project searching service, then refreshes the list. Search opens ProjectSearchingActivity,
 * and a row tap opens ProjectDetailActivity for that item.
 */
package com.drasatro.merchant.activity.news.project;

import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.NewsListOfflineActivity;
import com.drasatro.merchant.activity.tools.filter.ProjectIndustryFilterActivity_;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.News.NewsService;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.util.DpPxHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_project_list)
public class ProjectListActivity extends NewsListOfflineActivity {
	@ViewById(R.id.backBtn)
	protected ImageButton backBtn;
	@ViewById(R.id.searchBtn)
	protected ImageButton searchBtn;
	@ViewById(R.id.filterBtn)
	protected ImageButton filterBtn;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code alone; any result code other than 31 is handled only by
		// super.
		switch(resultCode) {
			// result of the industry filter
			case 31:
				keyword = data.getStringExtra("industry");
				// The value 全部 restores the unfiltered project service. Any other industry, null
				// included, selects the searching service with that industry kept as keyword; both
				// are set before refreshData() so the refresh sees them.
				if ("全部".equals(keyword)) {
					service = getNewsService();
				} else {
					service = ServiceFactory.getProjectSearchingService();
				}
				refreshData();
				break;
		}
	}
	
	@Override
	protected void initView() {
		super.initView();
		
		listView.setDividerHeight(DpPxHelper.dip2px(this, 10));
		listView.setSelector(R.drawable.news_fill_item_bg);
	}

	@Override
	protected NewsService getNewsService() {
		return ServiceFactory.getProjectService();
	}
	
	@Override
	protected BaseAdapter getAdapter() {
		return new ProjectAdapter(this, newses);
	}
	
	@ItemClick(R.id.ptr_listview)
	protected void onProjectListItemClick(int position) {
		// Same one-off offset as the other lists: position 1 is newses.get(0). Unlike the policy
		// and searching screens, no read mark is set here.
		News news = newses.get(position - 1);
		ProjectDetailActivity_.intent(this).news(news).start();
	}

	@Override
	protected String getCityUrlId() {
		return config.projectNewsUrlId().get();
	}


	@Override
	protected int getNewsLevel() {
		return 1;
	}
	
	@Override
	protected boolean getAddActionBar() {
		return false;
	}
	
	@Click(R.id.backBtn)
	@Override
	protected void onBackBtn() {
		finish();
	}
	
	@Click(R.id.searchBtn)
	protected void onSearchBtn() {
		ProjectSearchingActivity_.intent(this).start();
	}
	
	@Click(R.id.filterBtn)
	protected void onFilterBtn() {
		ProjectIndustryFilterActivity_.intent(this).startForResult(1);
	}
}
