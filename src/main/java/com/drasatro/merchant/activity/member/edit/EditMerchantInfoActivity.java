/*
 * Collects a member's merchant profile (real name, region address, company, identity and followed
 * industries), prefilling each view from the local config. The address comes from a region picker
 * popup and the industries from a separate picker activity; both only write to labels, and
 * onSubmitBtn rereads every view through initRequestParams before sending. On success the values
 * are written to config in one batch, result code 22 is set and tagged EventBus events are posted,
 * plus one more for request code 25 or 26. Industries are stored comma-joined but shown
 * space-joined.
 */
package com.drasatro.merchant.activity.member.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.member.UpdateMemberInfoAction;
import com.drasatro.merchant.action.member.UpdateMemberInfoActionImpl;
import com.drasatro.merchant.activity.tools.filter.GradingIndustryFilterActivity_;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.entity.Region;
import com.drasatro.merchant.wdigets.popupWindow.pick.RegionPickerPopupWindow;
import com.selvovex.android.lang.Strings;
import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.umeng.comm.ui.MemberInfo;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

/**
 * 填写商家信息
 */
@EActivity(R.layout.activity_edit_merchant_info)
public class EditMerchantInfoActivity extends MerchantActivity {

    @ViewById(R.id.real_name_et) protected EditText realNameEt;
    @ViewById(R.id.address_tv) protected TextView addressTv;
    @ViewById(R.id.company_et) protected EditText companyEt;
    @ViewById(R.id.identity_rg) protected RadioGroup identityRg;
    @ViewById(R.id.merchant_btn) protected RadioButton merchantBtn;
    @ViewById(R.id.investor_btn) protected RadioButton investorBtn;
    @ViewById(R.id.third_party_btn) protected RadioButton thirdPartyBtn;
    @ViewById(R.id.industry_tv) protected TextView industryTv;
    @ViewById(R.id.error_hint_tv) protected TextView errorHintTv;
    /**
     * Request code passed in as an extra by the launching page; onSubmitBtn uses it to choose an
     * extra event. Inside onActivityResult the parameter of the same name hides this field.
     */
    @Extra protected int requestCode;

