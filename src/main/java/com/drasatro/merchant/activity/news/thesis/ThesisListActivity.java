/*
 * Pull-to-refresh list of thesis news built on NewsListCacheActivity rather than the offline
 * variant, so it gives no city URL id or news level. It supplies the thesis NewsService and wraps
 * newses in a ThesisAdapter. A tap marks the item as read before opening ThesisDetailActivity_
 * with it.
 */
package com.drasatro.merchant.activity.news.thesis;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.NewsListCacheActivity;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.News.NewsService;
import com.drasatro.merchant.service.ServiceFactory;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;

@EActivity(R.layout.ptr_listview_layout)
public class ThesisListActivity extends NewsListCacheActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.thesis_list_activity_title));
    }

    @Override
    protected void initView() {
        super.initView();
        // The selector is a translucent colour rather than a drawable. It is drawn above the row
        // content, so the highlight covers the row instead of sitting behind it.
        listView.setSelector(new ColorDrawable(0x17FFFFFF));
        listView.setDrawSelectorOnTop(true);
    }

    @Override
    protected NewsService getNewsService() {
        return ServiceFactory.getThesisService();
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new ThesisAdapter(this, newses);
    }

    @ItemClick(R.id.ptr_listview)
    protected void onThesisListItemClick(final int position) {
        // Position 1 maps to newses[0]; the list's positions run one ahead of the data list.
        final int index = position - 1;
        final News news = newses.get(index);
        // Marks the item read before the detail screen starts, so the list shows the read state
        // when the user returns.
        setNewsRead(news);
        ThesisDetailActivity_.intent(this).news(news).start();
    }
}
