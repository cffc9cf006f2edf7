// Stand-in for the Umeng social share SDK: Sina share content.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
