/*
 * Detail screen for a policy news item, built on CategoryDetailActivity. The same policy list
 * title string sets the screen title and is reported as the news type.
 */
package com.drasatro.merchant.activity.news.policy;

import android.os.Bundle;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.CategoryDetailActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_news_detail)
public class PolicyDetailActivity extends CategoryDetailActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getText(R.string.policy_list_activity_title));
	}
	
	@Override
	protected String getNewsType() {
		return getText(R.string.policy_list_activity_title).toString();
	}
}
