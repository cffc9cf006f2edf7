/*
 * News detail page for news from other parks. The window title and the news type both come from
 * that list's title string, and all page behaviour is inherited from CategoryDetailActivity.
 */
package com.drasatro.merchant.activity.news.park;

import android.os.Bundle;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.CategoryDetailActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_news_detail)
public class OtherParkNewsDetailActivity extends CategoryDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getText(R.string.other_park_news_list_activity_title));
    }

    @Override
    protected String getNewsType() {
        return getText(R.string.other_park_news_list_activity_title).toString();
    }
}
