/*
 * Policy news list adapter that adds nothing to NewsCoverLeftHoldAdapter; it only passes the
 * context and the shared list up.
 */
package com.drasatro.merchant.activity.news.policy;

import android.content.Context;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.wdigets.NewsCoverLeftHoldAdapter;

import java.util.List;

public class PolicyAdapter extends NewsCoverLeftHoldAdapter {
	public PolicyAdapter(Context context, List<News> data) {
		super(context, data);
	}
}
