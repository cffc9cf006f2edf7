// Stand-in for the Umeng community SDK: entry point.
package com.umeng.comm.core.impl;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.utils.ResFinder;

public class CommunityFactory {

    public static CommunitySDK getCommSDK(Context context) {
        ResFinder.initContext(context);
        return new CommunitySDK();
    }
}
