// Stand-in for the Umeng community SDK: handling of the server's login result.
package com.umeng.comm.core.login;

import android.content.Context;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.responses.LoginResponse;

public abstract class AbsLoginResultStrategy {

    public void onLoginResult(Context context, CommUser loginUser, LoginResponse response) {
    }
}
