/*
 * Declares the registration steps: checking a nickname and a phone number before sign-up, and
 * submitting the full registration form with the protocol-accepted flag, each answering through a
 * callback listener.
 */
package com.drasatro.merchant.action.login;

import com.drasatro.merchant.action.base.BaseCallBackListener;
import com.drasatro.merchant.action.base.SimpleCallBackListener;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.login.MemberJsonHandler;

public interface RegisterAction {
    void checkName(final String name, final BaseCallBackListener<SimpleJsonResponseHandler> listener);
    void register(String nickname, String mail, final String phone, String code, String password, boolean isReadProtocol, SimpleCallBackListener<MemberJsonHandler> listener);
    void checkPhone(final String phone, final BaseCallBackListener<SimpleJsonResponseHandler> listener);
}
