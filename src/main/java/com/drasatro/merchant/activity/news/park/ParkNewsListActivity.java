/*
 * Lists park news fetched through ServiceFactory.getParkNewsService into ParkNewsAdapter, built on
 * NewsListOfflineActivity. It gives the base class a URL id read from
 * config.parkIntroductionNewsUrlId and a news level of 1. A tap opens ParkNewsDetailActivity
 * without calling setNewsRead, unlike the local and other-park lists.
 */
package com.drasatro.merchant.activity.news.park;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.NewsListOfflineActivity;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.News.NewsService;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.util.DpPxHelper;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;

@EActivity(R.layout.ptr_listview_layout)
public class ParkNewsListActivity extends NewsListOfflineActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.park_news_detail_activity_title);
    }

    @Override
    protected void initView() {
        super.initView();
        // Rows are spaced by a divider whose pixel height DpPxHelper.dip2px works out from 10 for
        // this context.
        listView.setDividerHeight(DpPxHelper.dip2px(this, 10));
        listView.setSelector(R.drawable.news_fill_item_bg);

    }

    @Override
    protected NewsService getNewsService() {
        return ServiceFactory.getParkNewsService();
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new ParkNewsAdapter(ParkNewsListActivity.this, newses);
    }

    @ItemClick(R.id.ptr_listview)
    protected void onDisplayListItemClick(final int position) {
        // Positions are one above newses indices: position 1 opens newses.get(0).
        final News news = newses.get(position - 1);
        ParkNewsDetailActivity_.intent(ParkNewsListActivity.this).news(news).start();
    }

    @Override
    protected String getCityUrlId() {
        return config.parkIntroductionNewsUrlId().get();
    }

    @Override
    protected int getNewsLevel() {
        return 1;
    }

}
