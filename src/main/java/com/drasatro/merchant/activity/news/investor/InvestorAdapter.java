/*
 * Adapts a list of News items for the investor screens by passing the context and the list
 * unchanged to NewsCoverLeftHoldAdapter.
 */
package com.drasatro.merchant.activity.news.investor;

import android.content.Context;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.wdigets.NewsCoverLeftHoldAdapter;

import java.util.List;

public class InvestorAdapter extends NewsCoverLeftHoldAdapter {

	public InvestorAdapter(Context context, List<News> data) {
		super(context, data);
	}
}
