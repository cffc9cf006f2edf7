/*
 * A ViewPager subclass with no behaviour of its own; its one constructor is the one that layout
 * inflation calls.
 */
package com.drasatro.merchant.activity.web;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the zoomable web images.
 */
public class WebImageViewPager extends ViewPager {

    public WebImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
