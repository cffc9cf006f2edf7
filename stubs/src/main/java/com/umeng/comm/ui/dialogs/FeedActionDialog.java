// Stand-in for the Umeng community UI library: feed action dialog (never shown).
package com.umeng.comm.ui.dialogs;

import android.app.Activity;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.ui.mvpview.MvpFeedDetailView;

public class FeedActionDialog {

    public FeedActionDialog(Activity activity) {
    }

    public void setFeedId(String feedId) {
    }

    public void setFeedItem(FeedItem item) {
    }

    public void attachView(MvpFeedDetailView view) {
    }
}
