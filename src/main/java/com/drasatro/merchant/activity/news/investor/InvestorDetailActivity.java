/*
 * Shows one investor news item in the shared news detail layout, titled with the investor list
 * title string. It also reports that string as its news type.
 */
package com.drasatro.merchant.activity.news.investor;

import android.os.Bundle;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.CategoryDetailActivity;
import com.drasatro.merchant.entity.News;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_news_detail)
public class InvestorDetailActivity extends CategoryDetailActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getText(R.string.investor_list_activity_title));
	}
	
	@Override
	public void setNews(News news) {
		super.setNews(news);
	}

	protected boolean ADD_TO_FAVORITE = true;

	@Override
	protected String getNewsType() {
		// Reads the same resource as the title, so the type string and the heading match.
		return getResources().getText(R.string.investor_list_activity_title).toString();
	}
}
