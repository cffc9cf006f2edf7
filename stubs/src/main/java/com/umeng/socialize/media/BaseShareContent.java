// Stand-in for the Umeng social share SDK: common share content (nothing is sent, so nothing is kept).
package com.umeng.socialize.media;

public class BaseShareContent {

    public void setTitle(String title) {
    }

    public void setShareContent(String content) {
    }

    public void setShareImage(UMImage image) {
    }

    public void setTargetUrl(String url) {
    }
}
