// Stand-in for the Umeng community UI library: feed comment fragment (empty).
package com.umeng.comm.ui.fragments;

import android.support.v4.app.Fragment;

import com.umeng.comm.core.beans.FeedItem;

public class FeedCommentFragment extends Fragment {

    public static FeedCommentFragment newFeedDetailFragment(FeedItem item) {
        return new FeedCommentFragment();
    }
}
