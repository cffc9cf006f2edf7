/*
 * Lists the members a given member follows, one page at a time, on top of the swipe-refresh list
 * screen. getData runs off the UI thread and asks the fans service for page mCurrentPage of the
 * follow list, taking the id from mMember or from the stored user id. The activity is registered
 * on the default event bus while it lives, so an "update_attention_list" event reloads the list
 * from page 1. A subclass switches the list type and the title through isFansList and getTitleRes.
 */
package com.drasatro.merchant.activity.member.account.fans;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.member.GetMemberInfoActionImpl;
import com.drasatro.merchant.base.BaseSwipeRefreshActivity;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.service.member.FansServiceImpl;
import com.drasatro.merchant.wdigets.adapter.find.FindFriendAdapter;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The members that mMember follows (the signed-in member when no extra is given). A row opens
 * the member's page; a follow change elsewhere ("update_attention_list") reloads the list.
 */
@EActivity
public class AttentionListActivity extends BaseSwipeRefreshActivity<Member> {

    @Extra
    protected Member mMember;
    protected FansServiceImpl fansService;
    private GetMemberInfoActionImpl getMemberInfoAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the bus from holding a finished
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initService() {
        // The base onCreate calls this before setContentView, so both objects exist before the
        // first getData runs.
        fansService = new FansServiceImpl(this);
        getMemberInfoAction = new GetMemberInfoActionImpl(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_list;
    }

    @Override
    protected void initData() {
        super.initData();
        // The title goes through getTitleRes so that the fans list can reuse this setup under its
        // own title.
        titleTv.setText(getTitleRes());
    }

    protected int getTitleRes() {
        return R.string.attention_list_activity_title;
    }

    protected boolean isFansList() {
        return false;
    }

    @Override
    public BaseAdapter getAdapter() {
        return new FindFriendAdapter(this, mDataList);
    }

    @Override
    public List<Member> getData() {
        String memberId = mMember == null ? config.userId().get() : mMember.getId();
        // The flag chooses which of the two lists the service returns: false here, true in
        // FansListActivity.
        return fansService.queryList(memberId, mCurrentPage, isFansList());
    }

    @Override
    public void onListItemClick(int position) {
        // The base onItemClick has already checked position against mDataList, so this get is in
        // range.
        getMemberInfoAction.openMemberInfoActivity(mDataList.get(position));
    }

    @Subscriber(tag = "update_attention_list")
    protected void updateAttentionList(Member member) {
        refresh();
    }
}
