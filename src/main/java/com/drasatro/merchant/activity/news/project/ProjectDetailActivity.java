/*
 * Detail screen for a project news item on top of CategoryDetailActivity, titled and typed with
 * the project list title string.
 */
package com.drasatro.merchant.activity.news.project;

import android.os.Bundle;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.CategoryDetailActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_news_detail)
public class ProjectDetailActivity extends CategoryDetailActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getText(R.string.project_list_activity_title));
	}
	
	/**
	 * Instead of the inherited behaviour, this runs the page script's Article.diy with a fixed
	 * label inside the web view.
	 */
	@Override
	protected void hideUpdateTime() {
		webView.loadUrl("javascript:Article.diy('本地概况');");
	}
	
	@Override
	protected String getNewsType() {
		return getResources().getText(R.string.project_list_activity_title).toString();
	}
}
