package com.drasatro.merchant.publish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasatro.merchant.TestServer;
import com.drasatro.merchant.common.Config_;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Small helpers of the publish area's tests: log in, start screens, wait, tap dialog buttons. */
final class Ui {

    private Ui() {
    }

    /** Registers (or logs in) the member on the stand-in server and stores its qtoken; returns the qtoken. */
    static String login(String phone) {
        String token = (String) TestServer.login(phone, "u" + phone, "123456").get("qtoken");
        new Config_(RuntimeEnvironment.getApplication()).edit().qToken().put(token).apply();
        return token;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Idles the main looper until the condition holds (5 s at most). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    /** The next screen the activity starts (waits for it). */
    static Intent next(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (next[0] = shadowOf(from).getNextStartedActivity()) != null;
            }
        });
        return next[0];
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the button with the text in the latest dialog once it shows. */
    static void tapDialog(final String button) throws Exception {
        final View[] found = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && (found[0] = find(d.getWindow().getDecorView(), button)) != null;
            }
        });
        found[0].performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The first view under root that shows the text. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The member's publications on the server, latest first. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> publications(String token) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("qtoken", token);
        p.put("pageSize", "100");
        return (List<Map<String, Object>>) ((Map<String, Object>) TestServer.SERVER.call("project/queryMyList.shtml", p)
                .get("data")).get("list");
    }
}
