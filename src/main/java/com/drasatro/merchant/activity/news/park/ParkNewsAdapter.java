/*
 * Renders park news rows with the full-width cover layout of NewsCoverFillHolderAdapter, adding
 * nothing beyond a type of its own.
 */
package com.drasatro.merchant.activity.news.park;

import android.content.Context;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.wdigets.NewsCoverFillHolderAdapter;

import java.util.List;

public class ParkNewsAdapter extends NewsCoverFillHolderAdapter {
    public ParkNewsAdapter(Context fc, List<News> data) {
        super(fc, data);
    }
}
