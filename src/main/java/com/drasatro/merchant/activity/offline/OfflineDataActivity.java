/*
 * Hosts the offline-data screen: a ViewPager with two pages, the download manager and the city
 * list, plus two tab labels for them. Swipes and tab clicks both go through onManagerBtnSelected
 * or onCityBtnSelected, which set the labels' selected state and move the pager, so labels and
 * page stay in step. The screen is locked to portrait on every resume, and analytics and push
 * agents are notified across the lifecycle.
 */
package com.drasatro.merchant.activity.offline;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.net.ConnectionChangeReceiver;
import com.drasatro.merchant.wdigets.adapter.FragmentViewPagerAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_offline_data)
public class OfflineDataActivity extends FragmentActivity{

    /**
     * Page indices; they must match the order in which init adds fragments to fragmentList.
     */
    private static final int DOWNLOAD_MANAGER_FRAGMENT = 0;
    private static final int CITY_LIST_FRAGMENT = 1;

    @ViewById(R.id.backBtn)
    protected ImageButton backBtn;
    @ViewById(R.id.managerBtn)
    protected TextView managerBtn;
    @ViewById(R.id.cityBtn)
    protected TextView cityBtn;
    @ViewById(R.id.viewPager)
    protected ViewPager viewPager;

    protected List<Fragment> fragmentList;
    protected FragmentViewPagerAdapter adapter;
    protected ConnectionChangeReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before the content view is set; here the layout
        // comes from the annotation rather than from this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This analytics onResume call is paired with the onPause call below.
        MobclickAgent.onResume(this);

        // Checking first avoids calling setRequestedOrientation when the screen is already set to
        // portrait.
        if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @AfterViews
    protected void init(){

        // The manager tab starts selected because the pager shows page 0 first.
        managerBtn.setSelected(true);

        fragmentList = new ArrayList<>();
        Fragment downloadManagerFragment = new DownloadManagerFragment();
        fragmentList.add(downloadManagerFragment);

        Fragment cityListFragment = new DownloadCityListFragment();
        fragmentList.add(cityListFragment);

        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Calling the select methods from here also calls setCurrentItem on the page
                // already shown, which keeps the labels right after a swipe; any unknown position
                // falls back to the manager page.
                switch (position){
                    case DOWNLOAD_MANAGER_FRAGMENT:
                        onManagerBtnSelected();
                        break;
                    case CITY_LIST_FRAGMENT:
                        onCityBtnSelected();
                        break;
                    default:
                        onManagerBtnSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Click(R.id.backBtn)
    protected void onBackBtn(){
        finish();
    }

    @Click(R.id.managerBtn)
    protected void onManagerBtn(){
        onManagerBtnSelected();
    }

    @Click(R.id.cityBtn)
    protected void onCityBtn(){
        onCityBtnSelected();
    }

    protected void onManagerBtnSelected(){
        managerBtn.setSelected(true);
        cityBtn.setSelected(false);

        viewPager.setCurrentItem(DOWNLOAD_MANAGER_FRAGMENT);
    }

    protected void onCityBtnSelected(){
        managerBtn.setSelected(false);
        cityBtn.setSelected(true);

        viewPager.setCurrentItem(CITY_LIST_FRAGMENT);
    }

}
