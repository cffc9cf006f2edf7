/*
 * Edits the member's department. The base editor's save button calls onSaveBtn, which settles the
 * value and stores it in a field. A background call then sends the value, and the server's reply
 * goes to setUpdateResult on the UI thread. On reply code 200 the value is saved to the shared
 * preferences and returned to the caller under the key "department" with result code 3. On code
 * 101 the member is marked logged out and the login screen opens.
 */
package com.drasatro.merchant.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.drasatro.merchant.R;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.login.UpdateMemberInfoServiceImpl;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 * 更新部门
 */
@EActivity(R.layout.activity_edit_user_info)
public class EditDepartmentActivity extends EditUserInfoActivity {
    /**
     * This class fills its own reference in onCreate. The parent's field of the same name is a
     * separate variable.
     */
    private UpdateMemberInfoServiceImpl updateService;
    /**
     * Set by onSaveBtn and read again in setUpdateResult, so the value saved and returned on
     * success is exactly the one that was sent.
     */
    private String department;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateService = ServiceFactory.getUpdateMemberInfoServiceImpl();
    }

    @Override
    protected void setTitleValue() {
        this.titleValue.setText(R.string.my_info_activity_department_key);
    }

    /**
     * 点击保存按钮
     */
    @Override
    protected void onSaveBtn() {
        this.department=this.editField.getText().toString();
        // Blank or whitespace-only input, such as "   ", is not sent as typed. The placeholder
        // string for an empty value is sent, saved and returned instead.
        if(TextUtils.isEmpty(this.editField.getText().toString().trim())){
            this.department=getResources().getString(R.string.my_info_activity_null_value);
        }
        this.sendUpdateDepartmentRequest();
    }

    /**
     * The request runs off the main thread. Its outcome is handed to UI-thread methods because
     * views and toasts must be touched there.
     */
    @Background
    protected void sendUpdateDepartmentRequest(){
        try {
            String result=this.updateService.updateDepartment(this.department).getResponse();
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
            case 0:
                String msg=this.updateService.getResponseMessage(result);
                if(!msg.equals("")){
                    Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:
                // The member is marked logged out and the login screen is opened for result with
                // request code 101. This editor stays open underneath.
                this.config.edit().isLogin().put(false).apply();
                MerchantLoginActivity_.intent(this).extra("requestCode", 101).startForResult(101);
                break;
            case 200:
                this.config.edit().department().put(department).apply();
                Intent intent=new Intent();
                intent.putExtra("department",this.department);
                EditDepartmentActivity.this.setResult(3, intent);
                EditDepartmentActivity.this.finish();
                break;
        }
    }
}
