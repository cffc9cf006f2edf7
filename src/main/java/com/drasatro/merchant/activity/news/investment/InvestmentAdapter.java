/*
 * Adapts a list of News items for the investment screens by passing the context and list to
 * NewsCoverFillHolderAdapter.
 */
package com.drasatro.merchant.activity.news.investment;

import android.content.Context;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.wdigets.NewsCoverFillHolderAdapter;

import java.util.List;

public class InvestmentAdapter extends NewsCoverFillHolderAdapter {

	public InvestmentAdapter(Context context, List<News> data) {
		super(context, data);
	}
	
}
