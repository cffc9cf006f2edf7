/*
 * Implements LoginAction by checking required inputs on the calling thread and then running each
 * login-service request in its own AsyncTask. An empty input shows a toast and returns before any
 * task is created, so the listener is not called in that case. Completed responses go, together
 * with the listener, to the inherited postExecute on the UI thread.
 */
package com.drasatro.merchant.action.login;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.BaseAction;
import com.drasatro.merchant.action.base.SimpleCallBackListener;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.login.MemberJsonHandler;
import com.drasatro.merchant.service.login.MerchantLoginServiceImpl;

public class LoginActionImpl extends BaseAction implements LoginAction {
    private MerchantLoginServiceImpl loginService;

    public LoginActionImpl(Context context) {
        super(context);
        // Unlike the other actions here, the login service is built from the context alone,
        // without the inherited config.
        loginService = new MerchantLoginServiceImpl(context);
    }

    @Override
    public void login(final String phone, final String pw, final SimpleCallBackListener<MemberJsonHandler> listener) {
        // Checks run in order, phone first and then password, and only the first empty one is
        // toasted; TextUtils.isEmpty treats null and "" alike but not whitespace, so "   " passes.
        if (TextUtils.isEmpty(phone)) {
            makeToast(R.string.submit_phone_null_hint);
        } else if (TextUtils.isEmpty(pw)) {
            makeToast(R.string.register_password_null_hint);
        } else {
            new AsyncTask<Void, Void, MemberJsonHandler>() {
                @Override
                protected MemberJsonHandler doInBackground(Void... params) {
                    // The service call runs here, off the UI thread.
                    return loginService.login(phone, pw);
                }

                @Override
                protected void onPostExecute(MemberJsonHandler memberJsonHandler) {
                    super.onPostExecute(memberJsonHandler);
                    // postExecute runs on the UI thread once the task finishes.
                    postExecute(listener, memberJsonHandler);
                }
            }.execute();
        }
    }

    @Override
    public void resetPassword(final String phone, final String code, final String password, final SimpleCallBackListener<SimpleJsonResponseHandler> listener) {
        // The three fields are checked in the order phone, code, password, and the first empty one
        // decides the toast.
        if (TextUtils.isEmpty(phone)) {
            makeToast(R.string.submit_phone_null_hint);
        } else if (TextUtils.isEmpty(code)) {
            makeToast(R.string.register_verification_null_hint);
        } else if (TextUtils.isEmpty(password)) {
            makeToast(R.string.register_password_null_hint);
        } else {
            new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {
                @Override
                protected SimpleJsonResponseHandler doInBackground(Void... params) {
                    return loginService.resetPassword(phone, code, password);
                }

                @Override
                protected void onPostExecute(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                    super.onPostExecute(simpleJsonResponseHandler);
                    postExecute(listener, simpleJsonResponseHandler);
                }
            }.execute();
        }
    }

    @Override
    public void logout(final SimpleCallBackListener<SimpleJsonResponseHandler> listener) {
        // Logout has no input to validate, so the task starts immediately.
        new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {
            @Override
            protected SimpleJsonResponseHandler doInBackground(Void... params) {
                return loginService.logout();
            }

            @Override
            protected void onPostExecute(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                super.onPostExecute(simpleJsonResponseHandler);
                postExecute(listener, simpleJsonResponseHandler);
            }
        }.execute();
    }
}
