/*
 * Thesis news detail screen that only changes CategoryDetailActivity's title and news-type label,
 * both taken from the thesis_list_activity_title string.
 */
package com.drasatro.merchant.activity.news.thesis;

import android.os.Bundle;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.CategoryDetailActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_news_detail)
public class ThesisDetailActivity extends CategoryDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getText(R.string.thesis_list_activity_title));
    }

    /**
     * Returns the same text as the title, so the type label and the screen title always agree.
     */
    @Override
    protected String getNewsType() {
        return getText(R.string.thesis_list_activity_title).toString();
    }
}
