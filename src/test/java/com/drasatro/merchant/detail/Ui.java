package com.drasatro.merchant.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasatro.merchant.TestServer;
import com.drasatro.merchant.common.Config_;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Log in, start screens, wait, and find or tap views by their text: helpers of the detail area's tests. */
final class Ui {

    private Ui() {
    }

    /** Registers (or logs in) the member on the stand-in server and stores its qtoken. */
    static void login(String phone) {
        String token = (String) TestServer.login(phone, "u" + phone, "123456").get("qtoken");
        new Config_(RuntimeEnvironment.getApplication()).edit().qToken().put(token).isLogin().put(true).apply();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
        }
    }

    static void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The next screen started (waits for it). */
    static Intent next() throws Exception {
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
            }
        });
        return next[0];
    }

    /** The content of the latest popup window. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The content of the latest dialog. */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view showing the text under root (waits for it). */
    static void tap(final View root, final String text) throws Exception {
        final View[] found = new View[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                return (found[0] = find(root, text)) != null;
            }
        });
        found[0].performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The first view under root (list rows included) that shows the text. */
    static View find(View root, String text) {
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

    /** The position of the list row showing the text, -1 if none. */
    static int row(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (find(list.getAdapter().getView(i, null, list), text) != null) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the list row showing the text (waits for it). */
    static void tapRow(final ListView list, final String text) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return row(list, text) >= 0;
            }
        });
        int i = row(list, text);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getCount() - list.getFooterViewsCount();
    }
}
