/*
 * Pull-to-refresh travel news list built on NewsListOfflineActivity. It supplies the travel
 * NewsService, a TravelAdapter over newses, the travel URL id from config and a news level of 1. A
 * tap opens TravelDetailActivity_ with a slide-in transition. Four category radio buttons sit
 * above the list, and each one only shows its own label as a toast.
 */
package com.drasatro.merchant.activity.news.travel;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.NewsListOfflineActivity;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.News.NewsService;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.util.DpPxHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_travel_list)
public class TravelListActivity extends NewsListOfflineActivity {
    /**
     * Category buttons bound by AndroidAnnotations after the layout is set, so they are null in
     * onCreate before injection and usable in the click handlers.
     */
    @ViewById(R.id.sceneryBtn)
    protected RadioButton sceneryBtn;
    @ViewById(R.id.specialtyBtn)
    protected RadioButton specialtyBtn;
    @ViewById(R.id.foodBtn)
    protected RadioButton foodBtn;
    @ViewById(R.id.trafficBtn)
    protected RadioButton trafficBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.travel_list_activity_title);
    }

    @Override
    protected void initView() {
        super.initView();
        // The 10 dp divider is converted to device pixels so the gap between filled cover rows
        // keeps the same physical size.
        listView.setDividerHeight(DpPxHelper.dip2px(this, 10.0F));
        listView.setSelector(R.drawable.news_fill_item_bg);
    }

    @Override
    protected NewsService getNewsService() {
        return ServiceFactory.getTravelService();
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new TravelAdapter(this, newses);
    }

    @ItemClick(R.id.ptr_listview)
    protected void onTravelListItemClick(final int position) {
        // Position 1 maps to newses[0], because list positions run one ahead of the data list.
        final int index = position - 1;
        final News news = newses.get(index);
        TravelDetailActivity_.intent(this).news(news).start();
        // Has to follow start() so that the slide-from-right animation replaces the default
        // transition for this launch.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected String getCityUrlId() {
        // Unlike the situation list, this uses the travel URL id from config; it is read on each
        // call.
        return config.travelNewsUrlId().get();
    }

    @Override
    protected int getNewsLevel() {
        // Level 1 here versus 0 in SituationListActivity is how the base class receives a
        // different value for the two screens.
        return 1;
    }

    @Click(R.id.sceneryBtn)
    protected void onSceneryBtn() {
        // Shows only the button's current label; this handler does not touch the list or reload
        // news.
        makeToast(sceneryBtn.getText().toString());
    }

    @Click(R.id.specialtyBtn)
    protected void onSpecialtyBtn() {
        makeToast(specialtyBtn.getText().toString());
    }

    @Click(R.id.foodBtn)
    protected void onFoodBtn() {
        makeToast(foodBtn.getText().toString());
    }

    @Click(R.id.trafficBtn)
    protected void onTrafficBtn() {
        makeToast(trafficBtn.getText().toString());
    }
}
