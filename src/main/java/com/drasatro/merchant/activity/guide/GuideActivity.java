/*
 * Shows a paged intro whose page views and dot indicators both come from GuideServiceDummy.
 * onCreate builds the views, the dots and the pager adapter. initView attaches the adapter, adds
 * each dot to the indicator row with small side margins, then registers a listener and selects
 * page 0. When a page is selected, the listener gives the matching dot the focused background and
 * every other dot the unfocused one.
 */
package com.drasatro.merchant.activity.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.service.guide.GuideService;
import com.drasatro.merchant.service.guide.GuideServiceDummy;
import com.drasatro.merchant.wdigets.adapter.GuideAdapter;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_guide_group)
public class GuideActivity extends MerchantActivity {
    protected GuideService guideService;
    protected List<View> viewList;
    /**
     * One dot per page is expected, since the listener treats the page position as an index into
     * this array.
     */
    protected View[] indicatorArray;
    protected GuideAdapter adapter;
    @ViewById(R.id.guideViews)
    ViewPager guideViews;
    @ViewById(R.id.indicatorGroup)
    ViewGroup indicatorGroup;
    private ViewPager.OnPageChangeListener guidePageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Example with four dots and position 2: dot 2 gets the focused drawable and dots 0, 1 and
        // 3 get the unfocused one.
        @Override
        public void onPageSelected(int position) {
            // 设置底部小点选中状态
            for (int i = 0; i < indicatorArray.length; i++) {
                if (i == position) {
                    indicatorArray[i].setBackgroundResource(R.drawable.page_indicator_focused);
                } else {
                    indicatorArray[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guideService = new GuideServiceDummy(this);
        viewList = guideService.getViewList();
        indicatorArray = guideService.getIndicatorArray();
        adapter = new GuideAdapter(viewList);
    }

    @Override
    protected void initView() {
        guideViews.setAdapter(adapter);
        for (int i = 0; i < indicatorArray.length; i++) {
            // Margins on LayoutParams are raw pixels, so the 5-pixel gap shrinks on denser
            // screens.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            indicatorGroup.addView(indicatorArray[i], layoutParams);
        }
        // The listener is attached before page 0 is selected, so any selection event that call
        // fires updates the dots.
        guideViews.setOnPageChangeListener(guidePageChangeListener);
        guideViews.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
