/*
 * Pull-to-refresh list of local situation news built on NewsListOfflineActivity. It supplies the
 * situation NewsService, wraps the shared newses list in a SituationAdapter, and gives the city
 * URL id from config and a news level of 0. Tapping a row opens SituationDetailActivity_ with the
 * tapped News.
 */
package com.drasatro.merchant.activity.news.situation;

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
public class SituationListActivity extends NewsListOfflineActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.situation_activity_title);
    }

    @Override
    protected void initView() {
        super.initView();
        // The 10 dp divider is converted to pixels for this device before being applied, which
        // leaves a gap between the filled cover rows.
        listView.setDividerHeight(DpPxHelper.dip2px(this, 10.0F));
        listView.setSelector(R.drawable.news_fill_item_bg);
    }

    @Override
    protected NewsService getNewsService() {
        return ServiceFactory.getSituationService();
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new SituationAdapter(this, newses);
    }

    @ItemClick(R.id.ptr_listview)
    protected void onSituationListItemClick(final int position) {
        // List positions are one ahead of newses. Position 1 maps to newses[0], so this
        // subtraction has to match the row layout of the list.
        final int index = position - 1;
        final News news = newses.get(index);
        SituationDetailActivity_.intent(this).news(news).start();
    }

    @Override
    protected String getCityUrlId() {
        // Read on each call from config, so a changed setting takes effect the next time the base
        // class asks for it.
        return config.localSituationNewsUrlId().get();
    }

    @Override
    protected int getNewsLevel() {
        return 0;
    }
}
