/*
 * Adapts a list of News items for the economy screens by passing the context and the list
 * unchanged to NewsCoverLeftHoldAdapter.
 */
package com.drasatro.merchant.activity.news.economy;

import android.content.Context;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.wdigets.NewsCoverLeftHoldAdapter;

import java.util.List;

public class EconomyAdapter extends NewsCoverLeftHoldAdapter {

	public EconomyAdapter(Context context, List<News> data) {
		super(context, data);
	}
}
