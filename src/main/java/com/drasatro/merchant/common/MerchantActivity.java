package com.drasatro.merchant.common;

import android.widget.TextView;

import com.drasatro.merchant.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Base of most screens: MerchantNoActionBarActivity's hooks with the layout's own title bar
 * (title_tv, back_btn). Titles set through setTitle are shown in title_tv.
 */
@EActivity
public abstract class MerchantActivity extends MerchantNoActionBarActivity {

    @ViewById(R.id.title_tv)
    protected TextView titleTv;
    private CharSequence titleText;

    @Override
    protected void initView() {
        super.initView();
        // setTitle may run in onCreate, before the title view is bound.
        if (titleTv != null && titleText != null) {
            titleTv.setText(titleText);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleText = title;
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    @Click(R.id.back_btn)
    @Override
    protected void onBackBtn() {
        super.onBackBtn();
    }

    /**
     * Screens whose layout has no title bar of this base return false.
     */
    protected boolean getAddActionBar() {
        return true;
    }

    @Override
    public CharSequence getTitleValue() {
        return null;
    }
}
