package com.drasatro.merchant.common;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.util.ToastHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Base fragment: the layout's title bar (title_tv, back_btn) and the hooks initView,
 * initListener and initData, run in that order once the views are bound.
 */
@EFragment
public abstract class MerchantFragment extends Fragment {

    @Pref
    protected Config_ config;
    @ViewById(R.id.back_btn)
    protected View backBtn;
    @ViewById(R.id.title_tv)
    protected TextView titleTv;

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

    protected void makeToast(String msg) {
        ToastHelper.show(msg);
    }

    protected void makeToast(int msgRes) {
        ToastHelper.show(msgRes);
    }
}
