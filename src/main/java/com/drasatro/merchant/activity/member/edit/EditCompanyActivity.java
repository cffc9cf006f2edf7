/*
 * Edits the member's company name: the field is prefilled from the local config and capped in
 * length, and submitting sends the text through UpdateMemberInfoAction. Only after the server call
 * succeeds is the value written to config and handed back to the launching page under the
 * "company" extra with RESULT_OK.
 */
package com.drasatro.merchant.activity.member.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.member.UpdateMemberInfoAction;
import com.drasatro.merchant.action.member.UpdateMemberInfoActionImpl;
import com.drasatro.merchant.common.MerchantActivity;
import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.selvovex.android.widget.edittext.CleanableEditText;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 *
 * @describe 修改公司界面
 */
@EActivity(R.layout.activity_edit_nickname)
public class EditCompanyActivity extends MerchantActivity{
    /**
     * Extra key under which the saved value is returned in the result Intent; the caller reads it
     * with the same key.
     */
    public static final String TAG = "company";
    /**
     * Limit used both by the input filter and in the length hint shown in descTv.
     */
    public static final int COMPANY_MAX_LENGTH = 100;

    @ViewById(R.id.content_et) protected CleanableEditText contentEt;
    @ViewById(R.id.desc_tv) protected TextView descTv;

    protected UpdateMemberInfoAction updateAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateAction = new UpdateMemberInfoActionImpl(this);
    }

    @Override
    protected void initView(){
        super.initView();
        // LengthFilter applies to typed, pasted and set text alike, so anything beyond 100
        // characters is cut off.
        contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COMPANY_MAX_LENGTH)});
    }

    @Override
    protected void initData(){
        super.initData();
        titleTv.setText(R.string.my_info_activity_company_key);
        contentEt.setText(config.company().get());
        // Moves the cursor after the prefilled text so the user continues at the end; skipped when
        // there is nothing to place it after.
        if(!TextUtils.isEmpty(contentEt.getText())){
            contentEt.setSelection(contentEt.getText().length());
        }
        // Each full-width question mark in the hint resource is replaced by the limit, so "100"
        // appears in its place.
        String desc = getString(R.string.edit_text_length_hint).replace("？", String.valueOf(COMPANY_MAX_LENGTH));
        descTv.setText(desc);
    }

    @Click(R.id.submit_tv)
    protected void onSaveText(){
        // Captured before the request so that what is stored and returned on success is exactly
        // what was sent, even if the field changes while waiting.
        final String company = contentEt.getText().toString();
        updateAction.updateCompany(company, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(JsonResponseHandler responseHandler) {
                // Config changes only after the server accepts the value; nothing in this class
                // touches config or the result when the call fails.
                config.edit().company().put(company).apply();
                makeToast(R.string.update_member_info_succeed_hint);
                // The launching Intent is reused as result data, so its original extras go back
                // along with the new value.
                Intent intent = getIntent();
                intent.putExtra(TAG, company);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
