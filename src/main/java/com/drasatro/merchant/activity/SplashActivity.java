package com.drasatro.merchant.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.service.ServiceFactory;
import com.selvovex.android.splash.SelvovexSplashActivity;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_splash)
public class SplashActivity extends SelvovexSplashActivity {

    private Config_ config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        config = ServiceFactory.getConfig();
        // rebootFlag is written as 1 every time the splash screen is created.
        config.edit().rebootFlag().put(1).apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Portrait is forced, and it is only requested when the current orientation differs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @AfterViews
    protected void init() {

        addInitializationComponent(new SelvovexSplashActivity.SelvovexInitializationComponent() {

            @Override
            public boolean performInitialization() throws Exception {
                // The only initialization component waits 3000 ms and then reports success, so the
                // splash lasts at least about three seconds.
                Thread.sleep(3000);
                return true;
            }

            @Override
            public String getDescription() {
                return "等待控件";
            }
        });

        startInitializationApplication();
    }

    @Override
    public void completedInitialization() {
        // The guide-finished flag chooses between the main screen and the guide. finish() removes
        // the splash so Back cannot return to it.
        boolean isFirstGuideFinished = config.isFirstGuideFinished().get();

        if(isFirstGuideFinished) {
            MainActivity_.intent(this).start();
        }else{
            GuideActivity_.intent(this).start();
        }

        finish();
    }

    @Background
    public void initRegionData() {
        config.edit().isFirstInitCities().put(false).apply();
    }

}
