/*
 * Collects friend-search filters (an area from a region picker popup, industries from a separate
 * selection screen, and an identity type from three buttons) and returns them to the caller. Each
 * choice is held in a field until the save button puts all three into the result intent under the
 * TAG_ constants and finishes. The industry screen is started for a result and its answer updates
 * both the field and its label; the region popup reports through a submit listener registered in
 * initListener.
 */
package com.drasatro.merchant.activity.find.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.tools.filter.GradingIndustryFilterActivity_;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.entity.Region;
import com.drasatro.merchant.util.text.FontHelper;
import com.drasatro.merchant.wdigets.popupWindow.pick.RegionPickerPopupWindow;
import com.selvovex.android.lang.Strings;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_friend_filter)
public class FriendFilterActivity extends MerchantActivity {
    /**
     * Extra keys read back by FindFriendActivity, which uses the same literal strings.
     */
    public static final String TAG_ADDRESS = "address";
    public static final String TAG_ATTENTION_INDUSTRIES = "attentionIndustries";
    public static final String TAG_IDENTITY_TYPE = "identityType";

    @ViewById(R.id.area_key_tv)
    protected TextView areaKeyTv;
    @ViewById(R.id.area_value_tv)
    protected TextView areaValueTv;
    @ViewById(R.id.industry_key_tv)
    protected TextView industryKeyTv;
    @ViewById(R.id.industry_value_tv)
    protected TextView industryValueTv;
    @ViewById(R.id.identity_key_tv)
    protected TextView identity_key_tv;

    /**
     * Current choices; any left untouched stay null and are sent back as null extras.
     */
    private String address;
    private String attentionIndustries;
    private String identityType;
    private RegionPickerPopupWindow regionPickerPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before initListener attaches the submit callback.
        regionPickerPopupWindow = new RegionPickerPopupWindow(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only GradingIndustryFilterActivity is started for a result, so any RESULT_OK is
            // taken as its industry selection.
            attentionIndustries = data.getStringExtra("selected_industry");
            if (TextUtils.isEmpty(attentionIndustries)) {
                // An empty or missing selection is shown as the "all" label while the field keeps
                // the empty or null value.
                industryValueTv.setText("全部");
            } else {
                industryValueTv.setText(attentionIndustries);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        FontHelper.setBold(areaKeyTv);
        FontHelper.setBold(industryKeyTv);
        FontHelper.setBold(identity_key_tv);
    }

    @Override
    protected void initListener() {
        super.initListener();
        regionPickerPopupWindow.setOnSubmitTvClickListener(new RegionPickerPopupWindow.OnSubmitTvClickListener() {
            @Override
            public void onSubmitTvClick(Region province, Region city, Region district) {
                // Province, city and district are merged into one address string that is both
                // shown and returned.
                address = RegionPickerPopupWindow.getAddress(province, city, district);
                areaValueTv.setText(address);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.friend_filter_activity_title);
    }

    @Click(R.id.save_btn)
    protected void setResultToPreActivity() {
        // The launching intent is reused as the result, with the three filters added on top of
        // whatever extras it already held.
        Intent intent = getIntent();
        intent.putExtra(TAG_ADDRESS, address);
        intent.putExtra(TAG_ATTENTION_INDUSTRIES, attentionIndustries);
        intent.putExtra(TAG_IDENTITY_TYPE, identityType);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Click(R.id.area_content_layout)
    protected void openRegionPickerWindow() {
        regionPickerPopupWindow.show();
    }

    @Click(R.id.industry_layout)
    protected void openGradingIndustryFilterActivity() {
        // The current comma-separated selection is split back into names so the industry screen
        // opens with them preselected.
        List<String> industryNameList = Strings.stringToList(attentionIndustries, ",");
        GradingIndustryFilterActivity_.intent(this).selectedIndustryNameList((ArrayList<String>) industryNameList).startForResult(1);
    }

    @Click(R.id.merchant_btn)
    protected void onMerchantBtnClick() {
        // Each identity button overwrites the same field, so the last one tapped is the one saved.
        identityType = getString(R.string.member_identity_merchant);
    }

    @Click(R.id.investor_btn)
    protected void onInvestorBtnClick() {
        identityType = getString(R.string.member_identity_investor);
    }

    @Click(R.id.third_party_btn)
    protected void onThirdPartyBtnClick() {
        identityType = getString(R.string.member_identity_third_party);
    }
}
