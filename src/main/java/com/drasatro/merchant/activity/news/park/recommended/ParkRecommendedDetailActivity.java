/*
 * Shows one recommended-park item in the shared detail screen, titled with
 * park_recommend_list_activity_title, while getNewsType reports the
 * park_news_detail_activity_title text.
 */
package com.drasatro.merchant.activity.news.park.recommended;

import android.os.Bundle;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.CategoryDetailActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_news_detail)
public class ParkRecommendedDetailActivity extends CategoryDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getText(R.string.park_recommend_list_activity_title));
	}

	/**
	 * Runs the page script Article.diy('本地概况') in webView in place of the base hideUpdateTime
	 * behaviour.
	 */
	@Override
	protected void hideUpdateTime() {
		// 隐藏时间
		webView.loadUrl("javascript:Article.diy('本地概况');");
	}

	@Override
	protected String getNewsType() {
		return getText(R.string.park_news_detail_activity_title)
				.toString();
	}

}
