package com.drasatro.merchant.common;

import android.content.Context;

import com.drasatro.merchant.service.login.CheckMemberInfoServiceImpl;

/**
 * Checks on the signed-in member's stored profile.
 */
public class MemberHelper {

    /** True when company, identity and followed industries are filled in. */
    public static boolean isMemberInfoCompletion(Context context) {
        return CheckMemberInfoServiceImpl.isInfoImproved(new Config_(context));
    }
}
