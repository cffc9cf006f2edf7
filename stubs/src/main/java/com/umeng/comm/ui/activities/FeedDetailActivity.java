// Stand-in for the Umeng community UI library: feed detail screen (the empty community has no feeds).
package com.umeng.comm.ui.activities;

public class FeedDetailActivity extends BaseFragmentActivity {
}
