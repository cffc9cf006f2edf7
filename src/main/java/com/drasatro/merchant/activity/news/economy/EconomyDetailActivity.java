/*
 * Shows one economy news item in the shared news detail layout, titled with the economy list title
 * string.
 */
package com.drasatro.merchant.activity.news.economy;

import android.os.Bundle;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.CategoryDetailActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_news_detail)
public class EconomyDetailActivity extends CategoryDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getText(R.string.economy_list_activity_title));
	}

	@Override
	protected String getNewsType() {
		// Reads the same string resource as the title, so the news type and the heading always
		// hold the same text.
		return getText(R.string.economy_list_activity_title).toString();
	}
}
