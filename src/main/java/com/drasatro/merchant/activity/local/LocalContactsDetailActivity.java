package com.drasatro.merchant.activity.local;

import com.drasatro.merchant.R;
import com.drasatro.merchant.base.SimpleDetailActivity;

import org.androidannotations.annotations.EActivity;

/**
 * The selected city's contacts page; its tel: links open the dialer.
 */
@EActivity(R.layout.activity_base_detail)
public class LocalContactsDetailActivity extends SimpleDetailActivity {
}
