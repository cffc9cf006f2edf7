/*
 * A screen for changing the nickname, built on its own rather than on the shared single-field
 * editor. The field is prefilled from the "data" extra, and a watcher toggles the clear button.
 * The save button checks the name locally with the Umeng community name rule before a background
 * request sends it. On reply code 200 the nickname is saved to the preferences, pushed to the
 * Umeng community profile through UmengUpdateServiceImpl, and returned under "nickname" with
 * result code 1. Code 101 logs the member out and opens the login screen, and other codes show the
 * server's message.
 */
package com.drasatro.merchant.activity.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.login.UmengUpdateServiceImpl;
import com.drasatro.merchant.service.login.UpdateMemberInfoServiceImpl;
import com.selvovex.android.activity.SelvovexActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;
import com.umeng.comm.ui.presenter.impl.UserSettingPresenter;
import com.umeng.comm.ui.widgets.UserProfileSettingView;
import com.umeng.message.PushAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 编辑昵称
 */
@EActivity(R.layout.activity_edit_nickname)
public class EditNicknameActivity extends SelvovexActivity implements UserProfileSettingView {
    @Pref
    protected Config_ config;
    @ViewById(R.id.titleValue)
    protected TextView titleValue;
    @ViewById(R.id.backBtn)
    protected ImageButton backBtn;
    @ViewById(R.id.clearBtn)
    protected ImageButton clearBtn;
    @ViewById(R.id.saveBtn)
    protected TextView saveText;
    @ViewById(R.id.editField)
    protected EditText editField;


    private String nickname;
    protected UpdateMemberInfoServiceImpl updateService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this call comes
        // before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(this).onAppStart();
        this.updateService= ServiceFactory.getUpdateMemberInfoServiceImpl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and onPause below are paired, so the analytics library can
        // time each visit to this screen.
        MobclickAgent.onResume(this);
        //强制竖屏显示
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @AfterViews
    protected void init(){
        this.titleValue.setText(R.string.edit_nickname_activity_title);
        // The watcher is attached before the text is set, so a prefilled nickname already shows
        // the clear button. getExtras() must not be null, so callers have to start this screen
        // with extras.
        this.editField.addTextChangedListener(this.editTextWatcher);
        this.editField.setText(this.getIntent().getExtras().getString("data"));
    }

    @Click(R.id.backBtn)
    protected void onBackBtn(){
        this.finish();
    }

    @Click(R.id.clearBtn)
    protected void onClearBtn(){
        this.editField.setText("");
        this.clearBtn.setVisibility(View.INVISIBLE);
    }

    @Click(R.id.saveBtn)
    protected void onSaveText(){
        this.nickname=this.editField.getText().toString();
        // A blank name such as "   " is rejected and the field is emptied, so no request is sent.
        if(TextUtils.isEmpty(nickname.trim())){
            Toast.makeText(this,R.string.edit_nickname_activity_nickname_null_hint,Toast.LENGTH_SHORT).show();
            this.editField.setText("");
            this.clearBtn.setVisibility(View.INVISIBLE);
        }else{
            // The name is sent only if CommonUtils.isUserNameValid accepts it. Otherwise the tip
            // from the "umeng_comm_user_name_tips" resource is shown.
            boolean isValid=CommonUtils.isUserNameValid(nickname);
            if(!isValid){
                ToastMsg.showShortMsg(this, ResFinder.getString("umeng_comm_user_name_tips"));
            }else{
                this.updateNickname(nickname);
            }
        }
    }

    @Background
    protected void updateNickname(final String nickname){
        try {
            String result=this.updateService.updateNickname(nickname).getResponse();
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
                this.config.edit().isLogin().put(false).apply();
                MerchantLoginActivity_.intent(this).extra("requestCode", 101).startForResult(101);
                break;
            case 200:
                this.config.edit().nickname().put(this.nickname).apply();
                //更新友盟的用户呢称
                UmengUpdateServiceImpl umengUpdateService=new UmengUpdateServiceImpl(this,this);
                umengUpdateService.updateUmengNickname(this.nickname);
                Intent intent=new Intent();
                intent.putExtra("nickname",this.nickname);
                EditNicknameActivity.this.setResult(1, intent);
                EditNicknameActivity.this.finish();
                break;
            // Unlike the other editors, any code other than 0, 101 and 200 also shows the server's
            // message when there is one.
            default:
                String errorMessage=this.updateService.getResponseMessage(result);
                if(!errorMessage.equals("")){
                    Toast.makeText(this,errorMessage,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    protected void updateNicknameToUmeng(String newName){
        UserSettingPresenter presenter=new UserSettingPresenter(this,this);
    }

    protected TextWatcher editTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button is visible only while the field has text.
            if(TextUtils.isEmpty(s)){
                EditNicknameActivity.this.clearBtn.setVisibility(View.INVISIBLE);
            }else{
                EditNicknameActivity.this.clearBtn.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Required by UserProfileSettingView. This screen shows no loading state.
     */
    @Override
    public void showLoading(boolean isShow) {

    }
}
