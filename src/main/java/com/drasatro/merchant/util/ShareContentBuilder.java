/*
 * Builds per-platform share payloads (WeChat, WeChat Moments, QQ, Sina Weibo) for the Umeng SDK,
 * either from a News item or from an explicit title, text, image and link. The helper getters fall
 * back to a fixed app title, a single space as text and a default site URL when News or its field
 * is null, and getShareImage falls back to a bundled drawable when the image URL is empty. Sina
 * payloads differ from the others because their text is the title, text and link joined with CRLF.
 */
package com.drasatro.merchant.util;

import android.content.Context;
import android.text.TextUtils;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.news.News;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareContentBuilder {

    public static String getShareTitle(News news){
        if(news!=null && news.getTitle()!=null){
            return news.getTitle();
        }
        // Returned when news or its title is null.
        return "招商引资宝";
    }

    public static String getNewsShareContent(News news){
        // An outline that is null or empty falls back to a single space.
        if(news!=null && news.getOutline()!=null && !TextUtils.isEmpty(news.getOutline())){
            return news.getOutline();
        }
        return " ";
    }

    public static UMImage getShareImage(Context context,String imgUrl,int imgResId){
        UMImage umImage = null;
        // A null or empty URL selects the drawable resource; any other string is used as a remote
        // image URL.
        if(TextUtils.isEmpty(imgUrl)){
            umImage= new UMImage(context, imgResId);
        }else{
            umImage= new UMImage(context, imgUrl);

        }
        return umImage;
    }

    public static UMImage getShareImage(Context context,String imgUrl){
        // Uses the logo drawable as the fallback when imgUrl is empty.
        return  getShareImage(context,imgUrl,R.drawable.logo_rect_img);
    }

    public static String getShareTargetUrl(News news){
        if(news!=null && news.getUrl()!=null){

            return news.getUrl();
        }
        return "http://www.merchant-app.example/";
    }

    public static String getSinaWbShareContent(News news){

        // For a null news this gives the fallback title, a single space and the default URL, each
        // separated by CRLF.
        String content = getShareTitle(news)+"\r\n" +getNewsShareContent(news)+"\r\n"+getShareTargetUrl(news);
        return content;
    }

    public static String getSinaWbShareContent(String title,String content,String url){
        return title+"\r\n" +content+"\r\n"+url;
    }

    /**
     * The News overloads call news.getCover() directly, so news must be non-null here even though
     * the title, text and URL getters accept null.
     */
    public static WeiXinShareContent initWeiXinShareContent(Context context,News news){
        WeiXinShareContent wxShareContent = new WeiXinShareContent();
        wxShareContent.setTitle(getShareTitle(news));
        wxShareContent.setShareContent(getNewsShareContent(news));

        // A null or empty cover falls back to the logo drawable.
        wxShareContent.setShareImage (getShareImage(context,news.getCover()));
        wxShareContent.setTargetUrl(getShareTargetUrl(news));
        return wxShareContent;
    }

    /**
     * The explicit overloads pass title, content and link through unchanged; only the image has a
     * fallback.
     */
    public static WeiXinShareContent initWeiXinShareContent(Context context, String title, String content, String imgUrl, int imgResId, String targetUrl){
        WeiXinShareContent wxShareContent = new WeiXinShareContent();
        wxShareContent.setTitle(title);
        wxShareContent.setShareContent(content);

        wxShareContent.setShareImage(getShareImage(context, imgUrl, imgResId));
        wxShareContent.setTargetUrl(targetUrl);
        return wxShareContent;
    }

    /**
     * The Moments payload carries the same four fields as the WeChat one, in a CircleShareContent.
     */
    public static CircleShareContent initCircleShareContent(Context context, String title, String content, String imgUrl, int imgResId, String targetUrl){
        CircleShareContent circleContent = new CircleShareContent();
        circleContent.setTitle(title);
        circleContent.setShareContent(content);

        circleContent.setShareImage(getShareImage(context, imgUrl, imgResId));
        circleContent.setTargetUrl(targetUrl);
        return circleContent;
    }

    public  static QQShareContent initQQShareContent(Context context,News news){
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setTitle(getShareTitle(news));
        qqShareContent.setShareContent(getNewsShareContent(news));
        qqShareContent.setShareImage(getShareImage(context,news.getCover()));
        qqShareContent.setTargetUrl(getShareTargetUrl(news));
        return qqShareContent;
    }

    public  static QQShareContent initQQShareContent(Context context, String title, String content, String imgUrl, int imgResId, String targetUrl){
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setTitle(title);
        qqShareContent.setShareContent(content);
        qqShareContent.setShareImage(getShareImage(context, imgUrl, imgResId));
        qqShareContent.setTargetUrl(targetUrl);
        return qqShareContent;
    }

    /**
     * Unlike the WeChat and QQ builders, the text here is the CRLF-joined title, outline and URL,
     * not the outline alone.
     */
    public static SinaShareContent initSinaShareContent(Context context,News news){
        SinaShareContent content=new SinaShareContent();
        content.setTitle(getShareTitle(news));
        content.setShareContent(getSinaWbShareContent(news));
        content.setShareImage(getShareImage(context, news.getCover()));
        content.setTargetUrl(getShareTargetUrl(news));
        return content;
    }

    public static SinaShareContent initSinaShareContent(Context context, String title, String content, String imgUrl, int imgResId, String targetUrl){
        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setTitle(title);
        // The share text joins title, content and target URL with CRLF; null arguments appear as
        // "null".
        sinaShareContent.setShareContent(getSinaWbShareContent(title, content, targetUrl));
        sinaShareContent.setShareImage(getShareImage(context, imgUrl, imgResId));
        sinaShareContent.setTargetUrl(targetUrl);
        return sinaShareContent;
    }
}
