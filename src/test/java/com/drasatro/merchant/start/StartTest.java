package com.drasatro.merchant.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.TestServer;
import com.drasatro.merchant.activity.GuideActivity_;
import com.drasatro.merchant.activity.MainActivity_;
import com.drasatro.merchant.activity.SplashActivity_;
import com.drasatro.merchant.activity.login.ChooseActivity_;
import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.BaseInfo;
import com.drasatro.merchant.fragment.main.FindFragment_;
import com.drasatro.merchant.fragment.main.LocalFragment_;
import com.drasatro.merchant.fragment.main.RecommendationFragment_;
import com.drasatro.merchant.fragment.main.UserCenterFragment_;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The app's start: splash, guide, main screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static {
        TestServer.url();
    }

    static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(what, done.getAsBoolean());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent splash() throws InterruptedException {
        long begin = System.currentTimeMillis();
        final Activity splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        final Intent[] next = new Intent[1];
        await("the splash opens a screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertTrue(System.currentTimeMillis() - begin >= 3000);
        assertTrue(splash.isFinishing());
        return next[0];
    }

    static Config_ config() {
        return new Config_(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstStartGoesThroughTheGuideAndTheSecondStraightToTheMainScreen() throws Exception {
        GuideActivity_ guide = start(GuideActivity_.class, splash());
        ViewPager pager = guide.findViewById(R.id.guide_view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((ViewGroup) guide.findViewById(R.id.indicators_ll)).getChildCount());
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.close_btn).performClick();
        assertTrue(config().isFirstGuideFinished().get());
        assertTrue(guide.isFinishing());

        final MainActivity_ main = start(MainActivity_.class, shadowOf(guide).getNextStartedActivity());
        // logged out: the choose screen opens on top
        assertEquals(ChooseActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        final ListView list = main.findViewById(R.id.list_view);
        await("recommendations load", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> items = (List<Map<String, Object>>) ((Map<String, Object>) TestServer.SERVER
                .call("recommendation/queryList.shtml", new HashMap<String, String>()).get("data")).get("list");
        assertEquals(items.get(0).get("title"), ((BaseInfo) list.getItemAtPosition(0)).getTitle());
        // a pull to refresh tells how many items are new
        ((RecommendationFragment_) main.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        await("N new toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("为您更新了"));

        assertEquals(MainActivity_.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void tabsShowTheirFragmentsAndBackTwiceLeaves() throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ShadowLooper.idleMainLooper();
        Class<?>[] fragments = {LocalFragment_.class, FindFragment_.class, UserCenterFragment_.class, RecommendationFragment_.class};
        int[] buttons = {R.id.local_btn, R.id.find_btn, R.id.user_btn, R.id.recommendation_btn};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            ShadowLooper.idleMainLooper();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                assertEquals(f.getClass() == fragments[i], f.isVisible());
            }
            assertEquals(buttons[i], ((RadioGroup) main.findViewById(R.id.tab_rg)).getCheckedRadioButtonId());
        }
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());

        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void userCentreShowsTheMemberAndTheUnreadBadge() throws Exception {
        Map<String, Object> m = TestServer.login("13800000001", "招商小王", "123456");
        Map<String, String> p = new HashMap<String, String>();
        p.put("qtoken", (String) TestServer.login("13800000006", "第三方刘", "123456").get("qtoken"));
        p.put("toUserId", String.valueOf(m.get("id")));
        p.put("message", "您好");
        TestServer.SERVER.call("message/insertMessage.shtml", p);
        p.put("qtoken", (String) m.get("qtoken"));
        String unread = (String) TestServer.SERVER.call("message/unreadMessages.shtml", p).get("result");
        config().edit().isLogin().put(true).qToken().put((String) m.get("qtoken")).userId().put(String.valueOf(m.get("id")))
                .nickname().put((String) m.get("nickname")).apply();
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        final TextView badge = main.findViewById(R.id.unread_msg_count_tv); // the tab bar's; no user tab yet
        await("unread badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals(unread, badge.getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.user_btn).performClick();
        ShadowLooper.idleMainLooper();
        final TextView fans = main.findViewById(R.id.fans_num_tv);
        await("fans count", () -> String.valueOf(m.get("fansCount")).equals(fans.getText().toString()));
        assertEquals(String.valueOf(m.get("attentionCount")), ((TextView) main.findViewById(R.id.attention_num_tv)).getText().toString());
        assertEquals("招商小王", ((TextView) main.findViewById(R.id.name_tv)).getText().toString());
        assertEquals(unread, ((TextView) main.findViewById(R.id.my_msg_layout).findViewById(R.id.unread_msg_count_tv)).getText().toString());
    }
}
