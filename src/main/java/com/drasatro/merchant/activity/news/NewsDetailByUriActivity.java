/*
 * News detail variant that takes its title from the loaded web page. Each time the WebView reports
 * a title, the title is written into the news, every share field is rebuilt, and a new share
 * service replaces the old one. This variant hides the favorite option.
 */
package com.drasatro.merchant.activity.news;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.service.share.ShareServiceImpl;

import org.androidannotations.annotations.EActivity;

/**
 * News detail whose title is taken from the loaded page
 *
 */
@EActivity(R.layout.activity_base_detail)
public class NewsDetailByUriActivity extends NewsDetailActivity {


    private WebChromeClient getTitleClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);

            shareTitle = title;
            // Stored on the news because initShareContent reads the title from there.
            news.setTitle(title);
            initShareContent();
            // A new service is built for each received title, since the constructor is where the
            // share fields are passed in.
            shareService = new ShareServiceImpl(NewsDetailByUriActivity.this, shareTitle, shareContent, shareImgResId, shareImgUrl, shareTargetUrl);
        }
    };

    @Override
    protected void initView() {
        super.initView();
        webView.setWebChromeClient(getTitleClient);
    }

    @Override
    protected boolean isFavoritePlatformShow() {
        return false;
    }
}
