package com.drasatro.merchant.members;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasatro.merchant.TestServer;
import com.drasatro.merchant.action.member.GetMemberInfoActionImpl;
import com.drasatro.merchant.activity.member.account.MemberInfoActivity_;
import com.drasatro.merchant.common.Config_;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the members tests: sign a member in, wait for background work, find views. */
final class Members {

    private Members() {
    }

    /** Registers (or logs in) the member on the stand-in server and stores the session as the app does. */
    static Map<String, Object> signIn(String phone, String nickname, boolean completeProfile) {
        Map<String, Object> m = TestServer.login(phone, nickname, "123456");
        new Config_(RuntimeEnvironment.getApplication()).edit().isLogin().put(true)
                .userId().put(String.valueOf(m.get("id"))).qToken().put(String.valueOf(m.get("qtoken")))
                .nickname().put(nickname).company().put(completeProfile ? "测试有限公司" : "")
                .memberIdentity().put("投资人").attentionIndustries().put("新能源").apply();
        return m;
    }

    /** A stand-in server call with the member's session. */
    static Map<String, Object> call(Map<String, Object> member, String path, String... kv) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("qtoken", String.valueOf(member.get("qtoken")));
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return TestServer.SERVER.call(path, p);
    }

    /** The id of a member, by nickname. */
    static String idOf(String nickname) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("nickname", nickname);
        return String.valueOf(((Map<?, ?>) TestServer.SERVER.call("member/getMemberInfoByNickname.shtml", p)
                .get("data")).get("id"));
    }

    /** Idles the main looper until the condition holds (at most about 10 s). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.call());
    }

    /** Starts the activity that the given one started last. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null
                && intent.getComponent().getClassName().equals(type.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Opens a member's page the way the app does: looked up by nickname, then MemberInfoActivity. */
    static MemberInfoActivity_ openMember(String nickname) throws Exception {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new GetMemberInfoActionImpl(host).openMemberInfoActivity(nickname);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(host).peekNextStartedActivity() != null;
            }
        });
        return follow(host, MemberInfoActivity_.class);
    }

    /** The first text view under root showing exactly this text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
