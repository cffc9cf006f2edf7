/*
 * Abstract base for screens that draw their own title bar instead of the window title. onCreate
 * hides the window title, shows a progress dialog, starts push and caches the application helper.
 * onResume and onPause report to the analytics agent, and onResume also forces portrait. After
 * views are injected, init runs four hooks in fixed order: initView, initListener, initData, then
 * initAfter. The default initAfter hides the processing indicator, so a subclass that overrides it
 * without calling super must hide it itself.
 */
package com.drasatro.merchant.common;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drasatro.merchant.MerchantApplication;
import com.drasatro.merchant.MerchantApplicationHelper;
import com.drasatro.merchant.R;
import com.selvovex.android.activity.SelvovexActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity
public abstract class MerchantNoActionBarActivity extends SelvovexActivity {

    @ViewById(R.id.titleValue)
    protected TextView titleValue;
    @ViewById(R.id.backBtn)
    protected ImageButton backBtn;
    protected MerchantApplicationHelper helper;

    @Pref
    protected Config_ config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is set, which is why this runs
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        showAsyncProgressDialog();
        PushAgent.getInstance(this).onAppStart();
        // helper is only assigned here, so it stays null until onCreate has run.
        helper = getAppApplication().getApplicationHelper();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //强制竖屏
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // The orientation is only requested when it differs from portrait, so no redundant
            // request is made on every resume.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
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
        initAfter();
    }

    protected void initView() {
        // When the subclass returns null or an empty string, the layout's own title text is left
        // unchanged.
        if (getTitleValue() != null && !"".equals(getTitleValue())) {
            titleValue.setText(getTitleValue());
        }
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    protected void initAfter() {
        this.hideProcessingIndicator();
    }

    public MerchantApplication getAppApplication() {
        return (MerchantApplication) super.getApplication();
    }

    /**
     * 返回上一层按钮事件
     */
    @Click({R.id.backBtn})
    protected void onBackBtn() {
        finish();
    }

    @UiThread
    @Override
    protected void makeToast(String msg) {
        super.makeToast(msg);
    }

    @UiThread
    @Override
    protected void makeToast(int msgRes) {
        super.makeToast(msgRes);
    }

    /**
     * Each subclass supplies its title here; initView applies it only when it is non-empty.
     */
    public abstract CharSequence getTitleValue();

}
