// Stand-in for the Umeng community SDK: holds the account system in use.
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.login.Loginable;

public class LoginSDKManager {
    private static final LoginSDKManager INSTANCE = new LoginSDKManager();
    private Loginable current;

    public static LoginSDKManager getInstance() {
        return INSTANCE;
    }

    public void addAndUse(Loginable loginable) {
        current = loginable;
    }

    public Loginable getCurrentSDK() {
        return current;
    }
}
