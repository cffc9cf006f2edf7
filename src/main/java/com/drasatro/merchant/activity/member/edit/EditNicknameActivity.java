/*
 * Edits the member's nickname, capped at 10 characters and prefilled from the local config. The
 * submit view is wired by hand to a Listeners.LoginOnViewClickListener whose doAfterLogin calls
 * onSubmitTvClick. After the server accepts the new name it is saved to config, an
 * "update_nickname" EventBus event is posted, the name is passed to UmengUpdateServiceImpl, and it
 * is returned under the "nickname" extra with RESULT_OK; no toast is shown here.
 */
package com.drasatro.merchant.activity.member.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.member.UpdateMemberInfoAction;
import com.drasatro.merchant.action.member.UpdateMemberInfoActionImpl;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.service.login.UmengUpdateServiceImpl;
import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.selvovex.android.widget.edittext.CleanableEditText;
import com.umeng.comm.core.listeners.Listeners;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

/**
 *
 * @describe 修改昵称界面
 */
@EActivity(R.layout.activity_edit_nickname)
public class EditNicknameActivity extends MerchantActivity{
    public static final String TAG = "nickname";
    @ViewById(R.id.content_et) protected CleanableEditText contentEt;
    @ViewById(R.id.submit_tv) protected TextView submitTv;
    @Extra protected String mNickname;
    protected UpdateMemberInfoAction updateAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateAction = new UpdateMemberInfoActionImpl(this);
    }

    @Override
    protected void initView(){
        super.initView();
        // Typing or pasting beyond 10 characters is cut off by the filter.
        contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }

    @Override
    protected void initListener(){
        super.initListener();
        // Set in code instead of with @Click, so a tap goes through the listener's doAfterLogin
        // rather than reaching onSubmitTvClick directly.
        submitTv.setOnClickListener(new Listeners.LoginOnViewClickListener() {
            @Override
            protected void doAfterLogin(View v) {onSubmitTvClick();}
        });
    }

    @Override
    protected void initData(){
        super.initData();
        titleTv.setText(R.string.edit_nickname_activity_title);
        contentEt.setText(config.nickname().get());
        // Cursor is placed after the loaded nickname only when one exists.
        if(!TextUtils.isEmpty(contentEt.getText())){
            contentEt.setSelection(contentEt.getText().length());
        }
    }

    protected void onSubmitTvClick(){
        // Read once up front so config, the event, the update service and the result all receive
        // the value that was sent.
        final String nickname = contentEt.getText().toString();
        updateAction.updateNickname(nickname, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(JsonResponseHandler responseHandler) {
                // Config is written only after the server reports success.
                config.edit().nickname().put(nickname).apply();
                // A freshly constructed Member is posted; the "update_nickname" tag is what
                // selects the subscribers.
                EventBus.getDefault().post(new Member(), "update_nickname");
                // Runs only inside the success callback, so the name is passed on here only once
                // the server has it.
                UmengUpdateServiceImpl umengUpdateService = new UmengUpdateServiceImpl(EditNicknameActivity.this);
                umengUpdateService.updateUmengNickname(nickname);
                // The launching Intent is reused, so its original extras go back with the new
                // nickname.
                Intent intent = getIntent();
                intent.putExtra(TAG, nickname);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
