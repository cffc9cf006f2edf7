/*
 * Edits the member's duty (job title) with the same pattern as the company and department screens:
 * the saved value is prefilled, input is capped at 100 characters and the hint shows that limit.
 * Submitting calls updateDuty, and on success the value is saved to config, a toast confirms it
 * and it is returned under the "duty" extra with RESULT_OK.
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
 * @describe 修改职务界面
 */
@EActivity(R.layout.activity_edit_nickname)
public class EditDutyActivity extends MerchantActivity {
    /**
     * Key for the duty value in the result Intent.
     */
    public static final String TAG = "duty";
    /**
     * Upper bound for the duty field, also shown in the hint.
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
        // Input past 100 characters is dropped by the filter rather than rejected on submit.
        contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COMPANY_MAX_LENGTH)});
    }

    @Override
    protected void initData(){
        super.initData();
        titleTv.setText(R.string.my_info_activity_duty_key);
        contentEt.setText(config.duty().get());
        // Places the cursor after any loaded duty text so editing starts at the end.
        if(!TextUtils.isEmpty(contentEt.getText())){
            contentEt.setSelection(contentEt.getText().length());
        }
        // Replaces the full-width question mark placeholder in the hint with "100".
        String desc = getString(R.string.edit_text_length_hint).replace("？", String.valueOf(COMPANY_MAX_LENGTH));
        descTv.setText(desc);
    }

    @Click(R.id.submit_tv)
    protected void onSaveText(){
        // Fixed before the request so the success handler stores and returns exactly the submitted
        // text.
        final String duty = contentEt.getText().toString();
        updateAction.updateDuty(duty, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(JsonResponseHandler responseHandler) {
                // Config is written only when the server reports success; failure leaves the old
                // duty in place.
                config.edit().duty().put(duty).apply();
                makeToast(R.string.update_member_info_succeed_hint);
                // Result data is the launching Intent, so its incoming extras are returned too.
                Intent intent = getIntent();
                intent.putExtra(TAG, duty);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
