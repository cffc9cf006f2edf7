/*
 * Shows the user's favorites as five swipeable pages (news, investment, project, park, conference)
 * with a matching row of radio-button tabs and an underline indicator. The fragments are created
 * in onCreate, and initView then wraps them in a pager adapter and binds the indicator. Page index
 * and tab are kept in step in both directions. Tapping a tab scrolls the pager to that tab's
 * index, and a page change (swipe or tap) checks the tab at that index. Both directions rely on
 * one fixed order of indices 0 to 4.
 */
package com.drasatro.merchant.activity.member;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantFragmentActivity;
import com.drasatro.merchant.fragment.favorite.ConferenceFavoriteFragment_;
import com.drasatro.merchant.fragment.favorite.InvestmentFavoriteFragment_;
import com.drasatro.merchant.fragment.favorite.NewsFavoriteFragment_;
import com.drasatro.merchant.fragment.favorite.ParkFavoriteFragment_;
import com.drasatro.merchant.fragment.favorite.ProjectFavoriteFragment_;
import com.drasatro.merchant.wdigets.adapter.FragmentViewPagerAdapter;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_favorite)
public class FavoriteActivity extends MerchantFragmentActivity {

    @ViewById(R.id.view_pager)
    protected ViewPager viewPager;
    @ViewById(R.id.indicator)
    protected UnderlinePageIndicator indicator;
    /**
     * Pager adapter over fragmentList, created in initView once the pager view has been injected.
     */
    protected FragmentViewPagerAdapter adapter;
    @ViewById(R.id.tab_rg)
    protected RadioGroup tabRg;
    @ViewById(R.id.news_btn)
    protected RadioButton newsBtn;
    @ViewById(R.id.investment_btn)
    protected RadioButton investmentBtn;
    @ViewById(R.id.project_btn)
    protected RadioButton projectBtn;
    @ViewById(R.id.park_btn)
    protected RadioButton parkBtn;
    @ViewById(R.id.conference_btn)
    protected RadioButton conferenceBtn;

    /**
     * The fragments are kept in fields as well as in fragmentList. Their order in fragmentList
     * sets the page indices that the click handlers and onPageSelected hard-code.
     */
    protected NewsFavoriteFragment_ newsFavoriteFragment;
    protected InvestmentFavoriteFragment_ investmentFavoriteFragment;
    protected ProjectFavoriteFragment_ projectFavoriteFragment;
    protected ParkFavoriteFragment_ parkFavoriteFragment;
    protected ConferenceFavoriteFragment_ conferenceFavoriteFragment;
    protected List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fragmentList is built here so that it already exists when initView hands it to the
        // adapter; a null list there would leave the pager without pages.
        initFragmentList();
    }


    @Override
    protected void initView() {
        super.initView();

        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);

        // initTabs must follow setAdapter, because the indicator's setViewPager rejects a pager
        // that has no adapter yet.
        initTabs();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The listener goes on the indicator, not the pager, because setViewPager makes the
        // indicator the pager's own listener, and the indicator forwards page events to this one.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Maps the selected page back to its tab. Any index other than 0 to 3 checks the
                // conference tab, so page 4 lands there. Calling setChecked does not fire the
                // @Click handlers, so this cannot start a scroll loop.
                if (position == 0) {
                    newsBtn.setChecked(true);
                } else if (position == 1) {
                    investmentBtn.setChecked(true);
                } else if (position == 2) {
                    projectBtn.setChecked(true);
                } else if (position == 3) {
                    parkBtn.setChecked(true);
                } else {
                    conferenceBtn.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        titleTv.setText(R.string.favorite_activity_title);
    }

    protected void initTabs() {
        // Opens on page 0, which matches the news tab as the first entry of fragmentList.
        indicator.setViewPager(viewPager, 0);
        // Keeps the underline permanently drawn instead of letting it fade out after a swipe.
        indicator.setFades(false);
        indicator.setSelectedColor(getResources().getColor(R.color.orange));
    }

    protected void initFragmentList() {
        newsFavoriteFragment = new NewsFavoriteFragment_();
        investmentFavoriteFragment = new InvestmentFavoriteFragment_();
        projectFavoriteFragment = new ProjectFavoriteFragment_();
        parkFavoriteFragment = new ParkFavoriteFragment_();
        conferenceFavoriteFragment = new ConferenceFavoriteFragment_();

        // The add order below fixes the indices: news 0, investment 1, project 2, park 3,
        // conference 4.
        fragmentList = new ArrayList<>();
        fragmentList.add(newsFavoriteFragment);
        fragmentList.add(investmentFavoriteFragment);
        fragmentList.add(projectFavoriteFragment);
        fragmentList.add(parkFavoriteFragment);
        fragmentList.add(conferenceFavoriteFragment);
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }


    @Click(R.id.news_btn)
    protected void switchToNewsFavoriteFragment() {
        // Smooth-scrolls to the tab's page. The resulting onPageSelected re-checks the same
        // button, which changes nothing.
        viewPager.setCurrentItem(0, true);
    }

    @Click(R.id.investment_btn)
    protected void switchToInvestmentFavoriteFragment() {
        viewPager.setCurrentItem(1, true);
    }

    @Click(R.id.project_btn)
    protected void switchToProjectFavoriteFragment() {
        viewPager.setCurrentItem(2, true);
    }

    @Click(R.id.park_btn)
    protected void switchToParkFavoriteFragment() {
        viewPager.setCurrentItem(3, true);
    }

    @Click(R.id.conference_btn)
    protected void switchToConferenceFavoriteFragment() {
        viewPager.setCurrentItem(4, true);
    }

}
