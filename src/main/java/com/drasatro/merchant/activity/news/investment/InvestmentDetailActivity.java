/*
 * Shows one investment news item in the shared news detail layout. It sets the investment title
 * and reports that title as its news type. Instead of hiding the update time, it runs a JavaScript
 * call in the web view.
 */
package com.drasatro.merchant.activity.news.investment;

import android.os.Bundle;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.CategoryDetailActivity;
import com.drasatro.merchant.entity.News;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_news_detail)
public class InvestmentDetailActivity extends CategoryDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getText(R.string.investment_list_activity_title));
	}
	
	@Override
	public void setNews(News news) {
		// Only delegates to the parent, so the stored news handling is unchanged.
		super.setNews(news);
	}
	
	@Override
	protected void hideUpdateTime() {
		// The page's Article.diy function is called with a fixed text label. This runs in place of
		// whatever the parent's hideUpdateTime does.
		webView.loadUrl("javascript:Article.diy('本地概况');");
	}

	@Override
	protected String getNewsType() {
		return getResources().getText(R.string.investment_list_activity_title).toString();
	}
}
