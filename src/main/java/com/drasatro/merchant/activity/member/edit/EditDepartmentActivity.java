/*
 * Edits the member's department, following the same flow as the company screen: prefill from
 * config, a 100-character cap with a matching hint, then updateDepartment on submit. The value
 * reaches config and the "department" result extra only once the server call succeeds, after which
 * the screen finishes with RESULT_OK.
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
 * @describe 修改部门界面
 */
@EActivity(R.layout.activity_edit_nickname)
public class EditDepartmentActivity extends MerchantActivity {
    /**
     * Result extra key; the caller must read the returned department with this same string.
     */
    public static final String TAG = "department";
    /**
     * Caps the department input and supplies the number written into the hint.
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
        // Typed or pasted text longer than 100 characters is truncated by the filter.
        contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COMPANY_MAX_LENGTH)});
    }

    @Override
    protected void initData(){
        super.initData();
        titleTv.setText(R.string.my_info_activity_department_key);
        contentEt.setText(config.department().get());
        // Cursor is moved to the end of the prefilled department only when some text was loaded.
        if(!TextUtils.isEmpty(contentEt.getText())){
            contentEt.setSelection(contentEt.getText().length());
        }
        // The full-width question mark in the hint resource becomes the limit, giving "100" in the
        // text.
        String desc = getString(R.string.edit_text_length_hint).replace("？", String.valueOf(COMPANY_MAX_LENGTH));
        descTv.setText(desc);
    }

    @Click(R.id.submit_tv)
    protected void onSaveText(){
        // Read once, before the async call, so config and the result get the value actually sent.
        final String department = contentEt.getText().toString();
        updateAction.updateDepartment(department, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(JsonResponseHandler responseHandler) {
                // Stored only on success, keeping the local department in step with the server.
                config.edit().department().put(department).apply();
                makeToast(R.string.update_member_info_succeed_hint);
                // Reusing getIntent() returns the caller's own extras plus the new department.
                Intent intent = getIntent();
                intent.putExtra(TAG, department);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
