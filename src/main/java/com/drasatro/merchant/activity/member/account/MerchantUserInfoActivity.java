/*
 * Sets the merchant user info layout as its content view on creation and adds no views, data or
 * listeners of its own.
 */
package com.drasatro.merchant.activity.member.account;

import android.os.Bundle;

import com.drasatro.merchant.R;
import com.umeng.comm.ui.activities.BaseFragmentActivity;

public class MerchantUserInfoActivity extends BaseFragmentActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_user_info);
    }
}
