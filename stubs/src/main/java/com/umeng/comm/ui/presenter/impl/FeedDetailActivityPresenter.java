// Stand-in for the Umeng community UI library: feed detail presenter (the empty community never answers).
package com.umeng.comm.ui.presenter.impl;

import android.content.Context;
import android.os.Bundle;

import com.umeng.comm.ui.mvpview.MvpFeedDetailActivityView;

public class FeedDetailActivityPresenter {

    public FeedDetailActivityPresenter(MvpFeedDetailActivityView view) {
    }

    public void attach(Context context) {
    }

    public void setExtraData(Bundle extras) {
    }

    public void fetchFeedWithId(String feedId) {
    }
}
