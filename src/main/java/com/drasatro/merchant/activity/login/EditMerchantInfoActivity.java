/*
 * A form for the member's company, identity and followed industries. initData fills the form from
 * the preferences. The industry button opens a picker whose answer arrives in onActivityResult.
 * onSubmitBtn checks the fields before sendUpdateInfoRequest posts them on a background thread.
 * setRequestResult handles the reply on the UI thread: on 200 it saves the three values, sets
 * result code 22, posts a MemberInfo event so listeners can refresh, and closes; on 101 it marks
 * the member logged out and opens the login screen.
 */
package com.drasatro.merchant.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.tools.filter.AttentionIndustryFilterActivity_;
import com.drasatro.merchant.common.MerchantNoActionBarActivity;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.login.UpdateMemberInfoServiceImpl;
import com.umeng.comm.ui.MemberInfo;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_edit_merchant_info)
public class EditMerchantInfoActivity extends MerchantNoActionBarActivity {
    @ViewById(R.id.errorHintTxt)
    protected TextView errorHintTxt;

    //公司
    @ViewById(R.id.companyField)
    protected EditText companyField;
    /**
     * company, identity and industries are filled by onSubmitBtn. sendUpdateInfoRequest and
     * saveInfo read them later, so all three reflect the form as submitted.
     */
    private String company;

    //身份
    @ViewById(R.id.identityGroup)
    protected RadioGroup identityGroup;
    @ViewById(R.id.merchantBtn)
    protected RadioButton merchantBtn;
    @ViewById(R.id.investorBtn)
    protected RadioButton investorBtn;
    @ViewById(R.id.thirdPartyBtn)
    protected RadioButton thirdPartyBtn;
    private String identity;

    //关注的行业
    @ViewById(R.id.industryValue)
    protected TextView industryValue;
    private String industries;

    private UpdateMemberInfoServiceImpl updateService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.updateService= ServiceFactory.getUpdateMemberInfoServiceImpl();
    }

    /**
     * 获取要关注的行业
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The request code is not checked, so any result reaching here replaces the shown
            // industries. If the picker returns no Intent, the resulting NullPointerException is
            // caught and the old text stays.
            String attentionIndustries = data.getStringExtra("industries");
            this.industryValue.setText(attentionIndustries);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        this.companyField.setText(this.config.company().get());
        // The stored identity is the label of the radio button that was checked at submit, so each
        // case maps a label back to its button. Any other value, including an empty one, checks
        // the first button, so one button is always checked after this switch.
        switch (this.config.memberIdentity().get()){
            case "招商人员":
                this.merchantBtn.setChecked(true);
                break;
            case "投资人员":
                this.investorBtn.setChecked(true);
                break;
            case "第三方机构":
                this.thirdPartyBtn.setChecked(true);
                break;
            default:
                this.merchantBtn.setChecked(true);
                break;
        }
        // A stored value is shown only when it is neither empty nor the placeholder. Otherwise the
        // placeholder text is shown.
        if(!this.config.attentionIndustries().get().equals(getString(R.string.my_info_activity_industry_null_value)) && !this.config.attentionIndustries().get().equals("")){
            this.industryValue.setText(this.config.attentionIndustries().get());
        }else{
            this.industryValue.setText(R.string.my_info_activity_industry_null_value);
        }
    }

    @Override
    public CharSequence getTitleValue() {
        return this.getString(R.string.edit_merchant_info_activity_title);
    }

    @Click(R.id.attentionIndustryBtn)
    protected void onIndustryBtn(){
        Intent intent=new Intent(this, AttentionIndustryFilterActivity_.class);
        // Request code 21 is passed both as an extra and to startActivityForResult.
        intent.putExtra("requestCode", 21);
        startActivityForResult(intent, 21);
    }

    @Click(R.id.submitBtn)
    protected void onSubmitBtn(){
        this.company=this.companyField.getText().toString();
        if(TextUtils.isEmpty(this.company.trim())){
            this.setErrorHintTxt(R.string.edit_merchant_info_activity_company_null_hint);
        }else{
            // The checked button's visible label itself becomes the identity value sent to the
            // server and saved.
            RadioButton identityValue= (RadioButton) findViewById(this.identityGroup.getCheckedRadioButtonId());
            this.identity=identityValue.getText().toString();
            String noIndustryValue=getString(R.string.edit_merchant_info_activity_attention_industry_null_value);
            this.industries=this.industryValue.getText().toString();
            // An empty industry text, or the "no industry" label, blocks the request and shows a
            // hint instead.
            if(TextUtils.isEmpty(this.industries.trim()) || this.industries.equals(noIndustryValue)){
                this.setErrorHintTxt(R.string.edit_merchant_info_activity_attention_industry_null_hint);
            }else{
                //构造更新请求
                this.sendUpdateInfoRequest();
            }
        }
    }

    @Background
    protected void sendUpdateInfoRequest(){
        try {
            // Real name and address are not edited on this screen. Their stored values are sent
            // unchanged along with the three edited ones.
            String result=this.updateService.updateMerchantInfo(config.memberRealName().get(),config.address().get(),this.company,this.identity,this.industries).getResponse();
            this.setRequestResult(result);
        }catch(Exception e){
            e.printStackTrace();
            this.showNetErrorHint();
        }
    }

    @UiThread
    protected void showNetErrorHint(){
        this.makeToast(R.string.form_submit_failed_hint);
    }

    @UiThread
    protected void setRequestResult(String result){
        int code=this.updateService.getResponseCode(result);
        switch (code){
            // Codes 0 and 101 leave the form open. With code 0, the server's message is shown only
            // when it is not empty.
            case 0:
                String msg=this.updateService.getResponseMessage(result);
                if(!msg.equals("")){
                    Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:
                this.config.edit().isLogin().put(false).apply();
                MerchantLoginActivity_.intent(this).extra("requestCode", 101).startForResult(101);
                break;
            case 200:
                this.saveInfo();
                Intent intent=new Intent();
                this.setResult(22, intent);
                //发送事件通知我的页面更新
                EventBus.getDefault().post(new MemberInfo());
                this.finish();
                break;
        }
    }

    /**
     * Writes the three submitted values in one editor chain, so they are applied together.
     */
    protected void saveInfo(){
        this.config.edit().company().put(this.company).
                memberIdentity().put(this.identity).
                    attentionIndustries().put(this.industries).
                        apply();
    }

    /**
     * Shows the message both in the inline hint view and as a toast. The int overload below does
     * the same with a string resource.
     */
    protected void setErrorHintTxt(String msg){
        this.errorHintTxt.setVisibility(View.VISIBLE);
        this.errorHintTxt.setText(msg);
        this.makeToast(msg);
    }

    protected void setErrorHintTxt(int valueId){
        this.errorHintTxt.setVisibility(View.VISIBLE);
        this.errorHintTxt.setText(valueId);
        this.makeToast(valueId);
    }
}
