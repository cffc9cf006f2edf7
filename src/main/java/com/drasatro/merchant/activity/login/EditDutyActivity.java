/*
 * Edits the member's duty in the same way as the department editor. onSaveBtn settles the text, a
 * background call sends it, and setUpdateResult reacts to the reply code on the UI thread. On code
 * 200 the duty is saved to the preferences and returned under "duty" with result code 4. On code
 * 101 the member is logged out and the login screen opens.
 */
package com.drasatro.merchant.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.drasatro.merchant.R;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.login.UpdateMemberInfoServiceImpl;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 *  编辑职务
 */
@EActivity(R.layout.activity_edit_user_info)
public class EditDutyActivity extends EditUserInfoActivity {
    /**
     * This field hides the parent's field of the same name, which the parent's onCreate fills.
     * This one therefore starts null and is only set before the first request.
     */
    private UpdateMemberInfoServiceImpl updateService;
    private String duty;

    @Override
    protected void setTitleValue() {
        this.titleValue.setText(R.string.my_info_activity_duty_key);
    }

    @Override
    protected void onSaveBtn() {
        this.duty=this.editField.getText().toString();
        // Whitespace-only input is replaced by the empty-value placeholder. The placeholder is
        // then sent, saved and returned like any other value.
        if(TextUtils.isEmpty(this.duty.trim())){
            this.duty=this.getString(R.string.my_info_activity_null_value);
        }
        this.sendUpdateDutyRequest(duty);
    }

    @Background
    protected void sendUpdateDutyRequest(String duty){
        // Created on first use. setUpdateResult relies on this reference, and it is only reached
        // after this method has set it.
        if(this.updateService==null) this.updateService=ServiceFactory.getUpdateMemberInfoServiceImpl();
        try {
            String result=this.updateService.updateDuty(duty).getResponse();
            this.setUpdateResult(result);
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
    protected void setUpdateResult(String result){
        int code=this.updateService.getResponseCode(result);
        switch (code){
            // With code 0 the form stays open, and the server's message is shown only when it is
            // not empty.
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
                this.config.edit().duty().put(this.duty).apply();
                Intent intent=new Intent();
                intent.putExtra("duty",this.duty);
                EditDutyActivity.this.setResult(4, intent);
                EditDutyActivity.this.finish();
                break;
        }
    }


}
