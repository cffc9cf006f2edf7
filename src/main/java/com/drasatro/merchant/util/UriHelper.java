package com.drasatro.merchant.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drasatro.merchant.activity.web.WebViewActivity_;
import com.drasatro.merchant.entity.Banner;

/**
 * Opens links from banners and push messages.
 */
public class UriHelper {

    /** A push link: web addresses open in the app's web screen, others go to the system. */
    public static void parsePushUri(Context context, String uri) {
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            WebViewActivity_.intent(context).url(uri).start();
        } else {
            openUrlByBrowser(context, uri);
        }
    }

    public static void openBannerByWebView(Context context, Banner banner) {
        WebViewActivity_.intent(context).title(banner.getTitle()).url(banner.getUrl()).start();
    }

    /** Hands the address to another app; nothing happens when none can open it. */
    public static void openUrlByBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogHelper.e("no app for " + url + ": " + e);
        }
    }
}
