/*
 * Shows the comment screen for one feed. The feed comes either as an id, which the presenter
 * fetches, or as a parcelable in the intent extras, and a comment fragment is then hosted for it
 * in the feed container. onCreate sets up the SDK, layout, presenter and views before initFeed
 * reads the intent, and onNewIntent repeats initFeed when the activity is reused. The presenter
 * reports back through fetchDataComplete or fetchFeedFaild. A broadcast receiver registered in
 * onCreate keeps the feed's category in sync, and onDestroy unregisters it.
 */
package com.umeng.comm.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;
import com.umeng.comm.ui.dialogs.FeedActionDialog;
import com.umeng.comm.ui.fragments.FeedCommentFragment;
import com.umeng.comm.ui.mvpview.MvpFeedDetailActivityView;
import com.umeng.comm.ui.mvpview.MvpFeedDetailView;
import com.umeng.comm.ui.presenter.impl.FeedDetailActivityPresenter;
import com.umeng.comm.ui.utils.BroadcastUtils;
import com.umeng.comm.ui.widgets.BaseView;
import com.umeng.comm.ui.widgets.CommentEditText;

/**
 * Feed评论页面
 */

public class FeedCommentActivity extends BaseFragmentActivity implements View.OnClickListener,
        MvpFeedDetailView, MvpFeedDetailActivityView {
    FeedDetailActivityPresenter mActivityPresenter;
    /**
     * Stays null until initFragment runs; fetchDataComplete uses null to decide whether a fetched
     * feed should build a fragment.
     */
    FeedCommentFragment mFeedFrgm;
    FeedItem mFeedItem;
    private BaseView mBaseView;
    private View mRootView;

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    private ImageButton mRefreshButton;
    FeedActionDialog mActionDialog;
    /**
     * Starts empty and is set only when the extras carry "feed_id".
     */
    private String mFeedId = "";

    private CommentEditText mCommentEditText;
    private View mCommentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommunityFactory.getCommSDK(getApplicationContext());
        setContentView(ResFinder.getLayout("umeng_comm_feed_detail"));
        CommonUtils.injectComponentImpl(getApplicationContext());
        // The container id must be set before initFeed, because initFragment replaces the fragment
        // inside this container.
        setFragmentContainerId(ResFinder.getId("umeng_comm_feed_container"));
        // The presenter is created and attached before initFeed, because the id path calls
        // fetchFeedWithId and the result comes back through this activity.
        mActivityPresenter = new FeedDetailActivityPresenter(this);
        mActivityPresenter.attach(this);
        initViews();
        initFeed(getIntent());
        // Registered last; onDestroy removes the same receiver.
        BroadcastUtils.registerFeedUpdateBroadcast(this, mReceiver);
    }

    @Override
    protected final void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        // Reloads from the new intent, which becomes getIntent() for the fragment's arguments; an
        // intent without extras leaves the current feed in place.
        setIntent(paramIntent);
        initFeed(paramIntent);
    }

    /**
     * "feed_id" wins when both keys are present. With neither key, only the dialog is created and
     * attached, and no fragment is built.
     */
    private void initFeed(Intent intent) {

    	//设置intent的class loader
        intent.setExtrasClassLoader(ImageItem.class.getClassLoader());
        Bundle extraBundle = intent.getExtras();
        if (extraBundle == null) { // 没有传递extras，直接返回
            return;
        }
        // A fresh action dialog is built for each intent that carries extras, then given either
        // the id or the item.
        mActionDialog = new FeedActionDialog(this);
        if (extraBundle.containsKey("feed_id")) {
            // 根据feed的id获取feed
            mActivityPresenter.setExtraData(extraBundle);
            mFeedId = extraBundle.getString("feed_id");
            mActionDialog.setFeedId(mFeedId);
            // A fragment of an earlier intent's feed is not this feed's, so the fetched feed
            // builds a new one.
            mFeedFrgm = null;
            fetchFeedInfo(mRootView);
        } else if (extraBundle.containsKey("feed")) {
            // 直接从extras中提取feed
            mFeedItem = (FeedItem) extraBundle.getParcelable("feed");
            mActionDialog.setFeedItem(mFeedItem);
            if (extraBundle.containsKey("comment_id")) {
                // The comment id is stored in the feed's own extraData, so it travels with the
                // item into the fragment built from it.
                mFeedItem.extraData.putString("comment_id", extraBundle.getString("comment_id"));
            }
            initFragment(mFeedItem);
        }
        // On the id path the fetched feed has not arrived yet, so this checks only a feed already
        // held: the parcelled one or one kept from an earlier intent.
        checkFeedItem();
        mActionDialog.attachView(this);
    }

    private void checkFeedItem() {
        // A status of 2 or more counts as deleted. For example, status 2 toasts and closes the
        // screen, while status 1 stays.
        if (null != mFeedItem && mFeedItem.status >= 2) {
            ToastMsg.toastOnUIThread("umeng_comm_feed_deleted"); // "该Feed已删除"
            finish();
        }
    }

    private void initViews() {

        // 触摸内容区域时隐藏评论输入框
        View rootView = findViewById(ResFinder.getId("umeng_comm_feed_container"));
        rootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is consumed only when a comment layout exists; otherwise it passes on
                // to the views beneath.
                if (null != mCommentLayout) {
                    mCommentLayout.setVisibility(View.GONE);
                    hideInputMethod(mCommentEditText);
                    return true;
                }

                return false;
            }

        });

        initTitleLayout();
        mRootView = findViewById(ResFinder.getId("umeng_comm_feed_detail_root"));
        mBaseView = (BaseView) findViewById(ResFinder.getId("umeng_comm_baseview"));
        mBaseView.forceLayout();

    }

    private void fetchFeedInfo(View v) {
        // The outcome arrives through fetchDataComplete on success or fetchFeedFaild on failure.
        mActivityPresenter.fetchFeedWithId(mFeedId);
    }

    private boolean isValidFeedItem(FeedItem item) {
        // Valid means non-null with a non-empty id; fetchDataComplete ignores anything else.
        return item != null && !TextUtils.isEmpty(item.id);
    }

    private void initFragment(FeedItem item) {
        mFeedFrgm = FeedCommentFragment.newFeedDetailFragment(item);
        // Arguments come from getIntent(), which onNewIntent replaces with the newest intent.
        mFeedFrgm.setArguments(getIntent().getExtras());
        replaceFragment(mFeedFrgm);
    }

    private void initTitleLayout() {
        ((TextView) findViewById(ResFinder.getId("umeng_comm_title_tv"))).setText("评论");
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(this);
        mRefreshButton = (ImageButton) findViewById(ResFinder.getId("umeng_comm_title_setting_btn"));
        // The title's right-hand button is hidden on this screen.
        mRefreshButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResFinder.getId("umeng_comm_title_back_btn")) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
    }

    // 初始化广播接收器,用于同步更新feed的类别
    private BroadcastUtils.DefalutReceiver mReceiver = new BroadcastUtils.DefalutReceiver() {

        // Runs for each feed-update broadcast while the receiver is registered.
        @Override
        public void onReceiveUpdateFeed(Intent intent) {
            FeedItem newFeedItem = super.getFeed(intent);
            // Feeds are matched by id, and only the category is copied across.
            // On the id path the feed may not have loaded yet, and then there is nothing to update.
            if (null != mFeedItem && newFeedItem.id.equals(mFeedItem.id)) {
                mFeedItem.category = newFeedItem.category;
            }
        }
    };

    @Override
    public void deleteFeedSuccess() {
        // Once the presenter reports the feed deleted, there is nothing left to comment on, so the
        // screen closes.
        finish();
    }

	/**
	 * These presenter callbacks are left empty, so paging, comment and loading events change
	 * nothing at activity level.
	 */
	@Override
	public void fetchLikesComplete(String nextPageUrl) {
		
	}

	@Override
	public void fetchCommentsComplete() {
		
	}

	@Override
	public void showLoading(boolean isFirstPage) {
		
	}

	/**
	 * The first valid result sets the feed and builds the fragment. If a fragment already exists,
	 * a later valid result shows the empty view instead. An invalid result, such as one with an
	 * empty id, does nothing.
	 */
	@Override
	public void fetchDataComplete(FeedItem result) {
		if(isValidFeedItem(result)){
            if(mFeedFrgm == null){
            	mFeedItem = result;
            	mActionDialog.setFeedItem(mFeedItem);
               initFragment(mFeedItem);
            }else{
				   mBaseView.showEmptyView();
            }
        }
	}

	@Override
	public void fetchFeedFaild() {
		 // A failed fetch closes the screen, since there is no feed to show.
		 finish();
	}

	@Override
	protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate.
        BroadcastUtils.unRegisterBroadcast(this, mReceiver);
		super.onDestroy();
	}


}
