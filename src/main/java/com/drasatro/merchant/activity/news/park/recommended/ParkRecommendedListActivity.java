/*
 * Lists recommended parks and lets the user narrow them by region through a CityPickerPopupWindow.
 * Tapping pickGroup creates the popup on first use, switches expandedImg to the expanded icon and
 * shows it over viewParent. Submitting turns the picked province and city into keyword, then swaps
 * service between the unfiltered list service and a ParkRecommendedNewsSearchingServiceImpl,
 * updates districtValue and reloads with refreshData. Dismissing the popup restores the collapsed
 * icon.
 */
package com.drasatro.merchant.activity.news.park.recommended;

import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.NewsListCacheActivity;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.News.NewsService;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.park.recommended.ParkRecommendedNewsSearchingServiceImpl;
import com.drasatro.merchant.util.DpPxHelper;
import com.drasatro.merchant.wdigets.CityPickerPopupWindow;
import com.selvovex.android.widget.pulltorefresh.PullToRefreshBase;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_park_recommended_list)
public class ParkRecommendedListActivity extends NewsListCacheActivity {

    @ViewById(R.id.backBtn)
    protected ImageButton backBtn;
    @ViewById(R.id.districtValue)
    protected TextView districtValue;
    @ViewById(R.id.viewParent)
    protected LinearLayout viewParent;
    @ViewById(R.id.pickGroup)
    protected LinearLayout pickGroup;
    @ViewById(R.id.expandedImg)
    protected ImageView expandedImg;


    /**
     * Runs once the user confirms a region; resetKeyword has to run first because both the service
     * choice and the label read the keyword it writes.
     */
    private CityPickerPopupWindow.OnSubmitBtnClickListener submitListener = new CityPickerPopupWindow.OnSubmitBtnClickListener() {
        @Override
        public void onSubmitBtnClick(String province, String city) {
            resetKeyword(province, city);

            // An empty keyword means no region filter: the default service from getNewsService
            // comes back and the label reads '全国'. Any other keyword builds a new searching
            // service on every pick and shows the keyword as the label.
            if ("".equals(keyword)) {
                service = getNewsService();
                districtValue.setText("全国");
            } else {
                service = new ParkRecommendedNewsSearchingServiceImpl(ParkRecommendedListActivity.this,
                        config);
                districtValue.setText(keyword);

            }
            // refreshData reloads through whichever service was just assigned, and the popup is
            // closed only after that.
            refreshData();
            pickerWindow.dismiss();
        }
    };

    /**
     * Restores the collapsed icon when the popup closes, undoing the expanded icon that onPickBtn
     * sets.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            expandedImg.setImageResource(R.drawable.main_activity_module_collapsed_img);
        }
    };

    /**
     * Stays null until the first pick, then is reused, so its submit and dismiss listeners are
     * fixed at creation.
     */
    protected CityPickerPopupWindow pickerWindow;

    @Override
    protected void initView() {
        super.initView();
        listView.setDividerHeight(DpPxHelper.dip2px(this, 10));
        listView.setSelector(R.drawable.news_fill_item_bg);
        // Pull gestures are switched off; the list gets new data through calls such as refreshData
        // after a region pick.
        ptrListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected NewsService getNewsService() {
        return ServiceFactory.getParkRecommendedNewsServiceImpl();
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new ParkRecommendedNewsAdapter(ParkRecommendedListActivity.this, newses);
    }


    @Override
    @Click(R.id.backBtn)
    protected void onBackBtn() {
        finish();
    }

    @Click(R.id.pickGroup)
    protected void onPickBtn() {

        if (pickerWindow == null) {
            pickerWindow = new CityPickerPopupWindow(this, submitListener, dismissListener);

        }
        expandedImg.setImageResource(R.drawable.main_activity_module_expanded_img);
        pickerWindow.show(viewParent);
    }

    @ItemClick(R.id.ptr_listview)
    protected void onParkRecommendListItemClick(int position) {
        // Positions are one above newses indices; unlike the other lists, no setNewsRead call is
        // made here.
        final News news = newses.get(position - 1);
        ParkRecommendedDetailActivity_.intent(ParkRecommendedListActivity.this).news(news).start();
    }


    /**
     * Returns false to the base class's getAddActionBar check, since this layout has its own
     * backBtn.
     */
    @Override
    protected boolean getAddActionBar() {
        return false;
    }


    /**
     * Takes the city, or the province when the city is the placeholder '----', then turns '全国'
     * into the empty string. Example: ('Guangdong', '----') gives 'Guangdong'; ('Guangdong',
     * 'Shenzhen') gives 'Shenzhen'; ('全国', '----') gives ''.
     */
    protected void resetKeyword(String province, String city) {
        if ("----".equals(city)) {
            keyword = province;
        } else {
            keyword = city;
        }
        if ("全国".equals(keyword)) {
            keyword = "";
        }
    }
}
