// Small working replacement for the selvovex framework's base activity.
package com.selvovex.android.activity;

import android.app.ProgressDialog;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import com.selvovex.android.widget.swipebackhelper.SwipeBackHelper;

/**
 * Toasts, a progress dialog, double-back-to-quit, fast-click interception and swipe-from-the-left
 * -edge to go back. It is a FragmentActivity, so it also serves the fragment screens.
 */
public class SelvovexActivity extends FragmentActivity {
    private static final long QUIT_INTERVAL = 3000;
    private static final long FAST_CLICK_INTERVAL = 500;
    private static final int SWIPE_EDGE_DP = 20;

    /** When the quit prompt was last shown (0 = not pending). */
    protected long lastShowQuitPromptTime;
    private boolean quitPrompt;
    private boolean interceptFastClick;
    private long lastTouchDownTime;
    private float swipeStartX = Float.MAX_VALUE;
    private ProgressDialog progressDialog;

    protected void makeToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void makeToast(int resId) {
        makeToast(getString(resId));
    }

    protected void showAsyncProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    protected void hideProcessingIndicator() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void showNetworkUnavailableTip() {
        makeToast("网络不可用，请检查网络设置");
    }

    protected void showRequestTimeoutTip() {
        makeToast("请求超时，请稍后重试");
    }

    /** When on, Back first shows {@link #getQuitPrompt()} and quits only if pressed again within 3 s. */
    protected void setQuitPrompt(boolean quitPrompt) {
        this.quitPrompt = quitPrompt;
    }

    protected String getQuitPrompt() {
        return "再按一次退出程序";
    }

    /** When on, a touch that starts within 500 ms of the previous one is dropped. */
    protected void setInterceptFastClick(boolean interceptFastClick) {
        this.interceptFastClick = interceptFastClick;
    }

    @Override
    public void onBackPressed() {
        if (!quitPrompt) {
            super.onBackPressed();
        } else if (lastShowQuitPromptTime != 0 && System.currentTimeMillis() - lastShowQuitPromptTime <= QUIT_INTERVAL) {
            lastShowQuitPromptTime = 0;
            finish();
        } else {
            makeToast(getQuitPrompt());
            lastShowQuitPromptTime = System.currentTimeMillis();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            long now = SystemClock.uptimeMillis();
            boolean fast = interceptFastClick && now - lastTouchDownTime < FAST_CLICK_INTERVAL;
            lastTouchDownTime = now;
            if (fast) {
                return true;
            }
            swipeStartX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && swipeStartX < SWIPE_EDGE_DP * getResources().getDisplayMetrics().density
                && ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3
                && SwipeBackHelper.getCurrentPage(this).isSwipeBackEnable()) {
            finish();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
