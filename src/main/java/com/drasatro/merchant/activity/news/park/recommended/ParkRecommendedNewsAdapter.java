/*
 * Renders recommended-park rows with the full-width cover layout of NewsCoverFillHolderAdapter;
 * the subclass only gives that layout a type of its own.
 */
package com.drasatro.merchant.activity.news.park.recommended;

import android.content.Context;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.wdigets.NewsCoverFillHolderAdapter;

import java.util.List;

public class ParkRecommendedNewsAdapter extends NewsCoverFillHolderAdapter {
    public ParkRecommendedNewsAdapter(Context fc, List<News> data) {
        super(fc, data);
    }
}
