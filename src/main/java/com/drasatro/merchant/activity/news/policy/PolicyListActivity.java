/*
 * Policy news list screen built on NewsListCacheActivity. It supplies the policy service and a
 * PolicyAdapter over the inherited newses list. A row tap marks that item read and opens
 * PolicyDetailActivity with it.
 */
package com.drasatro.merchant.activity.news.policy;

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
public class PolicyListActivity extends NewsListCacheActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.policy_list_activity_title));
	}
	
	@Override
	protected NewsService getNewsService() {
		return ServiceFactory.getPolicyService();
	}
	
	@Override
	protected BaseAdapter getAdapter() {
		return new PolicyAdapter(this, newses);
	}

	@ItemClick(R.id.ptr_listview)
	protected void onPolicyListItemClick(int position) {
		// List positions run one ahead of newses indices, so the row at position 1 reads
		// newses.get(0).
		News news = this.newses.get(position - 1);
		setNewsRead(news);
		PolicyDetailActivity_.intent(this).news(news).start();
	}
}
