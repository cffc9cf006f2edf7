/*
 * Abstract base for detail screens that load the page at shareTargetUrl into a WebView and offer a
 * share popup, a text size picker and a favorite add/remove toggle. Subclasses fill the share
 * fields in initShareContent, which onCreate calls before building ShareServiceImpl, and they
 * answer the favorite hooks. initData checks connectivity, loads the page with device headers and
 * asks whether it is already a favorite; the refresh button reruns initData. The activity stays
 * registered with EventBus from onCreate to onDestroy, and Umeng SSO results are forwarded in
 * onActivityResult.
 */
package com.drasatro.merchant.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.FavoriteActionImpl;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.net.ConnectionWatcher;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.share.ShareServiceImpl;
import com.drasatro.merchant.util.DeviceParamsHelper;
import com.drasatro.merchant.util.TextSizeHelper;
import com.drasatro.merchant.wdigets.TextSizePickerPopupWindow;
import com.drasatro.merchant.wdigets.popupWindow.share.SharePlatformAdapter;
import com.drasatro.merchant.wdigets.popupWindow.share.SharePlatformPopupWindow;
import com.selvovex.android.rpc.exception.RequestTimeoutException;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EActivity
public abstract class BaseDetailActivity extends MerchantActivity {
    public static final String TAG_REMOVE_FAVORITE = "remove_favorite";
    protected final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    protected SocializeConfig socializeConfig;
    @ViewById(R.id.net_error_view)
    protected LinearLayout netErrorView;
    @ViewById(R.id.web_view)
    protected WebView webView;
    private WebSettings webSettings;
    private TextSizePickerPopupWindow textSizePickerWindow;
    protected SharePlatformPopupWindow shareWindow;
    protected ShareServiceImpl shareService;
    protected String shareTitle;
    protected String shareContent;
    protected int shareImgResId;
    // 分享图片URL
    protected String shareImgUrl;
    protected String shareTargetUrl;
    protected FavoriteActionImpl favoriteAction;
    private boolean isLoadSucceed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        socializeConfig = mController.getConfig();
        EventBus.getDefault().register(this);
        textSizePickerWindow = new TextSizePickerPopupWindow(this);
        shareWindow = new SharePlatformPopupWindow(this);
        // Must run before the service is built, because the share field values are passed to its
        // constructor here.
        initShareContent();
        shareService = new ShareServiceImpl(this, shareTitle, shareContent, shareImgResId, shareImgUrl, shareTargetUrl);
        favoriteAction = new FavoriteActionImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results whose request code maps to an Umeng SSO handler are forwarded, so that the
        // handler's authorization can complete.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        hideNetErrorView();
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        // The helper instance is not kept. The static call then applies the text size stored in
        // config.htmlTextSize.
        new TextSizeHelper(this, webView);
        TextSizeHelper.changeTextSize(webSettings, config.htmlTextSize().get());
        // Subclasses that return false lose the favorite entry in the share popup, and
        // initFavoritePlatform then skips the server check.
        if (!isFavoritePlatformShow()) {
            shareWindow.removeFavoritePlatform();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A progress dialog covers each page load and is hidden when that page finishes.
            showAsyncProgressDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProcessingIndicator();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for every URL means no link navigates inside this WebView. tel: links
            // instead open the dialer with the number filled in, without placing a call.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(url));
                startActivity(intent);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error swaps in the error view, which also blanks the page.
            showNetErrorView();
        }
    }


    private Map<String, String> getHttpHeaders() {
        Map<String, String> headsMap = new HashMap<String, String>();
        String versionName = "2.2.1";
        String uaSuffix = " merchant/" + versionName;
        String userAgent = webView.getSettings().getUserAgentString();
        // The suffix check keeps the User-Agent from growing on each refresh, because the setting
        // persists on the WebView between initData calls.
        if (!userAgent.endsWith(uaSuffix)) {
            userAgent = userAgent + uaSuffix;
            webView.getSettings().setUserAgentString(userAgent);
        }
        // These headers go with the loadUrl call in initData.
        headsMap.put("UA", userAgent);
        headsMap.put("udid", DeviceParamsHelper.getUdid());
        headsMap.put("device", DeviceParamsHelper.getDevice());
        headsMap.put("device-ver", DeviceParamsHelper.getDeviceVer());
        headsMap.put("device-model", DeviceParamsHelper.getDeviceModel());
        headsMap.put("app-ver", DeviceParamsHelper.getAppVer());
        headsMap.put("app-debug", DeviceParamsHelper.getAppDebug());
        headsMap.put("channel", DeviceParamsHelper.getChannel());
        return headsMap;
    }

    @Override
    protected void initData() {
        super.initData();
        hideNetErrorView();
        // When offline, nothing is loaded and the favorite check is skipped; the error view's
        // refresh button retries.
        if (ConnectionWatcher.isNetConnected(this)) {
            try {
                webView.loadUrl(shareTargetUrl, this.getHttpHeaders());
            } catch (RequestTimeoutException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs as soon as the load is started, whether or not the page later loads
            // successfully.
            initFavoritePlatform();
        } else {
            showNetErrorView();
        }
    }

    protected void initFavoritePlatform() {
        if (isFavoritePlatformShow()) {
            // Success switches the popup to its remove entry.
            favoriteAction.judgeFavoriteExist(getFavoriteUrl(), new LoginCallBackListener<SimpleJsonResponseHandler>() {
                @Override
                public void onSuccess(SimpleJsonResponseHandler responseValue) {
                    shareWindow.switchToRemoveFavorite();
                }

                @Override
                public void onFailure(Context context, int errorCode, String errorMsg) {
                    // Only error code 100 switches the popup to its add entry; any other failure
                    // leaves it unchanged.
                    if (errorCode == 100) {
                        shareWindow.switchToAddFavorite();
                    }
                }
            });
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        shareWindow.setOnSharePlatformClickListener(onSharePlatformClickListener);
    }

    private SharePlatformAdapter.OnSharePlatformClickListener onSharePlatformClickListener = new SharePlatformAdapter.OnSharePlatformClickListener() {
        @Override
        public void onSharePlatformClick(String platformName) {
            // Matches the label the popup reports. The first two labels go to the favorite hooks,
            // the others to ShareServiceImpl, and an unknown label does nothing.
            switch (platformName) {
                case "收藏":
                    addFavorite();
                    break;
                case "取消收藏":
                     removeFavorite();
                    break;
                case "微信":
                    shareService.shareToWeChat();
                    break;
                case "朋友圈":
                    shareService.shareToCircle();
                    break;
                case "QQ":
                    shareService.shareToQQ();
                    break;
                case "微博":
                    shareService.shareToSina();
                    break;
                case "短信":
                    shareService.shareToMessage();
                    break;
                case "复制链接":
                    shareService.copyLink();
                    break;
                default:
                    break;
            }
            // The popup is dismissed after every label, including unknown ones.
            shareWindow.dismiss();
        }
    };
    
    protected void removeFavorite(){
        // On success the popup goes back to its add entry, so the next tap adds the page again.
        favoriteAction.removeFavorite(getFavoriteUrl(), new LoginCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler responseValue) {
                makeToast(R.string.remove_favorite_succeed);
                shareWindow.switchToAddFavorite();
            }
        });
    }

    @Click(R.id.share_img)
    protected void openShareWindow() {
        shareWindow.show();
    }

    @Click(R.id.text_size_img)
    protected void openTextSizeWindow() {
        textSizePickerWindow.show();
    }

    @Click(R.id.refresh_btn)
    protected void onRefreshBtnClick() {
        // Rerunning initData hides the error view, reloads the page and repeats the favorite
        // check.
        initData();
    }

    protected void showNetErrorView() {
        makeToast(R.string.net_unavailable_hint);
        // Loading an empty document clears the previous page before the WebView is hidden.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
    }

    protected void hideNetErrorView() {
        webView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
    }

    /**
     * When this returns false, initView drops the favorite entry and initFavoritePlatform skips
     * the check.
     */
    protected abstract boolean isFavoritePlatformShow();

    /**
     * Value passed to both the favorite check and the removal call.
     */
    protected abstract String getFavoriteUrl();

    /**
     * Called for the popup's add label. Unlike removeFavorite, the base class gives no default.
     */
    protected abstract void addFavorite();
    
    /**
     * Called from onCreate before ShareServiceImpl is built. It has to fill shareTitle,
     * shareContent, shareImgResId, shareImgUrl and shareTargetUrl, and shareTargetUrl is also the
     * page that initData loads.
     */
    protected abstract void initShareContent();
}
