/*
 * Shows one park news item in the shared detail screen under the park title.
 */
package com.drasatro.merchant.activity.news.park;

import android.os.Bundle;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.CategoryDetailActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_news_detail)
public class ParkNewsDetailActivity extends CategoryDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getText(R.string.park_news_detail_activity_title));
    }

    /**
     * Replaces the base hideUpdateTime behaviour by running the page script Article.diy('本地概况')
     * inside webView; what it changes on the page is up to that script.
     */
    @Override
    protected void hideUpdateTime() {
        // 隐藏时间
        webView.loadUrl("javascript:Article.diy('本地概况');");
    }

    @Override
    protected String getNewsType() {
        return getResources().getText(R.string.park_news_detail_activity_title)
                .toString();
    }
}
