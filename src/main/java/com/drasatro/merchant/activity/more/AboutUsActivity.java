/*
 * Shows an about screen with a version label and three tappable rows. One row places a call
 * through TelHelper, one opens the screen for saving the WeChat code image, and one opens the
 * in-app web view on the official site.
 */
package com.drasatro.merchant.activity.more;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.web.WebViewActivity_;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.util.TelHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about_us)
public class AboutUsActivity extends MerchantActivity {
    @ViewById(R.id.version_tv)
    protected TextView versionTv;
    @ViewById(R.id.web_ll)
    protected LinearLayout webLl;
    @ViewById(R.id.wechat_ll)
    protected LinearLayout weChatLl;
    @ViewById(R.id.tel_ll)
    protected LinearLayout telLl;

    @Override
    protected void initData() {
        titleTv.setText(R.string.about_us_activity_title);
        // The version literal is appended to the text the layout already gives this view, so the
        // layout text acts as a prefix.
        versionTv.setText(versionTv.getText() + "2.2.1");
    }

    @Click(R.id.tel_ll)
    protected void onTelTxtClick() {
        TelHelper.call(this);
    }

    @Click(R.id.wechat_ll)
    protected void onWeChatTxtClick() {
        AttentionWeChatActivity_.intent(this).start();
    }

    @Click(R.id.web_ll)
    protected void onWebTxtClick() {
        String title = getString(R.string.app_name);
        getString(R.string.official_website);
        // The web view's title is the app name resource, and the address is a fixed literal.
        WebViewActivity_.intent(this).title(title).url("http://www.official-site.example/").start();
    }
}
