/*
 * Collects the old, new and confirmation passwords from three input fields and submits them
 * through a member-info update action when the submit button is pressed. The action is built once
 * in onCreate with this activity as its context and is reused for every submit. On a successful
 * response the screen shows a hint, hands RESULT_OK back to its caller and closes. Other response
 * outcomes use the listener's default handling, because only onSuccess is overridden.
 */
package com.drasatro.merchant.activity.member.edit;

import android.content.Intent;
import android.os.Bundle;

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

@EActivity(R.layout.activity_update_password)
public class UpdatePasswordActivity extends MerchantActivity {

    @ViewById(R.id.old_password_et)
    protected CleanableEditText oldPasswordEt;
    @ViewById(R.id.new_password_et)
    protected CleanableEditText newPasswordEt;
    @ViewById(R.id.confirm_password_et)
    protected CleanableEditText confirmPasswordEt;

    /**
     * These hold the values read at the most recent submit and are overwritten on each click.
     */
    protected String oldPassword;
    protected String newPassword;
    protected String confirmPassword;

    protected UpdateMemberInfoAction updateAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateAction = new UpdateMemberInfoActionImpl(this);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.update_password_activity_title);
    }

    @Click(R.id.submit_btn)
    protected void onSubmitBtnClick(){
        oldPassword = oldPasswordEt.getText().toString();
        newPassword = newPasswordEt.getText().toString();
        confirmPassword = confirmPasswordEt.getText().toString();
        // This activity runs no emptiness or matching check, so the three strings are passed
        // exactly as entered.
        updateAction.updatePassword(oldPassword, newPassword, confirmPassword, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(JsonResponseHandler jsonResponseHandler) {
                makeToast(R.string.update_password_activity_update_succeed_hint);
                Intent intent = getIntent();
                // Returning the same intent the screen was started with lets the caller see
                // RESULT_OK in its result callback.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
