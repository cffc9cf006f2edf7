// Stand-in for the Umeng community UI library: feed detail view callbacks.
package com.umeng.comm.ui.mvpview;

public interface MvpFeedDetailView {
    void deleteFeedSuccess();

    void fetchLikesComplete(String nextPageUrl);

    void fetchCommentsComplete();

    void showLoading(boolean isFirstPage);
}
