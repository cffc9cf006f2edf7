/*
 * Edits the member's real name using the nickname layout: the field is prefilled from config and
 * capped at 5 characters, and descTv shows a fixed length hint. Submitting sends the text with
 * updateRealName; on success it is stored as memberRealName, a toast confirms it, and the value
 * returns under the "realName" extra with RESULT_OK.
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
 * @describe  修改真实姓名界面
 */
@EActivity(R.layout.activity_edit_nickname)
public class EditRealNameActivity extends MerchantActivity{
    public static final String TAG = "realName";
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
        // Caps input at 5 characters, the upper end of the range stated in descTv.
        contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
    }

    @Override
    protected void initData(){
        super.initData();
        titleTv.setText(R.string.edit_real_name_activity_title);
        contentEt.setText(config.memberRealName().get());
        // Moves the cursor after the loaded name, only when one was stored.
        if(!TextUtils.isEmpty(contentEt.getText())){
            contentEt.setSelection(contentEt.getText().length());
        }
        // Fixed text here, whereas the company, department and duty screens build their hint from
        // a resource.
        descTv.setText("长度为2-5个汉字");
    }

    @Click(R.id.submit_tv)
    protected void onSaveText(){
        // Taken before the call so the success handler stores and returns exactly what was sent.
        final String realName = contentEt.getText().toString();
        updateAction.updateRealName(realName, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(JsonResponseHandler responseHandler) {
                // Same key EditMerchantInfoActivity prefills its real-name field from, so both
                // screens show the value saved here.
                config.edit().memberRealName().put(realName).apply();
                makeToast(R.string.update_member_info_succeed_hint);
                // The result reuses the launching Intent, returning its extras alongside the name.
                Intent intent = getIntent();
                intent.putExtra(TAG, realName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
