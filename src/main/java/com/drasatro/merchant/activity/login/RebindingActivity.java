/*
 * Screen for rebinding the merchant account to a new phone number, using the Mob SMS SDK for
 * verification codes and the binding and register services for server calls. Tapping the code
 * button checks the number's format and asks the server in the background whether it may be used.
 * On code 200 it requests an SMS code and starts a 60-second countdown that locks the button.
 * Submitting validates phone, code and password on the UI thread, sends the replace request in the
 * background, and handles the response code back on the UI thread. The fields account,
 * verification and password are set by the submit handler and read later by the background request
 * and saveInfo. SMS handlers, the timer and queued countdown messages are released in onDestroy.
 */
package com.drasatro.merchant.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantNoActionBarActivity;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.login.MerchantBindingServiceImpl;
import com.drasatro.merchant.service.login.MerchantRegisterServiceImpl;
import com.drasatro.merchant.util.VerifyHelper;
import com.umeng.comm.ui.MemberInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

/*
* 重新绑定手机
* */
@EActivity(R.layout.activity_rebinding)
public class RebindingActivity extends MerchantNoActionBarActivity
{

      /**
       * Injected by AndroidAnnotations from the activity_rebinding layout; all form input and
       * feedback goes through these views.
       */
      @ViewById(R.id.accountField)
      protected EditText accountField;
      @ViewById(R.id.verificationField)
      protected EditText verificationField;
      @ViewById(R.id.passwordField)
      protected EditText passwordField;
      @ViewById(R.id.verificationBtn)
      protected Button verificationBtn;
      @ViewById(R.id.submitBtn)
      protected Button submitBtn;
      @ViewById(R.id.errorHintTxt)
      protected TextView errorHintTxt;

      /**
       * Both services come from ServiceFactory in onCreate; binding performs the phone
       * replacement, register checks whether a number may be used.
       */
      protected MerchantBindingServiceImpl bindingService;
      protected MerchantRegisterServiceImpl registerService;
      /**
       * Countdown timer; null while no countdown runs, created on demand by startVerificationTimer
       * and set back to null when the count reaches zero.
       */
      protected Timer timer;
      /**
       * Form values captured by onSubmitBtn so the background request and saveInfo read the same
       * values that passed validation.
       */
      protected String account;
      protected String verification;
      protected String password;

      @Override
      protected void onCreate(Bundle savedInstanceState)
      {
            super.onCreate(savedInstanceState);
            // The SMS callback is registered here, before any code can be requested, so the first
            // result is not missed.
            initMobSmsSdk();
            bindingService = ServiceFactory.getBindingService();
            registerService = ServiceFactory.getMerchantRegisterServiceImpl();
      }

      @Override
      public CharSequence getTitleValue()
      {
            return getString(R.string.rebinding_activity_title);
      }

      @Click(R.id.verificationBtn)
      protected void onVerificationBtn()
      {
            // The format is checked locally first, so only well-formed numbers reach the server
            // check.
            String phoneNumber = accountField.getText().toString();
            if(!VerifyHelper.judgePhoneNumber(phoneNumber))
            {
                  setErrorHintTxt(R.string.register_phone_format_error_hint);
            }
            else
            {
                  checkPhone(phoneNumber);
            }

      }

