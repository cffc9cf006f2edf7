// Stand-in for the Umeng community SDK: a feed (its images are not parcelled).
package com.umeng.comm.core.beans;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FeedItem implements Parcelable {
    public String id;
    public int status;
    public String text;
    public String category;
    public Bundle extraData = new Bundle();
    public List<ImageItem> imageUrls = new ArrayList<ImageItem>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(status);
        dest.writeString(text);
        dest.writeString(category);
        dest.writeBundle(extraData);
    }

    public static final Creator<FeedItem> CREATOR = new Creator<FeedItem>() {
        @Override
        public FeedItem createFromParcel(Parcel in) {
            FeedItem item = new FeedItem();
            item.id = in.readString();
            item.status = in.readInt();
            item.text = in.readString();
            item.category = in.readString();
            item.extraData = in.readBundle(FeedItem.class.getClassLoader());
            return item;
        }

        @Override
        public FeedItem[] newArray(int size) {
            return new FeedItem[size];
        }
    };
}