    private RegionPickerPopupWindow regionPickerPopupWindow;
    private UpdateMemberInfoAction updateMemberInfoAction;
    /**
     * Request values, filled from the views by initRequestParams just before submit and reused by
     * saveMemberInfoToConfig on success.
     */
    private String realName;
    private String address;
    private String company;
    private String identity;
    private String industry;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        regionPickerPopupWindow = new RegionPickerPopupWindow(this);
        updateMemberInfoAction = new UpdateMemberInfoActionImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result updates the label; the returned
        // comma-joined names are shown with spaces, e.g. "A,B" becomes "A B".
        if(resultCode == RESULT_OK){
            String industry = data.getStringExtra("selected_industry");
            industryTv.setText(industry.replace(",", " "));
        }
    }

    @Override
    protected void initData(){
        super.initData();
        titleTv.setText(R.string.edit_merchant_info_activity_title);
        setMemberInfo(realNameEt, config.memberRealName().get(),
                getString(R.string.edit_merchant_info_activity_real_name_hint));
        setMemberInfo(addressTv, config.address().get(),
                getString(R.string.edit_merchant_info_activity_address_hint));
        setMemberInfo(companyEt, config.company().get(),
                getString(R.string.edit_merchant_info_activity_company_hint));
        // The stored identity is the text of the button checked at the last save (see
        // initRequestParams); an unknown or empty value leaves all three buttons unchecked.
        switch (config.memberIdentity().get()){
            case "招商人员":
                merchantBtn.setChecked(true);
                break;
            case "投资人":
                investorBtn.setChecked(true);
                break;
            case "第三方机构":
                thirdPartyBtn.setChecked(true);
                break;
        }
        // Stored comma-joined; the label uses spaces, as onActivityResult and onIndustryBtn do.
        setMemberInfo(industryTv, config.attentionIndustries().get().replace(",", " "),
                getString(R.string.member_attention_industry_default_value));
    }

    @Override
    protected void initListener(){
        super.initListener();
        regionPickerPopupWindow.setOnSubmitTvClickListener(new RegionPickerPopupWindow.OnSubmitTvClickListener() {
            @Override
            public void onSubmitTvClick(Region province, Region city, Region district) {
                // Only the field and label change here; initRequestParams rereads the label on
                // submit, so the label is what gets sent.
                address = RegionPickerPopupWindow.getAddress(province, city, district);
                addressTv.setText(address);
            }
        });
    }

    @Click(R.id.address_btn)
    protected void showRegionPickerWindow(){
        regionPickerPopupWindow.show();
    }

    @Click(R.id.industry_btn)
    protected void onIndustryBtn(){
        // An empty label, or one holding the default text, means nothing is chosen, so the picker
        // opens with an empty selection rather than the placeholder as an entry.
        industry = industryTv.getText().toString();
        if(industry.equals(getString(
                R.string.member_attention_industry_default_value)) ||
                TextUtils.isEmpty(industry)){
            industry = "";
        }
        // Splits the label on spaces back into names, e.g. "A B" gives [A, B], passed to the
        // picker as its current selection.
        List<String> industryNameList = Strings.stringToList(industry, " ");
        // Started with request code 1; the chosen names come back through onActivityResult.
        GradingIndustryFilterActivity_.intent(this)
                .selectedIndustryNameList((ArrayList<String>) industryNameList)
                .startForResult(1);
    }

    @Click(R.id.submit_btn)
    protected void onSubmitBtn(){
        // Must run first: the request and saveMemberInfoToConfig both read the fields it fills.
        initRequestParams();
        updateMemberInfoAction.updateMerchantInfo(realName,
                address,
                company,
                identity,
                industry,
                new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(JsonResponseHandler responseHandler) {
                saveMemberInfoToConfig();
                makeToast(R.string.update_member_info_succeed_hint);
                Intent intent = getIntent();
                setResult(22, intent);
                // Tagged posts reach only subscribers registered for that tag; a new, empty Member
                // is sent each time.
                EventBus.getDefault().post(new Member(), "update_identity");
                EventBus.getDefault().post(new Member(), "update_address");
                // Notify the page that opened this screen, depending on its request code
                switch (requestCode){
                    case 25:
                        // Posted without a tag, so it goes to subscribers using the default tag.
                        EventBus.getDefault().post(new MemberInfo());
                        break;
                    case 26:
                        EventBus.getDefault().post(new MemberInfo(), "SEND_MSG");
                        break;
                }
                finish();
            }
        });
    }

    protected void saveMemberInfoToConfig(){
        // All five values go into one editor and are applied together, only after the server call
        // succeeded.
        config.edit().memberRealName().put(realName)
                .address().put(address)
                .company().put(company)
                .memberIdentity().put(identity)
                .attentionIndustries().put(industry)
                .apply();
    }

    /**
     * Shows the message both in the inline error view, made visible first, and as a toast; the
     * overload below does the same from a string resource.
     */
    protected void setErrorHintTxt(String hint){
        errorHintTv.setVisibility(View.VISIBLE);
        errorHintTv.setText(hint);
        makeToast(hint);
    }

    protected void setErrorHintTxt(int stringRes){
        errorHintTv.setVisibility(View.VISIBLE);
        errorHintTv.setText(stringRes);
        makeToast(stringRes);
    }

    /**
     * An empty value or the generic default-value string leaves the view empty, showing
     * defaultContent as its hint.
     */
    private void setMemberInfo(TextView view, String content, String defaultContent){
        if(TextUtils.isEmpty(content) || getString(R.string.member_info_default_value).equals(content)){
            view.setText("");
        } else {
            view.setText(content);
        }
        // The hint is set in both branches, so it shows whenever the text ends up empty.
        view.setHint(defaultContent);
    }

    private void initRequestParams(){
        realName = realNameEt.getText().toString();
        address = addressTv.getText().toString();
        company = companyEt.getText().toString();
        // With nothing checked the group returns -1 (View.NO_ID), for which findViewById returns
        // null, so identity becomes an empty string.
        RadioButton radioButton = (RadioButton)findViewById(identityRg.getCheckedRadioButtonId());
        if(radioButton != null){
            identity = radioButton.getText().toString();
        } else {
            identity = "";
        }
        // Turns the space-joined label back into the stored comma-joined form, e.g. "A B" becomes
        // "A,B"; an empty label gives "".
        industry = industryTv.getText().toString().replace(" ", ",");
    }
}
