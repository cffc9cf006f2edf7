/*
 * Drives merchant sign-up: five input fields, a terms checkbox image and two buttons feed form
 * state that the register button sends through RegisterAction. Requesting a code first asks the
 * server whether the phone is free. Only then does it ask the Mob SMS SDK to send a code and start
 * a 60-tick countdown on a background Timer, whose ticks reach the UI through verifyHandler. One
 * shared TextWatcher re-reads every field on each edit and switches the register button between an
 * off look and an active look. The timer, queued handler messages, SDK handlers and SMS observer
 * set up here are released in onDestroy.
 */
package com.drasatro.merchant.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.drasatro.merchant.MerchantApplication;
import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.BaseCallBackListener;
import com.drasatro.merchant.action.base.SimpleCallBackListener;
import com.drasatro.merchant.action.login.RegisterAction;
import com.drasatro.merchant.action.login.RegisterActionImpl;
import com.drasatro.merchant.activity.web.WebViewActivity_;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.observer.ReadSmsContent;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.Urls;
import com.drasatro.merchant.service.login.MemberJsonHandler;
import com.drasatro.merchant.service.login.SaveMemberInfoServiceImpl;
import com.drasatro.merchant.service.login.UmengLoginServiceImpl;
import com.drasatro.merchant.util.LogHelper;
import com.selvovex.android.widget.edittext.CleanableEditText;
import com.umeng.comm.core.utils.ToastMsg;
import com.umeng.comm.ui.MemberInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

/**
 * Register Activity
 * 
 */
@EActivity(R.layout.activity_register)
public class RegisterActivity extends MerchantActivity {

    @ViewById(R.id.name_et)
    protected CleanableEditText nameEt;
    @ViewById(R.id.mail_et)
    protected AutoCompleteTextView mailEt;
    @ViewById(R.id.phone_et)
    protected CleanableEditText phoneEt;
    @ViewById(R.id.code_et)
    protected CleanableEditText codeEt;
    @ViewById(R.id.password_et)
    protected CleanableEditText passwordEt;
	@ViewById(R.id.password_btn)
	protected ToggleButton passwordBtn;
    @ViewById(R.id.error_tv)
    protected TextView errorTv;
    @ViewById(R.id.sheet_tv)
    protected TextView sheetTv;
    @ViewById(R.id.sheet_img)
    protected ImageView sheetImg;
    @ViewById(R.id.register_btn)
    protected Button registerBtn;
    @ViewById(R.id.code_btn)
    protected Button codeBtn;

    /**
     * Created lazily by startVerificationTimer; nulled when the countdown reaches zero or the
     * activity is destroyed.
     */
    protected Timer timer;
    protected RegisterAction registAction;
    /**
     * Snapshot of the form, refreshed by updateData on every text change and before registering;
     * name and phone are also written by the focus and code-button handlers.
     */
    protected String name;
    protected String mail;
    protected String code;
    protected String phone;
    protected String password;
    /**
     * Mirrors whether sheetImg is selected; starts true to match initView selecting the image.
     */
    protected boolean isRead = true;

