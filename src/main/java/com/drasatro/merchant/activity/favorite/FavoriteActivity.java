/*
 * Shows a tabbed screen of twelve list pages, one FavoriteFragment per category title, with each
 * page given the stored userId as an argument. After the annotation framework binds the views,
 * init builds the titles, then the fragments, then the pager adapter, then the tab indicator. Each
 * step needs the one before it. onCreate hides the title bar and reports app start to the push
 * agent. onResume and onPause report to analytics, and onResume also forces portrait orientation.
 */
package com.drasatro.merchant.activity.favorite;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageButton;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.wdigets.adapter.FragmentViewPagerAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * The annotation-generated subclass sets this layout and injects the view and preference fields
 * below before init runs.
 */
@EActivity(R.layout.activity_category_favorite)
public class FavoriteActivity extends FragmentActivity {
    @ViewById(R.id.backBtn)
    protected ImageButton backBtn;
    @ViewById(R.id.tab_indicator)
    protected TabPageIndicator tabIndicator;
    @ViewById(R.id.viewPager)
    protected ViewPager viewPager;
    /**
     * Preference store; its userId value is copied into every page's arguments.
     */
    @Pref
    protected Config_ config;
    /**
     * Index i holds the page whose type is titleArray[i], and that index is also the tab and pager
     * position.
     */
    protected List<FavoriteFragment> fragmentList;
    protected FragmentViewPagerAdapter adapter;
    protected Resources res;
    private String[] titleArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature can only be requested before content is attached; the generated
        // subclass sets the layout after this method returns, so the call is placed here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Only sets the orientation when it differs from portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Order matters: initFragmentList loops over titleArray, initViewPager needs fragmentList, and
     * the indicator's setViewPager requires the pager to already have an adapter.
     */
    @AfterViews
    protected void init() {
        initTitles();
        initFragmentList();
        initViewPager();
        initTabWidget();
    }

    protected void initTitles() {
        Resources res = getResources();
        // Twelve fixed slots; each title becomes both a tab label source and the type string of
        // the page at the same index.
        titleArray = new String[12];
        titleArray[0] = getString(R.string.economy_list_activity_title);
        titleArray[1] = getString(R.string.policy_list_activity_title);
        titleArray[2] = getString(R.string.thesis_list_activity_title);
        titleArray[3] = res.getString(R.string.local_list_activity_title);
        titleArray[4] = res.getString(R.string.conference_list_activity_title);
        titleArray[5] = res.getString(R.string.investor_list_activity_title);
        titleArray[6] = res.getString(
                R.string.other_park_news_list_activity_title);
        titleArray[7] = res.getString(R.string.project_list_activity_title);
        titleArray[8] = res.getString(
                R.string.investment_list_activity_title);
        titleArray[9] = res.getString(
                R.string.park_news_detail_activity_title);
        titleArray[10] = res.getString(R.string.travel_list_activity_title);
        titleArray[11] = res.getString(R.string.situation_activity_title);

    }

    protected void initFragmentList() {
        fragmentList = new ArrayList<>();
        for (int i = 0; i < titleArray.length; i++) {
            Bundle bundle = new Bundle();
            // A new Bundle per page, so no two fragments share one arguments object.
            bundle.putString("userId", config.userId().get());
            // The title string itself is passed as the fragment's type, which later picks the
            // detail screen opened from that page.
            FavoriteFragment fragment = new FavoriteFragment(
                    titleArray[i]);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
    }
    protected void initTabWidget() {
        // Must run after initViewPager.
        tabIndicator.setViewPager(viewPager);
    }
    protected void initViewPager() {
        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
    }

    /**
     * Closes the screen, returning to whatever opened it.
     */
    @Click(R.id.backBtn)
    protected void onBackBtn() {
        finish();
    }
}
