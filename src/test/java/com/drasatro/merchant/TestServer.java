package com.drasatro.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.login.MerchantLoginServiceImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import stubs.server.StubServer;

/**
 * The stand-in server (stubs/server), started once on a free port for all tests, and the steps the
 * tests share: sign a member in, start screens, wait for background work, find and tap views by their
 * text. Loading this class sets the system property merchant.server to the server's base URL.
 */
public final class TestServer {

    public static final StubServer SERVER = StubServer.start(0);

    static {
        System.setProperty("merchant.server", SERVER.baseUrl());
    }

    private TestServer() {
    }

    /** Unsubscribes a screen and its fragments from the event bus (the bus outlives a test). */
    public static void leaveEventBus(Activity activity) {
        EventBus.getDefault().unregister(activity);
        if (activity instanceof FragmentActivity) {
            for (Object fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                EventBus.getDefault().unregister(fragment);
            }
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public static String url() {
        return SERVER.baseUrl();
    }

    /**
     * Registers the member, or logs it in when the phone is taken, and answers the member data
     * (id, nickname, phone, qtoken...). Seed members: 13800000001..6, password 123456.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> login(String phone, String nickname, String password) {
        Map<String, Object> r = call(null, "member/userRegister.shtml", "phone", phone, "nickname", nickname, "password", password);
        if (!Integer.valueOf(200).equals(r.get("code"))) {
            r = call(null, "member/login.shtml", "phone", phone, "password", password);
        }
        return (Map<String, Object>) r.get("data");
    }

    /** As login, then logs in through the app's login service and saves the member to Config, as the login screen does. */
    public static void loginApp(String phone, String nickname, String password) {
        login(phone, nickname, password);
        ServiceFactory.getSaveMemberInfoServiceImpl().saveMemberData(new MerchantLoginServiceImpl(
                RuntimeEnvironment.getApplication()).login(phone, password).getParsedItem());
    }

    /** As signIn(phone, "u" + phone). */
    public static Map<String, Object> signIn(String phone) {
        return signIn(phone, "u" + phone);
    }

    /** As login (password 123456), and keeps the session in Config: logged in, qtoken, id, nickname. */
    public static Map<String, Object> signIn(String phone, String nickname) {
        Map<String, Object> m = login(phone, nickname, "123456");
        config().edit().isLogin().put(true).qToken().put((String) m.get("qtoken")).userId().put(String.valueOf(m.get("id")))
                .nickname().put((String) m.get("nickname")).apply();
        return m;
    }

    public static Config_ config() {
        return new Config_(RuntimeEnvironment.getApplication());
    }

    /** A server call with the member's qtoken (none without a member); kv: parameter names and values. */
    public static Map<String, Object> call(Map<String, ?> member, String path, String... kv) {
        Map<String, String> p = new HashMap<String, String>();
        if (member != null) {
            p.put("qtoken", String.valueOf(member.get("qtoken")));
        }
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return SERVER.call(path, p);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> data(Map<String, Object> reply) {
        return (Map<String, Object>) reply.get("data");
    }

    /** A member's data on the server, by nickname. */
    public static Map<String, Object> member(String nickname) {
        return data(call(null, "member/getMemberInfoByNickname.shtml", "nickname", nickname));
    }

    /** Idles the main looper until the condition holds (10 s at most); answers whether it does. */
    public static boolean poll(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (done.call()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
        }
    }

    public static void await(String what, Callable<Boolean> done) throws Exception {
        assertTrue(what + " (timed out)", poll(done));
    }

    public static void await(Callable<Boolean> done) throws Exception {
        await("condition", done);
    }

    public static void awaitToast(String text) throws Exception {
        await(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Builds, creates, starts and resumes the screen (a null intent starts it plainly). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Class<?> type, Intent intent) {
        return Robolectric.buildActivity((Class<T>) type, intent).setup().get();
    }

    /** The latest screen started (waits for it). */
    public static Intent next() throws Exception {
        Intent[] next = new Intent[1];
        await("a screen started", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the latest screen started, which must be of this type. */
    public static <T extends Activity> T open(Class<T> type) throws Exception {
        Intent next = next();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The content of the latest popup window. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The first visible view under root (list rows included) that shows the text, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) root).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                View v = find(adapter.getView(i, null, (ViewGroup) root), text);
                if (v != null) {
                    return v;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text under root (waits for it). */
    public static void tap(View root, String text) throws Exception {
        View[] found = new View[1];
        await(text, () -> (found[0] = find(root, text)) != null);
        found[0].performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the button with the text in the latest dialog once it shows. */
    public static void tapDialog(String button) throws Exception {
        View[] found = new View[1];
        await(button, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && (found[0] = find(d.getWindow().getDecorView(), button)) != null;
        });
        found[0].performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The rows of a list, its footers left out. */
    public static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** The position of the list row showing the text, -1 if none. */
    public static int row(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (find(list.getAdapter().getView(i, null, list), text) != null) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the list row showing the text (waits for it). */
    public static void tapRow(ListView list, String text) throws Exception {
        await(text, () -> row(list, text) >= 0);
        int i = row(list, text);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }
}
