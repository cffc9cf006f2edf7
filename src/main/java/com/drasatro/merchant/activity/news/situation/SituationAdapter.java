/*
 * List adapter for local situation news that takes all of its row layout and binding from
 * NewsCoverFillHolderAdapter and adds nothing of its own.
 */
package com.drasatro.merchant.activity.news.situation;

import android.content.Context;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.wdigets.NewsCoverFillHolderAdapter;

import java.util.List;

public class SituationAdapter extends NewsCoverFillHolderAdapter {

    public SituationAdapter(Context context, List<News> newses) {
        super(context, newses);
    }

}
