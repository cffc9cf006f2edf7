/*
 * Shows a page for sharing the app, with its share title, text, image and link filled in by
 * initShareContent during onCreate. Those values are then passed to a ShareServiceImpl, and each
 * platform click calls that service. The SMS entry is different: it opens the contacts screen
 * instead. Results returned from other activities go to the Umeng SSO handler registered for that
 * request code, so platform logins started while sharing can finish.
 */
package com.drasatro.merchant.activity.more;

import android.content.Intent;
import android.os.Bundle;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.service.share.ShareServiceImpl;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * Description: 分享界面 (QQ 微信 短信等)
 *
 */
@EActivity(R.layout.activity_share_app)
public class ShareAppActivity extends MerchantActivity {

    /**
     * Umeng social controller looked up by its descriptor key; in this class it is used only to
     * find SSO handlers in onActivityResult.
     */
    protected final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    private ShareServiceImpl shareService; //分享服务相关
    private String shareTitle;
    private String shareContent;
    private int shareImgResId;
    private String shareImgUrl;
    private String shareTargetUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the service is built, because the service constructor receives the share
        // fields as they are at this point.
        initShareContent();
        shareService = new ShareServiceImpl(this, shareTitle, shareContent, shareImgResId, shareImgUrl, shareTargetUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getSsoHandler gives null for a request code no SSO handler claims, and such results are
        // ignored.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.share_app_activity_title);
    }

    /**
     * Protected so an override can change what is shared; it runs before the share service is
     * created.
     */
    protected void initShareContent() {
        shareTitle = getString(R.string.share_app_activity_share_title);
        shareContent = getString(R.string.share_app_activity_share_content);
        shareImgResId = R.drawable.logo_rect_img;
        // No remote image is given; the image comes only from the drawable resource id above.
        shareImgUrl = "";
        shareTargetUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.drasatro.merchant";
    }

    // 点击短信
    @Click(R.id.message_tv)
    protected void onMessageTvClick() {
        // SMS sharing goes through the contacts screen rather than the share service.
        ContactsActivity_.intent(this).start();
    }

    // 点击微信好友图标
    @Click(R.id.wechat_tv)
    protected void onWeChatTvClick() {
        shareService.shareToWeChat();
    }

    // 点击朋友圈图标
    @Click(R.id.we_chat_circle_tv)
    protected void onWeChatCircleTvClick() {
        shareService.shareToCircle();
    }

    // 点击新浪微博图标
    @Click(R.id.sina_tv)
    protected void onSinaTvClick() {
        shareService.shareToSina();
    }

    // 点击QQ好友图标
    @Click(R.id.qq_tv)
    protected void onQqTvClick() {
        shareService.shareToQQ();
    }


}
