/*
 * Lists other members as a paged, pull-to-refresh list and lets the user narrow it by area,
 * industries and identity type. The base activity drives loading through getData and
 * getDataFromCache, and the three filter fields are shared by both. The filter button opens
 * FriendFilterActivity for a result; on RESULT_OK the filters are copied from its extras and the
 * list is refreshed. Each resume checks whether the member's own info is complete and, if not,
 * shows a dialog that either opens the profile editor or closes this screen.
 */
package com.drasatro.merchant.activity.find.friend;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.member.GetMemberInfoActionImpl;
import com.drasatro.merchant.activity.member.edit.EditMerchantInfoActivity_;
import com.drasatro.merchant.base.BaseSwipeRefreshActivity;
import com.drasatro.merchant.common.MemberHelper;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.service.find.friend.FindFriendServiceImpl;
import com.drasatro.merchant.wdigets.adapter.find.FindFriendAdapter;
import com.drasatro.merchant.wdigets.dialog.SingleBtnDialog;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity
public class FindFriendActivity extends BaseSwipeRefreshActivity<Member> {
    protected FindFriendServiceImpl findFriendService;
    private GetMemberInfoActionImpl getMemberInfoAction;
    private CommunitySDK mCommSDK;

    /**
     * Filter values sent back by FriendFilterActivity; null until the first filter result arrives,
     * and passed unchanged to every network and cache query.
     */
    private String address;
    private String attentionIndustries;
    private String identityType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCommSDK = CommunityFactory.getCommSDK(this);
        getMemberInfoAction = new GetMemberInfoActionImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted, since only one activity is started for a result here; the
        // extra keys are literal copies of FriendFilterActivity's TAG constants and must stay in
        // step with them.
        if (resultCode == Activity.RESULT_OK) {
            address = data.getStringExtra("address");
            attentionIndustries = data.getStringExtra("attentionIndustries");
            identityType = data.getStringExtra("identityType");
            refresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running this on every resume, not just on create, means a user who comes back from the
        // editor with info still incomplete is prompted again.
        if (!MemberHelper.isMemberInfoCompletion(this)) {
            showImproveInfoDialog();
        }
    }

    @Override
    protected void initService() {
        findFriendService = new FindFriendServiceImpl(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_find_friend;
    }

    @Override
    public BaseAdapter getAdapter() {
        FindFriendAdapter adapter = new FindFriendAdapter(this, mDataList);
        return adapter;
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        // The adapter's item layout is left to space rows itself, so the list draws no divider
        // line.
        mListView.setDividerHeight(0);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.find_friend_activity_title);
    }

    @Override
    public List<Member> getData() {
        // The page number comes from the base class, and the same page and filters go to the cache
        // query so both sources describe the same slice.
        return findFriendService.query(mCurrentPage, address, attentionIndustries, identityType);
    }

    @Override
    protected List<Member> getDataFromCache() {
        return findFriendService.queryFromCache(mCurrentPage, address, attentionIndustries, identityType);
    }

    @Override
    public void onListItemClick(int position) {
        // Position indexes straight into mDataList, the list the adapter was built on.
        Member selectedMember = mDataList.get(position);
        getMemberInfoAction.openMemberInfoActivity(selectedMember);
    }

    @Click(R.id.filter_btn)
    protected void openFriendFilterActivity() {
        // Request code 1 pairs with onActivityResult above, which copies the chosen filters back.
        FriendFilterActivity_.intent(this).startForResult(1);
    }

    private void showImproveInfoDialog() {
        // Confirming opens the merchant info editor and leaves this activity open underneath;
        // cancelling or pressing back finishes this activity, so the list can't be used without
        // completing the info.
        SingleBtnDialog dialog = new SingleBtnDialog.Builder(this)
                .setTitle(R.string.improve_info_dialog_title)
                .setContent(R.string.improve_info_dialog_content)
                .setConfirmTxt(R.string.improve_info_dialog_confirm_txt)
                .setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditMerchantInfoActivity_.intent(FindFriendActivity.this).start();
                    }
                })
                .setCancelBtnClickListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        FindFriendActivity.this.finish();
                    }
                }).create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is caught here as well as the cancel listener, so it both dismisses
                // the dialog and closes the screen.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    FindFriendActivity.this.finish();
                }
                return false;
            }
        });
        dialog.show();
    }

    @Override
    protected String getEmptyViewHint() {
        return getString(R.string.find_friend_activity_empty_view_layout_hint);
    }

    @Override
    protected int getEmptyViewImgId() {
        return R.drawable.empty_search_img;
    }
}
