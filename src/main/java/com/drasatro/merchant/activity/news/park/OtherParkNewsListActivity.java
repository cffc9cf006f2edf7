/*
 * Lists news from other parks, loaded through ServiceFactory.getOtherParkNewsService and shown
 * with OtherParkNewsAdapter. The layout has its own back and search buttons in place of the
 * inherited action bar. Tapping a row marks it read and opens OtherParkNewsDetailActivity. The
 * search button opens OtherParkNewsSearchingActivity, which opens the same detail screen.
 */
package com.drasatro.merchant.activity.news.park;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.NewsListCacheActivity;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.News.NewsService;
import com.drasatro.merchant.service.ServiceFactory;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_other_park_news_list)
public class OtherParkNewsListActivity extends NewsListCacheActivity {

    @ViewById(R.id.backBtn)
    protected ImageButton backBtn;
    @ViewById(R.id.searchBtn)
    protected ImageButton searchBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected NewsService getNewsService() {
        return ServiceFactory.getOtherParkNewsService();
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new OtherParkNewsAdapter(OtherParkNewsListActivity.this, newses);
    }

    @ItemClick(R.id.ptr_listview)
    protected void onDisplayListItemClick(int position) {
        // The list reports positions one above newses indices, so position 1 is newses.get(0).
        News news = newses.get(position - 1);
        setNewsRead(news);
        OtherParkNewsDetailActivity_.intent(OtherParkNewsListActivity.this).news(news).start();
    }


    /**
     * Overrides the base back handler and is also bound to the layout's backBtn, so both paths end
     * by finishing this activity.
     */
    @Override
    @Click(R.id.backBtn)
    protected void onBackBtn() {
        finish();
    }

    @Click(R.id.searchBtn)
    protected void onSearchBtn() {
        OtherParkNewsSearchingActivity_.intent(OtherParkNewsListActivity.this).start();
    }

    /**
     * Returns false to the base class's getAddActionBar check, because this layout supplies
     * backBtn and searchBtn itself.
     */
    @Override
    protected boolean getAddActionBar() {
        return false;
    }
}
