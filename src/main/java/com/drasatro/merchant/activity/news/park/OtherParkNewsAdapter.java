/*
 * Renders other-park news rows with the cover-on-the-left layout of NewsCoverLeftHoldAdapter; the
 * subclass only gives that layout a separate type for this package.
 */
package com.drasatro.merchant.activity.news.park;

import android.content.Context;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.wdigets.NewsCoverLeftHoldAdapter;

import java.util.List;

public class OtherParkNewsAdapter extends NewsCoverLeftHoldAdapter {
    public OtherParkNewsAdapter(Context context, List<News> data) {
        super(context, data);
    }
}