      protected void initMobSmsSdk()
      {
            SMSSDK.initSDK(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
            EventHandler eventHandler = new EventHandler()
            {
                  @Override
                  public void afterEvent(int event, int result, Object data)
                  {
                        // On failure the SDK's data object is cast to Throwable for logging, and
                        // the user gets the generic submit-failed toast.
                        if (result == SMSSDK.RESULT_COMPLETE)
                        {
                              //回调完成
                              if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE)
                              {
                                    //提交验证码成功
                              }
                              else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE)
                              {
                                    //获取验证码成功
                                    makeGetVerificationToast();
                              }
                        }
                        else
                        {
                              ((Throwable) data).printStackTrace();
                              showNetErrorHint();
                        }
                  }
            };
            SMSSDK.registerEventHandler(eventHandler); //注册短信回调
      }

      @UiThread
      protected void makeGetVerificationToast()
      {
            makeToast(R.string.register_get_verification_complete_hint);
      }


      protected void startVerificationTimer()
      {
            // Disabling and selecting the button lets its selector show the locked state until the
            // countdown ends.
            verificationBtn.setClickable(false);
            verificationBtn.setSelected(true);
            // An existing timer is reused, and each call schedules a new task with its own count
            // of 60.
            if(timer == null)
            {
                  timer = new Timer("");
            }
            // Runs at once, then every 1000 ms; the count drops before each send, so messages
            // carry 59, 58, … 0, the last about 59 seconds after the start.
            timer.schedule(new TimerTask()
            {
                  int releaseTime = 60;
                  @Override
                  public void run()
                  {
                        releaseTime -= 1;
                        verifyHandler.sendEmptyMessage(releaseTime);
                  }
            },0,1000);
      }

      /**
       * Created together with the activity on the main thread, so handleMessage may update the
       * button; msg.what carries the remaining seconds.
       */
      private Handler verifyHandler = new Handler()
      {
            @Override
            public void handleMessage(Message msg)
            {
                  super.handleMessage(msg);
                  int releaseTime = msg.what;
                  verificationBtn.setText(releaseTime + "秒后重新获取");
                  // At zero the timer is cancelled and dropped so the next request builds a fresh
                  // one, and the button is unlocked with its retry text.
                  if(releaseTime == 0)
                  {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                        verificationBtn.setClickable(true);
                        verificationBtn.setSelected(false);
                        verificationBtn.setText("重新获取");
                  }
            }
      };

      /**
       * Used for server-provided text; the resId overload below is for local messages. Both make
       * the hint visible and nothing in this class hides it again.
       */
      protected void setErrorHintTxt(String hint)
      {
            errorHintTxt.setVisibility(View.VISIBLE);
            errorHintTxt.setText(hint);
      }

      protected void setErrorHintTxt(int resId)
      {
            errorHintTxt.setVisibility(View.VISIBLE);
            errorHintTxt.setText(getString(resId));
      }

      @Click(R.id.submitBtn)
      protected void onSubmitBtn()
      {
            // Checks run in order and the first failure sets the hint and stops; e.g. a valid
            // phone, code "1234" and password "abc12" (5 chars) shows the password format hint and
            // sends nothing.
            account = accountField.getText().toString();

            if(TextUtils.isEmpty(account.trim()))
            {
                  setErrorHintTxt(R.string.register_phone_null_hint);
            }
            else if(!VerifyHelper.judgePhoneNumber(account))
            {
                  setErrorHintTxt(R.string.register_phone_format_error_hint);
            }
            else
            {
                  verification = verificationField.getText().toString();
                  if(TextUtils.isEmpty(verification.trim()))
                  {
                        setErrorHintTxt(R.string.register_verification_null_hint);
                  }
                  else
                  {
                        password = passwordField.getText().toString();
                        // Emptiness is tested on the trimmed text, but the minimum of 6 counts the
                        // raw password, spaces included.
                        if(TextUtils.isEmpty(password.trim()))
                        {
                              setErrorHintTxt(R.string.rebinding_activity_password_null_hint);
                        }
                        else if(password.length() < 6)
                        {
                              setErrorHintTxt(R.string.rebinding_activity_password_format_error_hint);
                        }
                        else
                        {
                              sendBindingPostRequest();
                        }
                  }
            }
      }

      @Background
      protected void sendBindingPostRequest()
      {
            try
            {
                  String response = bindingService.replacePhone(account, password, verification);
                  setRequestResult(response);
            }
            catch(Exception e)
            {
                  e.printStackTrace();
                  showNetErrorHint();
            }
      }

      @UiThread
      protected void showNetErrorHint()
      {
            makeToast(R.string.form_submit_failed_hint);
      }

      @UiThread
      protected void setRequestResult(String response)
      {
            // 200 clears the form, stores the phone, posts MemberInfo so the profile refreshes,
            // returns result code 22 and closes. 0 shows the server message only if it is
            // non-empty. 101 marks the user logged out and opens login with request code 101. Any
            // other code is ignored.
            switch (bindingService.getResponseCode(response))
            {
                  case 200 :
                        //重新绑定成功
                        accountField.setText("");
                        verificationField.setText("");
                        passwordField.setText("");
                        makeToast(R.string.binding_activity_submit_succeed_hint);
                        saveInfo();
                        EventBus.getDefault().post(new MemberInfo());
                        //通知个人中心刷新信息
                        Intent intent = new Intent();
                        setResult(22,intent);
                        finish();
                        break;
                  case 0 :
                        String errorMessage = bindingService.getResponseMessage(response);
                        if(!errorMessage.equals(""))
                        {
                              errorHintTxt.setVisibility(View.VISIBLE);
                              errorHintTxt.setText(errorMessage);
                              makeToast(errorMessage);
                        }
                        break;
                  case 101 :
                        config.edit().isLogin().put(false).apply();
                        MerchantLoginActivity_.intent(this).extra("requestCode",101).startForResult(101);
                        break;
                  default:
                        break;
            }
      }

      @Override
      protected void onDestroy()
      {
            super.onDestroy();
            // All SMS handlers are unregistered, the timer stopped and queued countdown messages
            // removed, so nothing updates the button after the activity is gone.
            SMSSDK.unregisterAllEventHandler();
            if(timer != null)
            {
                  timer.cancel();
                  timer = null;
            }
            verifyHandler.removeCallbacksAndMessages(null);
      }

      protected void saveInfo()
      {
            // Stores the new number as the bound phone in config; it runs only on the 200 path.
            config.edit().bindingPhone().put(account).apply();
      }

      @Background
      protected void checkPhone(String phone)
      {
            try
            {
                  // Runs on a worker thread; the server's answer is handled by setCheckPhoneResult
                  // on the UI thread.
                  String response = registerService.checkPhone(phone).getResponse();
                  setCheckPhoneResult(response, phone);
            }
            catch (Exception e)
            {
                  e.printStackTrace();
                  makeToast(R.string.form_submit_failed_hint);
            }

      }

      @UiThread
      protected void setCheckPhoneResult(String response, String phone)
      {
            if (registerService.getResponseCode(response)==200)
            {
                  // Requests the SMS with country code "86", then starts the countdown; delivery
                  // success arrives later through afterEvent.
                  SMSSDK.getVerificationCode("86", phone);
                  startVerificationTimer();
            }
            else
            {
                  String errorMessage = registerService.getResponseMessage(response);
                  setErrorHintTxt(errorMessage);
            }
      }

}
