/*
 * Recommended-project list built on NewsListCacheActivity. It is laid out like
 * ProjectListActivity, with its own back, search and filter buttons and no added action bar, but
 * pull-to-refresh is turned off. An industry returned from the filter switches the inherited
 * service between the recommended service and the recommended searching service, then refreshes.
 * Search opens ProjectRecommendedSearchingActivity, and a row tap opens
 * ProjectRecommendedDetailActivity without marking the item read.
 */
package com.drasatro.merchant.activity.news.project.recommended;

import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.NewsListCacheActivity;
import com.drasatro.merchant.activity.tools.filter.ProjectIndustryFilterActivity_;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.News.NewsService;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.util.DpPxHelper;
import com.selvovex.android.widget.pulltorefresh.PullToRefreshBase;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_project_recommended_list)
public class ProjectRecommendedListActivity extends NewsListCacheActivity {
	@ViewById(R.id.backBtn)
	protected ImageButton backBtn;
	@ViewById(R.id.searchBtn)
	protected ImageButton searchBtn;
	@ViewById(R.id.filterBtn)
	protected ImageButton filterBtn;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(resultCode) {
			// result of the industry filter
			case 31:
				keyword = data.getStringExtra("industry");
				// 全部 goes back to the unfiltered recommended service. Any other value, null
				// included, is kept as keyword and uses the recommended searching service.
				if ("全部".equals(keyword)) {
					service = getNewsService();
				} else {
					service = ServiceFactory.getProjectRecommendedSearchingServiceImpl();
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
		// DISABLED turns off pulling in both directions, so the user cannot pull to reload; the
		// filter result still reloads through refreshData().
		ptrListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	
	@Override
	protected NewsService getNewsService() {
		return ServiceFactory.getProjectRecommendedServiceImpl();
	}
	
	@Override
	protected BaseAdapter getAdapter() {
		return new ProjectRecommendedAdapter(this, newses);
	}
	
	@ItemClick(R.id.ptr_listview)
	protected void onProjectListItemClick(int position) {
		// Position 1 maps to newses.get(0), matching the one-row offset used by the other lists.
		News news = newses.get(position - 1);
		ProjectRecommendedDetailActivity_.intent(this).news(news).start();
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
		ProjectRecommendedSearchingActivity_.intent(this).start();
	}
	
	@Click(R.id.filterBtn)
	protected void onFilterBtn() {
		ProjectIndustryFilterActivity_.intent(this).startForResult(1);
	}
}
