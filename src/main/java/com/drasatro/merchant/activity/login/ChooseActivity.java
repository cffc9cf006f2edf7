/*
 * Entry screen offering register or login, with swipe-back turned off. When launched with
 * requestCode extra 101 it opens the login screen at once, on top of itself. Child screens are
 * started for a result, and result codes 21, 23 or RESULT_OK make this screen finish. Before
 * opening a child it registers itself with MerchantApplication, so the login screen can close it
 * on success. Pressing back twice within 3000 ms exits the app.
 */
package com.drasatro.merchant.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drasatro.merchant.MerchantApplication;
import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.util.AppManager;
import com.drasatro.merchant.util.LogHelper;
import com.selvovex.android.widget.swipebackhelper.SwipeBackHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity
public class ChooseActivity extends MerchantActivity {
    /**
     * Taken from the launching intent's "requestCode" extra; 0 when absent.
     */
    int requestCode = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);

        requestCode = getIntent().getIntExtra("requestCode", 0);
        if (requestCode == 101) {
            // Login starts before setContentView, so this screen is still laid out underneath it.
            MerchantLoginActivity_.intent(ChooseActivity.this).startForResult(1);
        }

        setContentView(R.layout.activity_choose);
        LogHelper.d("ChooseActivity onCreate");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 21, 23 and RESULT_OK all finish this screen; any other code leaves it open.
        if (resultCode == 21) {
            finish();
        }
        if (resultCode == 23) {
            finish();
        }
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Click(R.id.register_btn)
    protected void openRegisterActivity() {
        // MerchantLoginActivity calls MerchantApplication.destoryActivity after a successful
        // login, which can close this registered screen.
        MerchantApplication.addDestoryActivity(this, this.getClass().getName());
        RegisterActivity_.intent(this).startForResult(1);
    }

    @Click(R.id.login_btn)
    protected void openLoginActivity() {
        MerchantApplication.addDestoryActivity(this, this.getClass().getName());
        MerchantLoginActivity_.intent(this).startForResult(1);
    }

    @Override
    public void onBackPressed() {
        // lastShowQuitPromptTime comes from the base class. Example: a second press 2000 ms after
        // the prompt exits; at 4000 ms the prompt shows again and the timer restarts.
        if (lastShowQuitPromptTime != 0 && (System.currentTimeMillis() - lastShowQuitPromptTime) <= 3000) {
            lastShowQuitPromptTime = 0;
            AppManager.getAppManager().exitApp(this);
        } else {
            makeToast(getQuitPrompt());
            lastShowQuitPromptTime = System.currentTimeMillis();
        }
    }
}
