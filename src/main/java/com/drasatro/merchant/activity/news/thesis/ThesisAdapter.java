/*
 * List adapter for thesis news that takes all of its row layout and binding from
 * NewsCoverLeftHoldAdapter.
 */
package com.drasatro.merchant.activity.news.thesis;

import android.content.Context;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.wdigets.NewsCoverLeftHoldAdapter;

import java.util.List;

public class ThesisAdapter extends NewsCoverLeftHoldAdapter {

    public ThesisAdapter(Context context, List<News> newses) {
        super(context, newses);
    }
}
