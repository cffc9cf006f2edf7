// Stand-in for the Umeng community SDK: an image of a feed.
package com.umeng.comm.core.beans;

public class ImageItem {
    public ImageItem(String thumbnail, String middleImageUrl, String originImageUrl) {
    }
}
