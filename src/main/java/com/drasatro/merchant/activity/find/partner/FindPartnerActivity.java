/*
 * Hosts two swipeable pages in a ViewPager, a partner guide at index 0 and an association list at
 * index 1, with an underline indicator and two radio-button tabs kept in step in both directions.
 * onCreate builds the fragment list, and initView later wraps that list in the pager adapter, so
 * the list must exist first. A guide overlay stays visible until a persisted partnerGuideFinish
 * flag is set, and tapping its finish view stores the flag and hides it at once. The apply button
 * opens the terms-of-service page in the in-app web view.
 */
package com.drasatro.merchant.activity.find.partner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.web.WebViewActivity_;
import com.drasatro.merchant.common.MerchantFragmentActivity;
import com.drasatro.merchant.fragment.find.partner.AssociationListFragment_;
import com.drasatro.merchant.fragment.find.partner.PartnerGuideFragment_;
import com.drasatro.merchant.service.Urls;
import com.drasatro.merchant.util.text.FontHelper;
import com.drasatro.merchant.wdigets.adapter.FragmentViewPagerAdapter;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_find_association)
public class FindPartnerActivity extends MerchantFragmentActivity
{
	@ViewById(R.id.tab_rg)
	protected RadioGroup tabRg;
	@ViewById(R.id.partner_btn)
	protected RadioButton partnerBtn;
	@ViewById(R.id.association_btn)
	protected RadioButton associationBtn;
	@ViewById(R.id.guide_rl)
	protected RelativeLayout guideRl;
	@ViewById(R.id.guide_dialog_content_tv)
	protected TextView guideDialogContentTv;
	@ViewById(R.id.indicator)
	protected UnderlinePageIndicator indicator;
	@ViewById(R.id.view_pager)
	protected ViewPager viewPager;

	protected FragmentViewPagerAdapter adapter;
	protected List<Fragment> fragmentList;

	/**
	 * Concrete fragment references kept alongside fragmentList; the list order, not these fields,
	 * decides which page each fragment occupies.
	 */
	protected AssociationListFragment_ associationListFragment;
	protected PartnerGuideFragment_ partnerGuideFragment;

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initFragmentList();
	}

	@Override
	protected void initView ()
	{
		super.initView();
		// Built from fragmentList, so initFragmentList must already have run or the adapter gets a
		// null list.
		adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(adapter);
		initTabs();
		setGuideVisibility();
	}

	@Override
	protected void initListener ()
	{
		super.initListener();
		// With this library, setViewPager makes the indicator the pager's own page-change
		// listener, so page events reach this code through the indicator, which forwards them.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected (int position) {
				// Page 0 is the guide and any other page, here only 1, is the association list;
				// checking the button keeps the tabs right after a swipe.
				if (position == 0) {
					partnerBtn.setChecked(true);
				} else {
					associationBtn.setChecked(true);
				}
			}

			@Override
			public void onPageScrollStateChanged (int state) {

			}
		});
	}

	@Override
	protected void initData ()
	{
		super.initData();
		titleTv.setText(R.string.find_partner_activity_title);
	}

	protected void initTabs ()
	{
		// Binds the indicator to the pager starting on page 0; setFades(false) keeps the underline
		// visible instead of fading it out.
		indicator.setViewPager(viewPager, 0);
		indicator.setFades(false);
		indicator.setSelectedColor(getResources().getColor(R.color.orange));
	}

	@Override
	protected int getFragmentContainerId ()
	{
		return 0;
	}

	protected void initFragmentList ()
	{
		// Add order fixes the page indexes, guide at 0 and list at 1, which the tab click handlers
		// and onPageSelected depend on.
		partnerGuideFragment = new PartnerGuideFragment_();
		associationListFragment = new AssociationListFragment_();
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(partnerGuideFragment);
		fragmentList.add(associationListFragment);
	}

	private void setGuideVisibility ()
	{
		FontHelper.setBold(guideDialogContentTv);
		// Hidden (GONE) once the guide has been finished, otherwise shown.
		guideRl.setVisibility(config.partnerGuideFinish().get() ? View.GONE : View.VISIBLE);
	}

	@Click(R.id.apply_btn)
	protected void onApplyBtnClick ()
	{
		WebViewActivity_.intent(this).title(getString(R.string.partner_terms_activity_title)).url(Urls.getTermsOfServiceUrl()).start();
	}

	@Click(R.id.partner_btn)
	protected void switchPartnerGuideFragment ()
	{
		// Smooth-scrolls to the guide page; the resulting onPageSelected call re-checks the same
		// tab, which is harmless.
		viewPager.setCurrentItem(0,true);
	}

	@Click(R.id.association_btn)
	protected void switchAssociationListFragment ()
	{
		viewPager.setCurrentItem(1,true);
	}

	@Click(R.id.guide_finish_tv)
	protected void setGuideFinish ()
	{
		// Stores the flag first and then re-reads it, so the overlay disappears without reopening
		// the screen.
		config.edit().partnerGuideFinish().put(true).apply();
		setGuideVisibility();
	}
}
