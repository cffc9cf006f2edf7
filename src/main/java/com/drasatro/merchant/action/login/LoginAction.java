/*
 * Declares the login-related operations: signing in, resetting a password with a verification
 * code, and logging out, each reporting its typed response through a SimpleCallBackListener rather
 * than a return value.
 */
package com.drasatro.merchant.action.login;

import com.drasatro.merchant.action.base.SimpleCallBackListener;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.login.MemberJsonHandler;

public interface LoginAction {
    void login(String username, String pass, SimpleCallBackListener<MemberJsonHandler> listener);

    void resetPassword(String phone, String code, String password, SimpleCallBackListener<SimpleJsonResponseHandler> listener);

    void logout(SimpleCallBackListener<SimpleJsonResponseHandler> listener);
}
