/*
 * Resets a member's password by phone. A code request first checks the phone with RegisterAction
 * and proceeds only when that check fails, which is taken as the number being registered; it then
 * asks the Mob SMS SDK for a code and runs the same 60-tick countdown as registration. Submit
 * sends phone, code and new password through LoginAction; success stores the response as member
 * data, logs in to Umeng and finishes with RESULT_OK. The SDK is set up in onCreate with one kept
 * handler, which onDestroy unregisters along with the SMS observer, timer and queued ticks.
 */
package com.drasatro.merchant.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.BaseCallBackListener;
import com.drasatro.merchant.action.base.SimpleCallBackListener;
import com.drasatro.merchant.action.login.LoginAction;
import com.drasatro.merchant.action.login.LoginActionImpl;
import com.drasatro.merchant.action.login.RegisterAction;
import com.drasatro.merchant.action.login.RegisterActionImpl;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.observer.ReadSmsContent;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.login.MerchantRegisterServiceImpl;
import com.drasatro.merchant.service.login.SaveMemberInfoServiceImpl;
import com.drasatro.merchant.service.login.UmengLoginServiceImpl;
import com.drasatro.merchant.util.VerifyHelper;
import com.selvovex.android.widget.edittext.CleanableEditText;
import com.umeng.comm.core.utils.ToastMsg;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

/**
 * ResetPasswordActivity
 * 
 */
@EActivity(R.layout.activity_reset_password)
public class ResetPasswordActivity extends MerchantActivity {

	@ViewById(R.id.phone_et)
	protected CleanableEditText phoneEt;
	@ViewById(R.id.code_et)
	protected CleanableEditText codeEt;
	@ViewById(R.id.password_et)
	protected CleanableEditText passwordEt;
	@ViewById(R.id.password_btn)
	protected ToggleButton passwordBtn;
	@ViewById(R.id.code_btn)
	protected Button codeBtn;
	@ViewById(R.id.submit_btn)
	protected Button submitBtn;
	/**
	 * These fields are shadowed by locals in onVerificationBtn and resetPassword, which read the
	 * inputs directly.
	 */
	protected String phone;
	protected String code;
	protected String password;
	protected Timer timer;

	protected MerchantRegisterServiceImpl registerService;
	private LoginAction loginAction;
	private RegisterAction registerAction;

	/**
	 * 短信读取监听
	 */
	private ReadSmsContent readSmsContent;

	/**
	 * Kept so onDestroy can remove just this activity's handler.
	 */
	private EventHandler eventHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginAction = new LoginActionImpl(this);
		registerAction = new RegisterActionImpl(this);
		initMobSmsSdk();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销短信接口
		getContentResolver().unregisterContentObserver(readSmsContent);
		SMSSDK.unregisterEventHandler(eventHandler);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Drops queued countdown messages so none update codeBtn after destroy.
		verifyHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void initData() {
		super.initData();
		titleTv.setText(R.string.reset_password_activity_title);
	}

	@Override
	protected void initListener() {
		super.initListener();

		// 短信读取监听
		readSmsContent = new ReadSmsContent(new Handler(), this, codeEt);
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, readSmsContent);

		// The watcher calls onComplete or onUnComplete to switch the submit button's look, based
		// on the phone, code and password fields.
		VerifyHelper.addFormDataWatcher(new VerifyHelper.CheckDataListener() {

			@Override
			public void onComplete() {
				submitBtn.setBackgroundResource(R.drawable.login_activity_login_btn_selector);
			}

			@Override
			public void onUnComplete() {
				submitBtn.setBackgroundResource(R.drawable.login_activity_login_btn_off_bg);
			}
		}, phoneEt, codeEt, passwordEt);
		passwordBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The caret is saved and restored around the input type change, which can move it.
				int selection = passwordEt.getSelectionStart();
				if (isChecked) {
					// 显示密码
					passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				}
				passwordEt.setSelection(selection);
			}
		});
	}

	/**
	 * 开始获取验证码倒计时
	 */
	protected void startVerificationTimer() {
		codeBtn.setClickable(false);
		codeBtn.setSelected(true);
		// Same countdown as registration: posts 59 first, then one less each second until 0.
		if (timer == null) {
			timer = new Timer("");
		}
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
	 * 点击获取验证码
	 */
	@Click(R.id.code_btn)
	protected void onVerificationBtn() {
		// Final so the anonymous callback can capture it.
		final String phone = phoneEt.getText().toString();
		// 检查手机号是否已注册
		registerAction.checkPhone(phone, new BaseCallBackListener<SimpleJsonResponseHandler>() {
			// Success means the number is not registered, so no code is sent; failure starts the
			// send and the countdown.
			@Override
			public void onSuccess(SimpleJsonResponseHandler handler) {
				// 该手机号尚未注册，点击获取验证码后提示
				makeToast("该手机号尚未注册");
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				// 向手机发送验证码
				SMSSDK.getVerificationCode("86", phone);
				// 开启定时器
				startVerificationTimer();
			}
		});
	}

	/**
	 * 初始化MobSmsSdk
	 */
	protected void initMobSmsSdk() {
		SMSSDK.initSDK(this, "YOUR_MOB_SMS_APP_KEY", "YOUR_MOB_SMS_APP_SECRET");
		eventHandler = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				// A completed code request toasts success; any other result casts data to
				// Throwable and toasts the failure key.
				if (result == SMSSDK.RESULT_COMPLETE) {
					// 回调完成
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
						// 提交验证码成功
					} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
						// 获取验证码成功
						ToastMsg.toastOnUIThread("register_get_verification_complete_hint");
					}
				} else {
					((Throwable) data).printStackTrace();
					ToastMsg.toastOnUIThread("form_submit_failed_hint");
				}
			}
		};
		SMSSDK.registerEventHandler(eventHandler);
	}

	/**
	 * 重新获取倒计时
	 */
	private Handler verifyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// At 0 the timer is cancelled, purged and nulled, and the button is unlocked.
			int releaseTime = msg.what;
			codeBtn.setText(releaseTime + "秒后重新获取");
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
	 * resetPassword
	 */
	@Click(R.id.submit_btn)
	protected void resetPassword() {
		String phone = phoneEt.getText().toString();
		String code = codeEt.getText().toString();
		String password = passwordEt.getText().toString();
		// Only success is handled; the raw response is saved, where registration saves the parsed
		// item.
		loginAction.resetPassword(phone, code, password, new SimpleCallBackListener<SimpleJsonResponseHandler>() {
			@Override
			public void onSuccess(SimpleJsonResponseHandler handler) {
				SaveMemberInfoServiceImpl saveService = ServiceFactory
						.getSaveMemberInfoServiceImpl();
				saveService.saveMemberData(handler.getResponse());
				EventBus.getDefault().post(new Member(), "update_member_info");
				UmengLoginServiceImpl.loginToUmeng(ResetPasswordActivity.this);
				makeToast(R.string.reset_password_reset_succeed_hint);
				// Hands the launching intent back with RESULT_OK.
				Intent intent = getIntent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

}
