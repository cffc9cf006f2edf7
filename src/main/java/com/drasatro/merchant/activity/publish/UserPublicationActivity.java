/*
 * Lists the user's publications on three swipeable pages: published, under verification and
 * refused. initFragment creates the three fragments in onCreate, and initView wraps them in a
 * pager adapter. initTabs then binds an underline indicator to the pager and makes each radio tab
 * move to its page. Page order comes from the list order, and the tab switch maps the tab ids to
 * indices 0, 1 and 2 to match it.
 */
package com.drasatro.merchant.activity.publish;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantFragmentActivity;
import com.drasatro.merchant.fragment.publication.PublishedFragment_;
import com.drasatro.merchant.fragment.publication.RefusedFragment_;
import com.drasatro.merchant.fragment.publication.VerifyingFragment_;
import com.drasatro.merchant.wdigets.adapter.FragmentViewPagerAdapter;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Description: 我的发布列表界面入口
 *
 */
@EActivity(R.layout.activity_user_publication)
public class UserPublicationActivity extends MerchantFragmentActivity {


    @ViewById(R.id.tab_radio_group)
    protected RadioGroup tabGroup; // Radio Group

    @ViewById(R.id.viewPager)
    protected ViewPager viewPager; // Switch fragment

    @ViewById(R.id.indicator)
    protected UnderlinePageIndicator indicator; //bottom line

    protected FragmentViewPagerAdapter adapter;

    protected PublishedFragment_ publishedFragment; // page 1
    protected VerifyingFragment_ verifyingFragment; // page 2
    protected RefusedFragment_ refusedFragment; // page 3
    protected List<Fragment> fragmentList;


    /**
     * Pages are shown through the ViewPager adapter below; this returns 0 as the container id.
     */
    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the list that initView gives to the adapter; if initView ran before this, the
        // adapter would receive null.
        initFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);

        initTabs();
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.user_publication_activity_title);
    }


    protected void initFragment() {
        publishedFragment = new PublishedFragment_();
        verifyingFragment = new VerifyingFragment_();
        refusedFragment = new RefusedFragment_();

        fragmentList = new ArrayList<Fragment>();

        // The order added here sets the page indices the tab switch relies on.
        fragmentList.add(publishedFragment);
        fragmentList.add(verifyingFragment);
        fragmentList.add(refusedFragment);
    }

    protected void initTabs() {
        // Starts the indicator on page 0, the published list.
        indicator.setViewPager(viewPager, 0);
        // Keeps the underline visible instead of fading it out.
        indicator.setFades(false);
        indicator.setSelectedColor(getResources().getColor(R.color.orange));

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int res) {
                // Pages are switched through the indicator bound to the pager; a checked id not
                // listed below leaves the page unchanged.
                switch (res) {
                    case R.id.published_btn:
                        indicator.setCurrentItem(0);
                        break;
                    case R.id.verifying_btn:
                        indicator.setCurrentItem(1);
                        break;
                    case R.id.refused_btn:
                        indicator.setCurrentItem(2);
                        break;
                }
            }
        });


    }


}
