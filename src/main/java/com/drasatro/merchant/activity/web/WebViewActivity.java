package com.drasatro.merchant.activity.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the page at url (terms of service, banners, tools) under the given title.
 */
@EActivity(R.layout.activity_web_view)
public class WebViewActivity extends MerchantActivity {

    @ViewById(R.id.web_view)
    protected WebView webView;

    @Extra
    protected String title;
    @Extra
    protected String url;

    @Override
    protected void initView() {
        super.initView();
        titleTv.setText(title);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view, not in the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
