/*
 * Gives fragment-hosting screens a shared lifecycle: a window with no title, push and analytics
 * calls on start, resume and pause, a forced portrait orientation, and the hooks initView,
 * initListener and initData, run in that order once views are bound. Subclasses name a container
 * id. addFragment and showFragment change what that container shows, and currentFragment records
 * the visible fragment. Fragments must go through these two methods for that field to stay
 * correct.
 */
package com.drasatro.merchant.common;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.selvovex.android.activity.SelvovexActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Base for screens that host fragments: one fragment at a time is shown in the container that
 * getFragmentContainerId names.
 */
@EActivity
public abstract class MerchantFragmentActivity extends SelvovexActivity {

    @Pref
    protected Config_ config;
    @ViewById(R.id.title_tv)
    protected TextView titleTv;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content view is set, so it comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Requests portrait only when another orientation is set, so a screen already in portrait
        // is not asked again on every resume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @AfterViews
    protected void init() {
        initView();
        initListener();
        initData();
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    protected String getTitleValue() {
        return null;
    }

    protected abstract int getFragmentContainerId();

    /**
     * Adds the fragment without hiding the current one, then records it as current so a later
     * showFragment hides it.
     */
    protected void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(getFragmentContainerId(), fragment).commit();
        currentFragment = fragment;
    }

    /**
     * Hides the fragment shown now and shows the given one, adding it on first use.
     */
    protected void showFragment(Fragment fragment) {
        // Showing the fragment already current does nothing, so no empty transaction is committed.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // A fragment added earlier was only hidden and keeps its state, so it is shown again
        // instead of being added a second time.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(getFragmentContainerId(), fragment);
        }
        transaction.commit();
        currentFragment = fragment;
    }

    @Click(R.id.back_btn)
    protected void onBackBtn() {
        finish();
    }
}
