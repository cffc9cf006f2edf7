// Stand-in for the Umeng community SDK: global configuration with the logged-in user.
package com.umeng.comm.core.beans;

import com.umeng.comm.core.login.AbsLoginResultStrategy;

public class CommConfig {
    private static final CommConfig CONFIG = new CommConfig();

    public CommUser loginedUser;

    public static CommConfig getConfig() {
        return CONFIG;
    }

    public void setLoginResultStrategy(AbsLoginResultStrategy strategy) {
    }
}
