// Stand-in for the Umeng social share SDK: QQ share content.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
