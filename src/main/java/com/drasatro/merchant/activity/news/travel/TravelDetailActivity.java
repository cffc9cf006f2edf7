/*
 * Travel news detail screen that changes CategoryDetailActivity's title and news-type label to the
 * travel string. It also replaces the update-time step with the same page JavaScript call used by
 * the situation detail screen.
 */
package com.drasatro.merchant.activity.news.travel;

import android.os.Bundle;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.CategoryDetailActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_news_detail)
public class TravelDetailActivity extends CategoryDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getText(R.string.travel_list_activity_title));
    }

    @Override
    protected void hideUpdateTime() {
        // Calls the loaded page's Article.diy function with a fixed label; nothing happens unless
        // the page defines Article.
        webView.loadUrl("javascript:Article.diy('本地概况');");
    }

    @Override
    protected String getNewsType() {
        return getResources().getText(R.string.travel_list_activity_title).toString();
    }

}
