/*
 * Picks the share title, summary, image and link for a News item, returning a fixed fallback
 * wherever the item or that field is null; empty strings are returned as they are.
 */
package com.drasatro.merchant.util;

import com.drasatro.merchant.entity.News;

public class ShareHelper {

    public static String getShareTitle(News news) {
        if (news != null && news.getTitle() != null) {
            return news.getTitle();
        } else {
            return "招商引资宝";
        }
    }

    public static String getShareContent(News news) {
        if (news != null && news.getOutline() != null) {
            return news.getOutline();
        } else {
            return "  ";
        }
    }

    public static String getShareImage(News news) {
        if (news != null && news.getCover() != null) {
            return news.getCover();
        } else {
            return "http://img0.bdstatic.com/img/image/shouye/xinshouye/chongwu202.jpg";
        }
    }

    public static String getShareTargetUrl(News news) {
        if (news != null && news.getUrl() != null) {
            return news.getUrl();
        } else {
            return "http://image.baidu.com/";
        }
    }

    public static String getTencentWbShareContent(News news) {
        // Joins title, summary and target link with CRLF breaks; a null news gives the three
        // fallbacks, with the two-space summary as the middle line.
        String content = "";
        content += getShareTitle(news) + "\r\n";
        content += getShareContent(news) + "\r\n";
        content += getShareTargetUrl(news);
        return content;
    }

    public static String getSinaWbShareContent(News news) {
        // Produces exactly the same text as the method above, by the same steps.
        String content = "";
        content += getShareTitle(news) + "\r\n";
        content += getShareContent(news) + "\r\n";
        content += getShareTargetUrl(news);
        return content;
    }

}
