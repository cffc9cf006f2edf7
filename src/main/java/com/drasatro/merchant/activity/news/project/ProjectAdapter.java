/*
 * Project news list adapter that adds nothing to NewsCoverFillHolderAdapter; ProjectListActivity
 * and both project searching screens use it.
 */
package com.drasatro.merchant.activity.news.project;

import android.content.Context;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.wdigets.NewsCoverFillHolderAdapter;

import java.util.List;

public class ProjectAdapter extends NewsCoverFillHolderAdapter {
	public ProjectAdapter(Context context, List<News> data) {
		super(context, data);
	}
}
