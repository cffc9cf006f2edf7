/*
 * Shows one local news item in the shared CategoryDetailActivity screen, changing only the window
 * title and the type label it reports to the base class.
 */
package com.drasatro.merchant.activity.news.local;

import android.os.Bundle;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.CategoryDetailActivity;
import com.drasatro.merchant.entity.News;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_news_detail)
public class LocalNewsDetailActivity extends CategoryDetailActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getText(R.string.local_list_activity_title));
    }

    @Override
    public void setNews(News news) {
        super.setNews(news);
    }

    @Override
    protected String getNewsType() {
        // The same string resource feeds both the window title in onCreate and this type label, so
        // editing that resource changes both.
        return getResources().getText(R.string.local_list_activity_title).toString();
    }
}
