/*
 * Checks the settings screen and the screens it opens, under Robolectric. The tests cover cache
 * size and clearing, the push switch (kept both in config and in the push agent), the update check
 * in three server states, the about screen's links and QR image, and the feedback form. The update
 * test changes SERVER's version fields and sets them in a finally block, so a failed assertion
 * can't leave them changed for later tests. Toasts are read either right after idling the main
 * looper or through awaitToast.
 */
package com.drasatro.merchant.start;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.more.AboutUsActivity_;
import com.drasatro.merchant.activity.more.AttentionWeChatActivity_;
import com.drasatro.merchant.activity.more.FeedbackActivity_;
import com.drasatro.merchant.activity.more.SettingActivity;
import com.drasatro.merchant.activity.more.SettingActivity_;
import com.drasatro.merchant.activity.web.WebViewActivity_;
import com.drasatro.merchant.common.Constants;
import com.drasatro.merchant.wdigets.dialog.MerchantDialog;
import com.drasatro.merchant.wdigets.dialog.SingleBtnDialog;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Settings, about, WeChat QR, feedback and the update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static {
        // Runs once when the class loads, before any test.
        url();
    }

    @Test
    public void clearsTheCacheAndSwitchesPush() throws Exception {
        // the screen's cache folder is fixed when its class loads (a static under the external storage)
        Field folder = SettingActivity.class.getDeclaredField("merchantCacheFileFolder");
        // setAccessible lifts the access check; get(null) reads the static field without an
        // instance.
        folder.setAccessible(true);
        File cache = new File((String) folder.get(null));
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "page"))) {
            // 1024 * 1024 bytes is exactly one mebibyte, which the screen shows as "1.0M"; the
            // emptied folder then shows "0.0M".
            out.write(new byte[1024 * 1024]);
        }
        // Push is enabled before the screen starts, so the toggle starts checked.
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).enable();
        SettingActivity_ setting = start(SettingActivity_.class, null);
        TextView size = setting.findViewById(R.id.cache_size_tv);
        assertEquals("1.0M", size.getText().toString());
        setting.findViewById(R.id.clear_cache_group).performClick();
        assertEquals("0.0M", size.getText().toString());
        // Clearing empties the folder itself, not only the shown size.
        assertEquals(0, cache.list().length);
        // Idling the main looper first lets the toast appear before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        ToggleButton push = setting.findViewById(R.id.push_btn);
        assertTrue(push.isChecked());
        push.performClick();
        // One click turns off both the saved setting and the push agent; the second click turns
        // both back on.
        assertFalse(config().isPushEnable().get());
        assertFalse(PushAgent.getInstance(setting).isEnabled());
        ShadowLooper.idleMainLooper();
        assertEquals("已关闭推送通知", ShadowToast.getTextOfLatestToast());
        push.performClick();
        assertTrue(config().isPushEnable().get());
        assertTrue(PushAgent.getInstance(setting).isEnabled());
    }

    @Test
    public void manualUpdateCheckAsksTheServer() throws Exception {
        SettingActivity_ setting = start(SettingActivity_.class, null);
        // The server now reports version code 36, so the first click must bring up the plain
        // update dialog.
        SERVER.versionCode = 36;
        try {
            setting.findViewById(R.id.app_update_group).performClick();
            await("update dialog", () -> ShadowDialog.getLatestDialog() instanceof MerchantDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            // this build (35) among the versions that must update: the single-button dialog, which can't be cancelled
            SERVER.needVersion = "33,35";
            setting.findViewById(R.id.app_update_group).performClick();
            await("forced dialog", () -> ShadowDialog.getLatestDialog() instanceof SingleBtnDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Back is pressed on the dialog itself; because it stays shown, the forced update
            // can't be skipped.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
        } finally {
            // Sets 35 and "30,31", which the click after the block needs to get the up-to-date
            // toast.
            SERVER.versionCode = 35;
            SERVER.needVersion = "30,31";
        }
        // With the server at 35 and 35 not in the forced list, the check ends in a toast instead
        // of a dialog.
        setting.findViewById(R.id.app_update_group).performClick();
        awaitToast("当前已是最新版本");
    }

    @Test
    public void aboutShowsVersionWeChatSiteAndPhone() throws Exception {
        SettingActivity_ setting = start(SettingActivity_.class, null);
        setting.findViewById(R.id.support_group).performClick();
        // The support entry starts a market intent with the app's package id.
        // getNextStartedActivity removes the intent it returns, so each check below reads the
        // screen started by its own click.
        assertEquals("market://details?id=com.drasatro.merchant", shadowOf(setting).getNextStartedActivity().getDataString());
        setting.findViewById(R.id.about_developer_group).performClick();
        AboutUsActivity_ about = open(AboutUsActivity_.class);
        assertEquals("版本号：2.2.1", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        about.findViewById(R.id.tel_ll).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone entry only opens the dialer with the number; it doesn't place a call.
        assertEquals("tel:400-800-8899", dial.getDataString());
        about.findViewById(R.id.web_ll).performClick();
        assertEquals(WebViewActivity_.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        about.findViewById(R.id.wechat_ll).performClick();
        AttentionWeChatActivity_ wechat = open(AttentionWeChatActivity_.class);
        // A long press saves the QR image under Constants.IMG_DIR_PATH; a file longer than zero
        // shows that bytes were written.
        wechat.findViewById(R.id.wechat_iv).performLongClick();
        assertTrue(new File(Constants.IMG_DIR_PATH, "wechat_2d_code_img.jpg").length() > 0);
        awaitToast("已保存二维码图片");
    }

    @Test
    public void feedbackIsKeptInTheConversation() throws Exception {
        FeedbackActivity_ feedback = start(FeedbackActivity_.class, null);
        // Submitting empty text stops at a toast.
        feedback.findViewById(R.id.submit_btn).performClick();
        assertEquals("请先填写您对我们的建议", ShadowToast.getTextOfLatestToast());
        EditText text = feedback.findViewById(R.id.feedback_et);
        text.setText("希望增加更多园区资讯");
        feedback.findViewById(R.id.submit_btn).performClick();
        // A successful submission empties the input field.
        assertEquals("", text.getText().toString());
        assertEquals("您的宝贵建议已成功提交", ShadowToast.getTextOfLatestToast());
        // The text is looked for in the feedback library's shared preferences, under replies in
        // the umeng_fb file, which shows that the conversation kept it on the device.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("umeng_fb", 0)
                .getString("replies", "").contains("希望增加更多园区资讯"));
    }
}
