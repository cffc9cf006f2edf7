/*
 * Detail screen for a recommended project. It is titled with the recommended-list string but
 * reports the project list title as its news type, the same type ProjectDetailActivity reports.
 */
package com.drasatro.merchant.activity.news.project.recommended;

import android.os.Bundle;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.CategoryDetailActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_news_detail)
public class ProjectRecommendedDetailActivity extends CategoryDetailActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.project_recommend_list_activity_title);
	}
	
	@Override
	protected void hideUpdateTime() {
		// Runs the same Article.diy page script call as ProjectDetailActivity in place of the
		// inherited behaviour.
		webView.loadUrl("javascript:Article.diy('本地概况');");
	}
	
	@Override
	protected String getNewsType() {
		return getText(R.string.project_list_activity_title).toString();
	}
}
