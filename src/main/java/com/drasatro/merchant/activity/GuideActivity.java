package com.drasatro.merchant.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.service.guide.GuideServiceImpl;
import com.drasatro.merchant.util.DpPxHelper;
import com.drasatro.merchant.wdigets.adapter.GuideAdapter;
import com.selvovex.android.widget.swipebackhelper.SwipeBackHelper;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 引导界面
 *
 */
@EActivity(R.layout.activity_guide)
public class GuideActivity extends
                               MerchantActivity{

    /**
     * The ViewPager shows the guide pages; each page has one indicator dot in indicatorsLl.
     */
    @ViewById(R.id.guide_view_pager)
    protected ViewPager guideViewPager;                    //ViewPager

    @ViewById(R.id.indicators_ll)
    protected LinearLayout indicatorsLl;                   //指示器容器

    protected List<View> viewList;                                  //viewPager的数据源
    protected List<ImageView> indicatorList;                        //指针数组

    protected GuideServiceImpl guideService;                     //引导页服务类
    protected GuideAdapter adapter;                              //viewPager的适配器


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //不需要通过滑动将该窗口finish掉
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);

        // The service builds the guide pages and the indicator dots. Both lists are fetched once
        // here, and the adapter is bound to this fixed page list.
        guideService = new GuideServiceImpl(this, config);

        viewList = guideService.getViewList();
        indicatorList = guideService.getIndicatorList();

        adapter = new GuideAdapter(viewList);

    }

    @Override
    protected void initView(){

        //设置适配器
        guideViewPager.setAdapter(adapter);

        // One indicator view is added for each entry of indicatorList. Every dot has the same
        // size, 10 dp converted to pixels for the screen density.
        for (int i = 0; i < indicatorList.size(); i++) {
            //设置指针的大小，并设置在屏幕上的位置
            int indicatorLength = DpPxHelper.dip2px(this, 10.0F);
            LinearLayout.LayoutParams indicatorParams = new LinearLayout
                    .LayoutParams(new ViewGroup.LayoutParams(indicatorLength, indicatorLength));
            // These margins are raw pixel values, not converted from dp, so the gap between dots
            // differs across screen densities.
            indicatorParams.leftMargin = 15;
            indicatorParams.rightMargin = 15;
            indicatorsLl.addView(indicatorList.get(i), indicatorParams);
        }

        //显示第一页
        guideViewPager.setCurrentItem(0);

    }

    @Override
    protected void initListener() {
        super.initListener();

        guideViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            /**
             * 页面选中时，根据当前页数，设置指针状态
             */
            @Override
            public void onPageSelected(int position) {
                // Only the dot whose index equals the page position is marked selected, and all
                // others are reset. indicatorList must therefore keep the same order as the pages.
                for (int i = 0; i < indicatorList.size(); i++) {
                    if(i == position) {
                        indicatorList.get(i).setBackgroundResource(R.drawable.guide_page_indicator_selected_bg);
                    }
                    else {
                        indicatorList.get(i).setBackgroundResource(R.drawable.guide_page_indicator_normal_bg);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
