/*
 * A generic web detail page driven by intent extras. title becomes the header text, and
 * extraShareTitle and extraShareTargetUrl fill the share title and link. Favourites are turned
 * off.
 */
package com.drasatro.merchant.base;

import com.drasatro.merchant.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * A web page with a title and sharing, without favourites (the local tab's overview and
 * investment-climate pages).
 */
@EActivity(R.layout.activity_base_detail)
public class SimpleDetailActivity extends BaseDetailActivity {

    @Extra
    protected String title;
    @Extra
    protected String extraShareTitle;
    @Extra
    protected String extraShareTargetUrl;

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(title);
    }

    @Override
    protected void initShareContent() {
        shareTitle = extraShareTitle;
        shareContent = " ";
        shareImgResId = R.drawable.logo_rect_img;
        shareTargetUrl = extraShareTargetUrl;
    }

    @Override
    protected boolean isFavoritePlatformShow() {
        // With the favourite platform hidden, addFavorite below is left empty.
        return false;
    }

    @Override
    protected String getFavoriteUrl() {
        return shareTargetUrl;
    }

    @Override
    protected void addFavorite() {
    }
}
