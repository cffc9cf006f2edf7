/*
 * List adapter for travel news that takes all of its row layout and binding from
 * NewsCoverFillHolderAdapter.
 */
package com.drasatro.merchant.activity.news.travel;

import android.content.Context;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.wdigets.NewsCoverFillHolderAdapter;

import java.util.List;

public class TravelAdapter extends NewsCoverFillHolderAdapter {
    public TravelAdapter(Context context, List<News> newses) {
        super(context, newses);
    }
}