    /**
     * 短信读取监听
     */
    private ReadSmsContent readSmsContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registAction = new RegisterActionImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown here keeps the Timer thread from running after the views are
        // gone, and clearing the handler keeps an already queued tick from touching codeBtn.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        verifyHandler.removeCallbacksAndMessages(null);
        // Removes every SMS SDK event handler, including the one from initMobSmsSdk, then drops
        // the SMS observer registered in initListener.
        SMSSDK.unregisterAllEventHandler();
        // 注销短信接口
        getContentResolver().unregisterContentObserver(readSmsContent);
    }

    @Override
    protected void initView() {
        titleTv.setText(getString(R.string.register_activity_title));
        setSheetTxtSpan();
        initMobSmsSdk();
        // Selecting the image starts the agreement as accepted, matching isRead's default.
        sheetImg.setSelected(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // 短信读取监听
        readSmsContent = new ReadSmsContent(new Handler(), this, codeEt);
        // Watches the SMS content URI and all its descendant URIs; the observer is handed codeEt
        // and a Handler created on this thread.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, readSmsContent);

        // 焦点改变监听
        nameEt.setOnCleanableEditTextFocusChangeListener(new CleanableEditText.OnCleanableEditTextFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 失去焦点检查昵称是否已被注册
                if (!hasFocus) {
                    // The name is checked only when the field loses focus; an available name gets
                    // a fixed hint, a taken one shows the server's message.
                    name = nameEt.getText().toString();
                    registAction.checkName(name, new BaseCallBackListener<SimpleJsonResponseHandler>() {
                        @Override
                        public void onSuccess(SimpleJsonResponseHandler data) {
                            // 可用
                            makeToast(R.string.register_nickname_available_hint);
                        }

                        @Override
                        public void onFailure(int errorCode, String message) {
                            // 不可用
                            makeToast(message);
                        }
                    });
                }
            }
        });
        // 密码显示切换监听
        passwordBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The caret position is saved because setInputType can move it, and restored after
				// the switch; both variants keep TYPE_CLASS_TEXT.
				int selection = passwordEt.getSelectionStart();
				if (isChecked) {
					// 显示密码
					passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
				} else {
					passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				}
				passwordEt.setSelection(selection);
			}
		});
        // 添加数据变化监听器
        nameEt.addTextChangedListener(dataWatch);
        // All five fields share one watcher, so any edit re-evaluates the whole form.
        mailEt.addTextChangedListener(dataWatch);
        phoneEt.addTextChangedListener(dataWatch);
        codeEt.addTextChangedListener(dataWatch);
        passwordEt.addTextChangedListener(dataWatch);
    }

    /**
     * 跳转到服务协议
     */
    protected void setSheetTxtSpan() {
        // The clickable range is the first occurrence of the span string inside the sheet string,
        // e.g. a 4-character span found at index 10 covers 10 to 14; it must occur there, since
        // indexOf gives -1 otherwise and setSpan would get an invalid range.
        String sheet = getString(R.string.register_activity_sheet);
        final String toEdit = getString(R.string.register_activity_sheet_span);
        final String url = Urls.getTermsOfServiceUrl();

        int start = sheet.indexOf(toEdit);
        int end = start + toEdit.length();
        SpannableString spanText = new SpannableString(sheet);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                // Adds an underline on top of the paint's current settings so the link stands out.
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // Opens the terms page in the web view screen, titled with the link text.
                WebViewActivity_.intent(RegisterActivity.this).title(toEdit).url(url).start();
            }
        };
        spanText.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sheetTv.setText(spanText);
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan.
        sheetTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 获取验证码
     */
    @Click(R.id.code_btn)
    protected void getVerificationCode() {
        // Stored in the field so the callback can pass the same number to the SDK.
        phone = phoneEt.getText().toString();
        // 检查手机号是否已注册
        registAction.checkPhone(phone,
                new BaseCallBackListener<SimpleJsonResponseHandler>() {
                    // A successful check means the number can be registered; only then is a code
                    // requested and the button locked by the countdown. On failure only the
                    // server's message is shown.
                    @Override
                    public void onSuccess(SimpleJsonResponseHandler handler) {
                        // 向手机发送验证码
                        SMSSDK.getVerificationCode("86", phone);
                        // 开启定时器
                        startVerificationTimer();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        makeToast(msg);
                    }
                });
    }

    /**
     * 初始化MobSmsSdk
     */
    protected void initMobSmsSdk() {
        // Called from initView; the registered handler reports SDK outcomes as toasts.
        SMSSDK.initSDK(this, "YOUR_MOB_SMS_APP_KEY",
                "YOUR_MOB_SMS_APP_SECRET");
        EventHandler eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Only a completed code request gives a success toast; a completed submit does
                // nothing here. Any other result is logged and its data cast to Throwable for the
                // stack trace.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    // 回调完成
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // 提交验证码成功
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        // 获取验证码成功
                        ToastMsg
                                .toastOnUIThread("register_get_verification_complete_hint");
                    }
                } else {
                    LogHelper.e("result:" + result);
                    ((Throwable) data).printStackTrace();
                    ToastMsg.toastOnUIThread("form_submit_failed_hint");
                }
            }
        };
        SMSSDK.registerEventHandler(eventHandler);
    }

    /**
     * 同意服务协议
     */
    @Click(R.id.sheet_img)
    protected void switchSheetImgStatus() {
        // Toggles the agreement; isRead and the button look follow it only when updateData next
        // runs, on a text edit or on register.
        sheetImg.setSelected(!sheetImg.isSelected());
    }

    /**
     * 开始获取验证码倒计时
     */
    protected void startVerificationTimer() {
        // The button is locked and marked before the first tick, so it cannot start a second
        // request meanwhile.
        codeBtn.setClickable(false);
        codeBtn.setSelected(true);
        if (timer == null) {
            timer = new Timer("");
        }
        // Runs at once, then every second on the Timer's thread: the first run posts 59 and the
        // sixtieth posts 0 about 59 seconds later. The counter lives in the task, so each
        // scheduled task counts down from 60 on its own.
        timer.schedule(new TimerTask() {

            int releaseTime = 60;

            @Override
            public void run() {
                releaseTime--;
                verifyHandler.sendEmptyMessage(releaseTime);
            }
        }, 0L, 1000L);
    }

    /**
     * 重新获取倒计时
     */
    private Handler verifyHandler = new Handler() {
        // Created with the activity on the main thread, so the Timer's ticks update codeBtn on the
        // UI thread; msg.what carries the seconds left.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int releaseTime = msg.what;
            codeBtn.setText(releaseTime + "秒后重新获取");
            // At zero the timer is cancelled, purged and nulled so the next request builds a fresh
            // one, and the button is unlocked with its re-request label.
            if (releaseTime == 0) {
                timer.cancel();
                timer.purge();
                timer = null;
                codeBtn.setClickable(true);
                codeBtn.setSelected(false);
                codeBtn.setText("重新获取");
            }
        }
    };

    /**
     * 注册按钮
     */
    @Click(R.id.register_btn)
    protected void onRegisterBtn() {
        // Reads every field afresh, since the agreement image can change without a text edit.
        updateData();
        // Only the success path is overridden; failures are left to SimpleCallBackListener.
        registAction.register(name, mail, phone, code, password, isRead,
                new SimpleCallBackListener<MemberJsonHandler>() {
                    @Override
                    public void onSuccess(MemberJsonHandler handler) {
                        // Stores the parsed member and logs in to Umeng before posting the two
                        // update events, the second tagged "update_member_info".
                        SaveMemberInfoServiceImpl saveService = ServiceFactory.getSaveMemberInfoServiceImpl();
                        saveService.saveMemberData(handler.getParsedItem());
                        UmengLoginServiceImpl.loginToUmeng(RegisterActivity.this);
                        EventBus.getDefault().post(new MemberInfo());
                        EventBus.getDefault().post(new Member(), "update_member_info");

                        MerchantApplication.destoryActivity();

                        makeToast(R.string.register_succeed_hint);
                        Intent intent = new Intent();
                        // Returns result code 21 with an empty intent to the caller before
                        // finishing.
                        RegisterActivity.this.setResult(21, intent);
                        finish();
                    }
                });
    }

    /**
     * Mail is read here but not required by the watcher's completeness check.
     */
    private void updateData() {
        name = nameEt.getText().toString();
        mail = mailEt.getText().toString();
        phone = phoneEt.getText().toString();
        code = codeEt.getText().toString();
        password = passwordEt.getText().toString();
        isRead = sheetImg.isSelected();
    }

    private TextWatcher dataWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Resizes the whole content to 16 dp (the second argument means dip) on each change.
            s.setSpan(new AbsoluteSizeSpan(16, true), 0, s.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            updateData();
            // The active background needs name, phone, code and password non-empty and the
            // agreement accepted; mail is not checked.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)
                    || !isRead) {
                registerBtn.setBackgroundResource(R.drawable.login_activity_login_btn_off_bg);
            } else {
                registerBtn.setBackgroundResource(R.drawable.login_activity_login_btn_selector);
            }
        }
    };

}
