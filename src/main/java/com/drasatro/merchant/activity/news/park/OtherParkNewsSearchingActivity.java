/*
 * Searches other-park news with the service from ServiceFactory.getOtherParkNewsSearchingService
 * and shows the results in OtherParkNewsAdapter over the inherited newses list. A tapped result is
 * marked read and opened in OtherParkNewsDetailActivity, the same detail screen the other-park
 * list uses.
 */
package com.drasatro.merchant.activity.news.park;

import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.searching.SearchingActivity;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.searching.SearchingServiceImpl;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;

@EActivity(R.layout.activity_searching)
public class OtherParkNewsSearchingActivity extends SearchingActivity {

    @Override
    protected BaseAdapter getAdapter() {
        return new OtherParkNewsAdapter(OtherParkNewsSearchingActivity.this, newses);
    }

    @Override
    protected SearchingServiceImpl getSearchingService() {
        return ServiceFactory.getOtherParkNewsSearchingService();
    }
    @ItemClick(2131361949)
    protected void onListItemClick(int position) {
        // position - 1 maps the clicked row onto newses, so the first result arrives as position
        // 1.
        final News news = newses.get(position - 1);
        setNewsRead(news);
        OtherParkNewsDetailActivity_.intent(OtherParkNewsSearchingActivity.this).news(news).start();
    }

}
