/*
 * Full-screen pager over the URLs in the imageUrls extra, opened at the page extra, with a
 * "current/total" label kept in step with swipes. It builds a WebImageViewAdapter and listens for
 * page changes. Image taps reach a listener that does nothing.
 */
package com.drasatro.merchant.activity.web;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_web_image_view_pager)
public class WebImageViewPagerActivity extends MerchantActivity {
    @Extra
    protected String[] imageUrls;
    @Extra
    protected int page;
    @ViewById(R.id.viewPager)
    protected WebImageViewPager viewPager;
    @ViewById(R.id.pageValue)
    protected TextView pageValue;
    protected WebImageViewAdapter adapter;

    @Override
    protected void initView() {
        adapter = new WebImageViewAdapter(this, imageUrls, imageClickListener);
        viewPager.setAdapter(adapter);
        // The label is set directly here because the page listener is only attached afterwards.
        viewPager.setCurrentItem(page);
        setPage(page);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Only onPageSelected updates anything; the scroll callbacks stay empty.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private WebImageViewAdapter.OnImageClickListener imageClickListener = new WebImageViewAdapter.OnImageClickListener() {
        @Override
        public void onImageClick(String url) {

        }
    };

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.web_image_activity_title);
    }

    protected void setPage(int position) {
        // Positions are zero-based, so page 0 of three images shows "1/3".
        pageValue.setText((position + 1) + "/" + imageUrls.length);
    }
}
