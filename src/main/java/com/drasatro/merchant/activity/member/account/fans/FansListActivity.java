package com.drasatro.merchant.activity.member.account.fans;

import com.drasatro.merchant.R;

import org.androidannotations.annotations.EActivity;

/**
 * The members who follow mMember (the signed-in member when no extra is given).
 */
@EActivity
public class FansListActivity extends AttentionListActivity {

    @Override
    protected int getTitleRes() {
        return R.string.fans_list_activity_title;
    }

    @Override
    protected boolean isFansList() {
        return true;
    }
}
