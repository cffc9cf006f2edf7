/*
 * Edits the member's e-mail in an EmailAutoCompleteTextView prefilled from config, with the
 * layout's description view hidden. Submitting sends the text through updateMail; after the server
 * accepts it the address is saved as memberMail, a toast confirms it and it is returned under the
 * "mail" extra with RESULT_OK.
 */
package com.drasatro.merchant.activity.member.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.member.UpdateMemberInfoAction;
import com.drasatro.merchant.action.member.UpdateMemberInfoActionImpl;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.wdigets.autocomplete.EmailAutoCompleteTextView;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * desc : 会员修改邮箱的页面
 */
@EActivity(R.layout.activity_edit_mail)
public class EditMailActivity extends MerchantActivity{
    public static final String TAG = "mail";
    @ViewById(R.id.mail_auto_tv) protected EmailAutoCompleteTextView mailTv;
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
        // INVISIBLE hides the description but keeps its space in the layout, unlike GONE.
        descTv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData(){
        super.initData();
        titleTv.setText(R.string.edit_mail_activity_title);
        // High threshold keeps the suggestion list closed while the saved mail is filled in
        mailTv.setThreshold(100);
        mailTv.setText(config.memberMail().get());
        // Restored after the prefill so suggestions appear from the first typed character.
        mailTv.setThreshold(1);
        // Cursor goes after the loaded address only when one was stored.
        if(!TextUtils.isEmpty(mailTv.getText())){
            mailTv.setSelection(mailTv.getText().length());
        }
    }

    @Click(R.id.submit_tv)
    protected void onSaveText(){
        // Taken before the request so the saved and returned address is the one that was sent.
        final String mail = mailTv.getText().toString();
        updateAction.updateMail(mail, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(JsonResponseHandler responseHandler) {
                // Written only after the server accepts the address, so config matches the server.
                config.edit().memberMail().put(mail).apply();
                makeToast(R.string.update_member_info_succeed_hint);
                // The launching Intent carries the result, keeping its original extras.
                Intent intent = getIntent();
                intent.putExtra(TAG, mail);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
