/*
 * Recommended-project list adapter that adds nothing to NewsCoverFillHolderAdapter;
 * ProjectRecommendedListActivity is its only user in these files.
 */
package com.drasatro.merchant.activity.news.project.recommended;

import android.content.Context;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.wdigets.NewsCoverFillHolderAdapter;

import java.util.List;

public class ProjectRecommendedAdapter extends NewsCoverFillHolderAdapter {
	public ProjectRecommendedAdapter(Context context, List<News> data) {
		super(context, data);
	}
}
