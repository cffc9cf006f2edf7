// Stand-in for the Umeng community UI library: feed detail screen callbacks.
package com.umeng.comm.ui.mvpview;

import com.umeng.comm.core.beans.FeedItem;

public interface MvpFeedDetailActivityView {
    void fetchDataComplete(FeedItem result);

    void fetchFeedFaild();
}
