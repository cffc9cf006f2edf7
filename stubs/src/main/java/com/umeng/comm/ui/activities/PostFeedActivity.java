// Stand-in for the Umeng community UI library: post screen reduced to its text field and image list (nothing is posted).
package com.umeng.comm.ui.activities;

import android.os.Bundle;
import android.widget.EditText;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.ui.adapters.ImageSelectedAdapter;

public class PostFeedActivity extends BaseFragmentActivity {
    protected EditText mEditText;
    protected ImageSelectedAdapter mImageSelectedAdapter = new ImageSelectedAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEditText = new EditText(this);
        setContentView(mEditText);
        initEditView();
        initSelectedImg();
    }

    protected void initEditView() {
    }

    protected void initSelectedImg() {
    }

    protected void addUrlToText(FeedItem feed) {
    }

    protected void rebuildImageUrls(FeedItem feed) {
    }
}
