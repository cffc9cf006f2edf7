package com.drasatro.merchant.members;

import static com.drasatro.merchant.TestServer.config;
import static com.drasatro.merchant.TestServer.open;
import static com.drasatro.merchant.TestServer.start;

import android.app.Activity;

import com.drasatro.merchant.TestServer;
import com.drasatro.merchant.action.member.GetMemberInfoActionImpl;
import com.drasatro.merchant.activity.member.account.MemberInfoActivity_;

import java.util.Map;

/** Steps of the members tests: sign a member in with a profile, open a member's page. */
final class Members {

    private Members() {
    }

    /** As TestServer.signIn, with a complete profile (company, identity, industries) or none. */
    static Map<String, Object> signIn(String phone, String nickname, boolean completeProfile) {
        Map<String, Object> m = TestServer.signIn(phone, nickname);
        config().edit().company().put(completeProfile ? "测试有限公司" : "").memberIdentity().put("投资人")
                .attentionIndustries().put("新能源").apply();
        return m;
    }

    /** Opens a member's page the way the app does: looked up by nickname, then MemberInfoActivity. */
    static MemberInfoActivity_ openMember(String nickname) throws Exception {
        new GetMemberInfoActionImpl(start(Activity.class, null)).openMemberInfoActivity(nickname);
        return open(MemberInfoActivity_.class);
    }
}
