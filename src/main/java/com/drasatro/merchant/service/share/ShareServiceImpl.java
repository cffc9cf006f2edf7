/*
 * Shares one piece of content (title, text, image and target link) to WeChat, WeChat Moments, Sina
 * Weibo or QQ through the Umeng UMSocialService, or passes it on by SMS or the clipboard. Both
 * constructors store the content and then call init, which registers a share payload per platform
 * built by ShareContentBuilder and adds the WeChat, Moments, QQ and Sina SSO handlers. The shareTo
 * methods post through mController using that setup, each with snsPostListener, whose callbacks
 * are empty.
 */
package com.drasatro.merchant.service.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.drasatro.merchant.R;
import com.drasatro.merchant.util.LogHelper;
import com.drasatro.merchant.util.ShareContentBuilder;
import com.selvovex.android.lang.Strings;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public  class ShareServiceImpl{
    protected Activity activity;
    private String shareTitle;
    private  String shareContent;
    private  String shareImgUrl;
    private int shareImgResId;
    private String shareTargetUrl;
    /**
     * Obtained from UMServiceFactory under a fixed descriptor string when the instance is created.
     */
    protected  final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    protected SocializeConfig socializeConfig;


    /**
     * This constructor leaves shareImgUrl null, so getShareImage finds the URL empty and uses the
     * imgId drawable as the image.
     */
    public ShareServiceImpl(Activity activity,String title,String content,int imgId,String targetUrl){
        this.activity = activity;
        this.socializeConfig =  mController.getConfig();

        this.shareTitle = title;
        this.shareContent = content;
        this.shareImgResId = imgId;
        this.shareTargetUrl = targetUrl;
        init();
    }

    /**
     * When imgUrl is non-empty, the remote image is used and imgResId is ignored for the image; an
     * empty or null imgUrl falls back to imgResId.
     */
    public ShareServiceImpl(Activity activity,String title,String content,int imgResId,String imgUrl,String targetUrl){
        this.activity = activity;
        this.socializeConfig =  mController.getConfig();
        this.shareTitle = title;
        this.shareContent = content;
        this.shareImgResId = imgResId;
        this.shareImgUrl = imgUrl;
        this.shareTargetUrl = targetUrl;
        init();
    }


    /**
     * The share payloads are set first, then the WeChat, Moments and QQ handlers are added to the
     * SDK, and last a Sina SSO handler is set on the config.
     */
    private void init() {

        initShareContent();
        // 添加微信及朋友圈支持
        initWeiXinHandler();
        // 添加QQ支持
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity,activity.getString(R.string.share_qq_app_id),activity.getString(R.string.share_qq_app_key));
        qqSsoHandler.addToSocialSDK();

        mController.getConfig().setSsoHandler(new SinaSsoHandler());

    }


    /**
     * Each platform gets its own payload built from the same fields; the Sina payload's text is
     * the title, content and target URL joined with CRLF.
     */
    private void initShareContent(){
        mController.setShareMedia(ShareContentBuilder.initQQShareContent(activity, shareTitle, shareContent, shareImgUrl, shareImgResId, shareTargetUrl));
        mController.setShareMedia(ShareContentBuilder.initSinaShareContent(activity, shareTitle, shareContent, shareImgUrl, shareImgResId, shareTargetUrl));
        mController.setShareMedia(ShareContentBuilder.initWeiXinShareContent(activity, shareTitle, shareContent, shareImgUrl, shareImgResId, shareTargetUrl));
        mController.setShareMedia(ShareContentBuilder.initCircleShareContent(activity, shareTitle, shareContent, shareImgUrl, shareImgResId, shareTargetUrl));
    }

    /**
     * Two handlers are built from the same app id and secret; the second is switched to Moments
     * with setToCircle(true), and both have the compress toast turned off.
     */
    private void initWeiXinHandler(){
        String appId = activity.getString(R.string.share_weixin_app_id);
        String appSecret = activity.getString(R.string.share_weixin_app_secret);

        UMWXHandler wxHandler = new UMWXHandler(activity,appId,appSecret);
        wxHandler.showCompressToast(false);
        wxHandler.addToSocialSDK();

        UMWXHandler wxCircleHandler = new UMWXHandler(activity,appId,appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.showCompressToast(false);
        wxCircleHandler.addToSocialSDK();
    }

    private SocializeListeners.SnsPostListener snsPostListener = new SocializeListeners.SnsPostListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
        }
    };

    public void  shareToWeChat(){
        mController.postShare(activity, SHARE_MEDIA.WEIXIN, snsPostListener);
    }
    public void shareToCircle(){
        mController.postShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, snsPostListener);
    }

    public void shareToSina(){
        mController.postShare(activity, SHARE_MEDIA.SINA, snsPostListener);
    }

    /**
     * Logs the current share fields at error level before posting to QQ.
     */
    public  void shareToQQ(){
        printShareContent();
        mController.postShare(activity, SHARE_MEDIA.QQ, snsPostListener);
    }

    /**
     * Builds the SMS text by joining title, content and link with "。"; for title "A", content "B"
     * and link "u" it is "A。B。u", and a null field appears as "null". The intent opens a messaging
     * app with that body filled in.
     */
    public void shareToMessage(){
        String smsBody = shareTitle + "。"+shareContent+"。"+shareTargetUrl;
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("sms_body", smsBody);
        sendIntent.setType("vnd.android-dir/mms-sms");
        activity.startActivity(sendIntent);
    }

    /**
     * Copies only the target URL, then shows a short confirmation toast.
     */
    public void copyLink(){
        Strings.copy(activity,shareTargetUrl);
        Toast.makeText(activity,"已复制链接", Toast.LENGTH_SHORT).show();
    }

    public void printShareContent(){
        LogHelper.e("title:"+shareTitle+",content:"+shareContent+",imgUrl:"+shareImgUrl+",imgResId:"+shareImgResId+",targetUrl:"+shareTargetUrl);
    }

}
