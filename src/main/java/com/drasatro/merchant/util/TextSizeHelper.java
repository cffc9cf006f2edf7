/*
 * Lets the user pick a WebView text zoom from a popup and saves the choice through Config_. The
 * constructor stores the WebView's settings and a new Config_ in static fields, so the static
 * methods act on whichever instance was built last and need at least one construction first.
 */
package com.drasatro.merchant.util;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.wdigets.MyPopupWindowBuilder;

public class TextSizeHelper {

    private Context context;
    private WebView webView;

    private static WebSettings settings;
    private static Config_ config;

    public TextSizeHelper(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        settings = this.webView.getSettings();
        config = new Config_(context);
    }

    /**
     * Each option sets a zoom percentage of 80, 100, 115 or 130, where 100 is the WebView's
     * unscaled text size.
     */
    public void showWindow(View parentView) {
            MyPopupWindowBuilder builder = new MyPopupWindowBuilder(context);
        builder.addOption(context.getString(R.string.text_size_small), 10, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAndSaveTextSize(80);
                }
            });
        builder.addOption(context.getString(R.string.text_size_normal), 12, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAndSaveTextSize(100);
                }
            });
        builder.addOption(context.getString(R.string.text_size_large), 15, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAndSaveTextSize(115);
                }
            });
        builder.addOption(context.getString(R.string.text_size_extra), 18, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAndSaveTextSize(130);
                }
            });
        builder.show(parentView);
        }

    public static void changeAndSaveTextSize(int size) {
        // The zoom is applied to the shared settings first, then the same percentage is saved
        // under htmlTextSize so getTextSize can return it later.
        changeTextSize(settings, size);
        config.edit().htmlTextSize().put(size).apply();
    }

    public static void changeTextSize(WebSettings settings, int size) {
        // setTextZoom takes a percentage, so 115 draws text at 1.15 times its normal size.
        settings.setTextZoom(size);
    }

    public static int getTextSize() {
        int textSize = config.htmlTextSize().get();
        return textSize;
    }

}
