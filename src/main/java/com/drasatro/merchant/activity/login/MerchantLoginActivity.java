/*
 * Login form with phone and password fields. A shared TextWatcher switches the login button's
 * background depending on whether both fields have text, and a toggle shows or hides the password.
 * The login button copies both fields and calls LoginAction; on success it saves the member, posts
 * "update_member_info", logs in to Umeng, calls MerchantApplication.destoryActivity to close
 * registered screens such as ChooseActivity, and returns RESULT_OK. Results 21, 23 or RESULT_OK
 * from the reset-password screen are passed back as RESULT_OK too, so the caller closes as well.
 * loginAction is created in onCreate, before any click can use it.
 */
package com.drasatro.merchant.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drasatro.merchant.MerchantApplication;
import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.SimpleCallBackListener;
import com.drasatro.merchant.action.login.LoginAction;
import com.drasatro.merchant.action.login.LoginActionImpl;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.login.MemberJsonHandler;
import com.drasatro.merchant.service.login.SaveMemberInfoServiceImpl;
import com.drasatro.merchant.service.login.UmengLoginServiceImpl;
import com.selvovex.android.widget.edittext.CleanableEditText;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_login)
public class MerchantLoginActivity extends MerchantActivity {
    /**
     * Read from the launching intent in onCreate; 101 and 102 each pick a hint toast, and other
     * values show none.
     */
    int requestCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setQuitPrompt(true);

        requestCode = getIntent().getIntExtra("requestCode", 0);
        if (requestCode == 101) {
            makeToast(R.string.login_time_out_hint);
        }
        if (requestCode == 102) {
            makeToast(R.string.login_first_hint);
        }

        // Must exist before onLoginBtn runs, which calls it unguarded.
        loginAction = new LoginActionImpl(this);
    }

    @ViewById(R.id.reset_password_tv)
    protected TextView resetTv;
    @ViewById(R.id.phone_et)
    protected CleanableEditText phoneEt;
    @ViewById(R.id.password_et)
    protected CleanableEditText passwordEt;
    @ViewById(R.id.login_btn)
    protected Button loginBtn;
    @ViewById(R.id.password_btn)
    protected ToggleButton passwordBtn;

    protected LoginAction loginAction;
    /**
     * Copies of the field text, refreshed by updateData; both are null until it first runs.
     */
    private String phone;
    private String password;

    @Override
    protected void initView() {
        super.initView();
        titleTv.setText(getString(R.string.login_activity_title));
    }

    @Override
    protected void initListener() {
        super.initListener();
        phoneEt.addTextChangedListener(dataWatch);
        passwordEt.addTextChangedListener(dataWatch);

        // 切换密码隐藏/显示
        passwordBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The caret position is saved here and put back after setInputType, so toggling
                // does not move the cursor.
                int selection = passwordEt.getSelectionStart();
                if (isChecked) {
                    // Visible-password variation shows the text while keeping it a single-line
                    // text field.
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                passwordEt.setSelection(selection);
            }
        });
    }

    @Click(R.id.reset_password_tv)
    protected void resetPassword(){
        ResetPasswordActivity_.intent(this).startForResult(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The launching intent is returned with RESULT_OK, so a caller such as ChooseActivity
        // finishes when it gets this result.
        if (resultCode == 21) {
            Intent intent = getIntent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        if (resultCode == 23) {
            Intent intent = getIntent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        if (resultCode == Activity.RESULT_OK) {
            Intent intent = getIntent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    // 根据手机号、密码是否为空切换登录按钮背景
    private TextWatcher dataWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A 16dp size span (true means dip) is applied over the whole text on every change.
            s.setSpan(new AbsoluteSizeSpan(16, true), 0, s.length(), Editable.SPAN_INCLUSIVE_EXCLUSIVE);
            updateData();

            // Both fields must be non-empty for the active selector background; otherwise the off
            // background is shown.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                loginBtn.setBackgroundResource(R.drawable.login_activity_login_btn_off_bg);
            } else {
                loginBtn.setBackgroundResource(R.drawable.login_activity_login_btn_selector);
            }
        }
    };

    @Click(R.id.login_btn)
    protected void onLoginBtn() {
        // Refreshes the copies here, since the watcher only runs after an edit and both would
        // otherwise still be null.
        updateData();
        // Only onSuccess is overridden; what happens on failure is left to SimpleCallBackListener.
        loginAction.login(phone, password, new SimpleCallBackListener<MemberJsonHandler>() {
            @Override
            public void onSuccess(MemberJsonHandler memberJsonHandler) {
                SaveMemberInfoServiceImpl saveService = ServiceFactory.getSaveMemberInfoServiceImpl();
                saveService.saveMemberData(memberJsonHandler.getParsedItem());
                // Subscribers tagged "update_member_info" can reload member details; the posted
                // Member is empty.
                EventBus.getDefault().post(new Member(), "update_member_info");

                // 登录友盟
                UmengLoginServiceImpl.loginToUmeng(MerchantLoginActivity.this);

                // Closes screens registered with MerchantApplication, such as ChooseActivity,
                // before this one finishes.
                MerchantApplication.destoryActivity();
                makeToast(R.string.login_activity_login_succeed_hint);
                Intent intent = getIntent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 更新电话号码和密码到变量中
     */
    private void updateData() {
        // Reads the current text of both fields into the phone and password copies.
        phone = phoneEt.getText().toString();
        password = passwordEt.getText().toString();
    }
}
