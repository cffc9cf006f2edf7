/*
 * Implements RegisterAction by validating each field on the calling thread and sending only valid
 * input to the registration service in an AsyncTask. A failed check shows a toast and returns
 * without starting a task or calling the listener. checkName and register catch service exceptions
 * and substitute an empty handler, then choose onSuccess or onFailure by isSuccess. checkPhone
 * instead hands its response to the inherited postExecute.
 */
package com.drasatro.merchant.action.login;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.BaseAction;
import com.drasatro.merchant.action.base.BaseCallBackListener;
import com.drasatro.merchant.action.base.SimpleCallBackListener;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.login.MemberJsonHandler;
import com.drasatro.merchant.service.login.MerchantRegisterServiceImpl;
import com.drasatro.merchant.util.ToastHelper;
import com.drasatro.merchant.util.VerifyHelper;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ToastMsg;

public class RegisterActionImpl extends BaseAction implements RegisterAction {
    /**
     * Package-private field, built in the constructor from the context and the inherited config
     * and shared by all three requests.
     */
    MerchantRegisterServiceImpl registerService;

    public RegisterActionImpl(Context context) {
        super(context);
        registerService = new MerchantRegisterServiceImpl(context, config);
    }

    @Override
    public void checkName(final String name, final BaseCallBackListener<SimpleJsonResponseHandler> listener) {
        // A name that is empty after trimming is ignored silently: there is no toast, no request
        // and no listener call.
        if (!TextUtils.isEmpty(name.trim())) {

            // The length limit counts the untrimmed name, so "  abcdefghi" (2 spaces plus 9
            // letters, length 11) is rejected even though it trims to 9.
            if (name.length() > 10) {
                ToastHelper.show(R.string.register_activity_nickname_format_error_hint);
            } else {
                // Character rules come from the Umeng community library's isUserNameValid; a
                // rejected name gets the same toast as an over-long one.
                if (CommonUtils.isUserNameValid(name)) {
                    new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {
                        @Override
                        protected SimpleJsonResponseHandler doInBackground(Void... params) {
                            SimpleJsonResponseHandler result;
                            try {
                                // A thrown exception is printed and replaced by a new empty
                                // handler, so onPostExecute still receives an object.
                                result = registerService.checkName(name);
                            } catch (Exception e) {
                                e.printStackTrace();
                                result = new SimpleJsonResponseHandler();
                            }
                            return result;
                        }

                        @Override
                        protected void onPostExecute(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                            // Nothing is reported when the listener is null.
                            if (listener != null && simpleJsonResponseHandler != null) {
                                if (simpleJsonResponseHandler.isSuccess()) {
                                    listener.onSuccess(simpleJsonResponseHandler);
                                } else {
                                    listener.onFailure(simpleJsonResponseHandler.getCode(), simpleJsonResponseHandler.getMessage());
                                }
                            }
                        }
                    }.execute();

                } else {
                    ToastHelper.show(R.string.register_activity_nickname_format_error_hint);
                }
            }
        }
    }

    @Override
    public void checkPhone(final String phone, final BaseCallBackListener<SimpleJsonResponseHandler> listener) {
        // An invalid format shows a toast and stops; a valid number is sent to
        // registerService.checkPhone in the background.
        if (!VerifyHelper.judgePhoneNumber(phone)) {
            makeToast(R.string.submit_phone_format_error_hint);
        } else {
            //Need to check phone number。
            new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {
                @Override
                protected SimpleJsonResponseHandler doInBackground(Void... params) {
                    return registerService.checkPhone(phone);
                }

                @Override
                protected void onPostExecute(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                    postExecute(listener, simpleJsonResponseHandler);
                }
            }.execute();
        }
    }

    @Override
    public void register(final String nickname, final String mail, final String phone, final String code, final String password,
                         boolean isReadProtocol, final SimpleCallBackListener<MemberJsonHandler> listener) {

        // Checks run top to bottom and stop at the first failure, each showing one toast:
        // nickname, mail, phone, code, password, then the protocol flag. Calling trim() on
        // nickname, phone, code and password means each of those must be non-null, while mail goes
        // through TextUtils.isEmpty, which accepts null.
        if (TextUtils.isEmpty(nickname.trim())) {
            makeToast(R.string.register_nickname_null_hint);
        } else if (nickname.length() > 10) {
            ToastHelper.show(R.string.register_activity_nickname_format_error_hint);
        }else if (!CommonUtils.isUserNameValid(nickname)){
            // This branch toasts through Umeng's ToastMsg with a resource name string rather than
            // an app resource id.
            ToastMsg.toastOnUIThread("umeng_comm_user_name_tips");
        } else if (TextUtils.isEmpty(mail)) {
            makeToast(R.string.submit_mail_null_hint);
        } else if (!VerifyHelper.judgeMail(mail)) {
            makeToast(R.string.submit_mail_format_error_hint);
        }  else if (TextUtils.isEmpty(phone.trim())) {
            makeToast(R.string.submit_phone_null_hint);
        } else if (!VerifyHelper.judgePhoneNumber(phone)) {
            //判断手机号是否正确
            makeToast(R.string.submit_phone_format_error_hint);
        } else if (TextUtils.isEmpty(code.trim())) {
            makeToast(R.string.register_verification_null_hint);
        } else if (TextUtils.isEmpty(password.trim())) {
            makeToast(R.string.register_password_null_hint);
        } else if (password.length() < 6) {
            makeToast(R.string.register_password_length_error_hint);
        } else if (!isReadProtocol) {
            //判断协议选择与否
            makeToast(R.string.register_sheet_not_selected_hint);
        } else {

            new AsyncTask<Void, Void, MemberJsonHandler>() {
                @Override
                protected MemberJsonHandler doInBackground(Void... params) {
                    MemberJsonHandler memberJsonHandler;
                    try {
                        // The fixed string "86" is passed as the sixth argument on every
                        // registration.
                        memberJsonHandler = registerService.register(nickname, mail, phone, code, password, "86");
                    } catch (Exception e) {
                        e.printStackTrace();
                        memberJsonHandler = new MemberJsonHandler();
                    }
                    return memberJsonHandler;
                }

                @Override
                protected void onPostExecute(MemberJsonHandler memberJsonHandler) {
                    // A null listener drops the result; otherwise isSuccess selects onSuccess, or
                    // onFailure with the handler's code and message.
                    if (memberJsonHandler != null && listener != null) {
                        if (memberJsonHandler.isSuccess()) {
                            listener.onSuccess(memberJsonHandler);
                        } else {
                            listener.onFailure(memberJsonHandler.getCode(), memberJsonHandler.getMessage());
                        }
                    }
                }
            }.execute();
        }
    }
}
