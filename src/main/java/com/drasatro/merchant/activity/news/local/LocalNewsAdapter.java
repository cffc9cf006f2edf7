/*
 * Binds local news to the cover-on-the-left row layout inherited from NewsCoverLeftHoldAdapter,
 * adding no behaviour of its own.
 */
package com.drasatro.merchant.activity.news.local;

import android.content.Context;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.wdigets.NewsCoverLeftHoldAdapter;

import java.util.List;

public class LocalNewsAdapter extends NewsCoverLeftHoldAdapter {
    public LocalNewsAdapter(Context context, List<News> data) {
        super(context, data);
    }
}
