package com.drasatro.merchant.activity.member.account.fans;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;

import org.androidannotations.annotations.EActivity;

/**
 * Shown instead of the follow list when the member keeps it private.
 */
@EActivity(R.layout.activity_attention_list_refused)
public class AttentionListRefusedActivity extends MerchantActivity {

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.attention_list_activity_title);
    }
}
