/*
 * Starts the app the way a user would, under Robolectric. The splash screen chooses between the
 * guide and the main screen, and the main screen's tabs, publish popup, notification handling,
 * back press and unread badge are exercised. Every activity built through keep() is recorded in
 * STARTED, and the @After method takes each one off the event bus and clears the list. The local
 * start() checks that the intent names the expected screen before building it, which makes each
 * navigation step an assertion.
 */
package com.drasatro.merchant.start;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.GuideActivity_;
import com.drasatro.merchant.activity.MainActivity_;
import com.drasatro.merchant.activity.SplashActivity_;
import com.drasatro.merchant.activity.find.conference.FindConferenceActivity_;
import com.drasatro.merchant.activity.find.friend.FindFriendActivity_;
import com.drasatro.merchant.activity.find.investment.FindInvestmentActivity_;
import com.drasatro.merchant.activity.find.park.FindParkActivity_;
import com.drasatro.merchant.activity.find.partner.FindPartnerActivity_;
import com.drasatro.merchant.activity.find.project.FindProjectActivity_;
import com.drasatro.merchant.activity.local.LocalContactsDetailActivity_;
import com.drasatro.merchant.activity.local.LocalProjectActivity_;
import com.drasatro.merchant.activity.local.RegionTreeActivity_;
import com.drasatro.merchant.activity.login.ChooseActivity_;
import com.drasatro.merchant.activity.member.FavoriteActivity_;
import com.drasatro.merchant.activity.member.MyAttentionIndustryActivity_;
import com.drasatro.merchant.activity.member.MyConferenceApplicationActivity_;
import com.drasatro.merchant.activity.member.MyInfoActivity_;
import com.drasatro.merchant.activity.member.account.fans.AttentionListActivity_;
import com.drasatro.merchant.activity.member.account.fans.FansListActivity_;
import com.drasatro.merchant.activity.member.chat.MyConversationListActivity_;
import com.drasatro.merchant.activity.more.SettingActivity_;
import com.drasatro.merchant.activity.more.ShareAppActivity_;
import com.drasatro.merchant.activity.publish.UserPublicationActivity_;
import com.drasatro.merchant.activity.web.WebViewActivity_;
import com.drasatro.merchant.base.SimpleDetailActivity_;
import com.drasatro.merchant.dataBase.RegionDao;
import com.drasatro.merchant.entity.BaseInfo;
import com.drasatro.merchant.fragment.main.FindFragment_;
import com.drasatro.merchant.fragment.main.LocalFragment_;
import com.drasatro.merchant.fragment.main.RecommendationFragment_;
import com.drasatro.merchant.fragment.main.UserCenterFragment_;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The app's start: splash, guide, main screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static {
        // Runs once when the class loads; url() also gives the address prefix for the push test's
        // page.
        url();
    }

    /** Screens started here; after each test they leave the event bus, so no old tab answers a later test's events. */
    private static final List<Activity> STARTED = new ArrayList<>();

    static <T extends Activity> T keep(ActivityController<T> controller) {
        T activity = controller.setup().get();
        STARTED.add(activity);
        return activity;
    }

    @After
    public void leaveTheEventBus() {
        for (Activity activity : STARTED) {
            leaveEventBus(activity);
        }
        // The list is static and outlives each test, so it is cleared to keep finished screens out
        // of the next test's cleanup.
        STARTED.clear();
    }

    /**
     * Declared in this class, this start() hides the statically imported TestServer.start. It
     * fails when the intent names another screen, and with a NullPointerException on a null
     * intent, so every caller passes one.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return keep(Robolectric.buildActivity(type, intent));
    }

    private static Intent splash() throws Exception {
        // The time is taken before the splash is built; the screen it opens must come at least
        // 3000 ms later, so a splash that skips its wait fails.
        long begin = System.currentTimeMillis();
        Activity splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        await("the splash opens a screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(System.currentTimeMillis() - begin >= 3000);
        assertTrue(splash.isFinishing());
        // Unlike peekNextStartedActivity in the wait, this call removes the intent, so the caller
        // gets it once.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartGoesThroughTheGuideAndTheSecondStraightToTheMainScreen() throws Exception {
        GuideActivity_ guide = start(GuideActivity_.class, splash());
        ViewPager pager = guide.findViewById(R.id.guide_view_pager);
        // Four pages with four indicators; page 3 is the last, and the looper is idled so the page
        // change settles before close is clicked.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((ViewGroup) guide.findViewById(R.id.indicators_ll)).getChildCount());
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.close_btn).performClick();
        assertTrue(config().isFirstGuideFinished().get());
        assertTrue(guide.isFinishing());

        MainActivity_ main = start(MainActivity_.class, shadowOf(guide).getNextStartedActivity());
        // logged out: the choose screen opens on top
        assertEquals(ChooseActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ListView list = main.findViewById(R.id.list_view);
        // The feed loads asynchronously; more than one entry is awaited before the first row is
        // read.
        await("recommendations load", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        List<?> items = (List<?>) data(call(null, "recommendation/queryList.shtml")).get("list");
        // The first row must carry the title of the first item the server lists for the query sent
        // without a member (null).
        assertEquals(((Map<?, ?>) items.get(0)).get("title"), ((BaseInfo) list.getItemAtPosition(0)).getTitle());
        // the feed pages on past the newest three of each kind
        RecommendationFragment_ feed = (RecommendationFragment_) main.getSupportFragmentManager().getFragments().get(0);
        // Each try calls onScroll as if the last row were visible, which asks the fragment for the
        // next page; await repeats until the list holds more than 16 rows.
        await("more than 15 rows", () -> {
            if (list.getCount() > 16) {
                return true;
            }
            feed.onScroll(list, 0, list.getCount(), list.getCount());
            return false;
        });
        // a pull to refresh tells how many items are new since those shown
        Map<String, Object> member = login("13900001101", "u13900001101", "123456");
        // A project added and approved after the feed was shown is the one new item the refresh
        // must report.
        String id = (String) data(call(member, "project/addProject.shtml", "projectName", "新到项目", "type", "1")).get("id");
        SERVER.verify(id, 2, null);
        feed.onRefresh();
        awaitToast("为您更新了1条内容");
        await("the refreshed feed", () -> row(list, "新到项目") >= 0);

        // A second splash, after the guide was marked finished, opens the main screen directly.
        assertEquals(MainActivity_.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void tabsShowTheirFragmentsPushLinksOpenAndBackTwiceLeaves() throws Exception {
        String page = url() + "news/1.html";
        // The click's extra u carries the page address; the app's handler starts the main screen
        // from the application context.
        UMessage click = new UMessage(); // a notification click, through the app's handler
        click.extra = Collections.singletonMap("u", page);
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler()
                .dealWithCustomAction(RuntimeEnvironment.getApplication(), click);
        MainActivity_ main = start(MainActivity_.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        // The web screen gets the notification's address as its url extra; the choose screen,
        // opened when the main screen started, is read after it.
        Intent web = shadowOf(main).getNextStartedActivity(); // the latest first
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));
        assertEquals(ChooseActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PushAgent.getInstance(main).isEnabled());
        // The arrays run in parallel: clicking buttons[i] must show only fragments[i] and hide the
        // other three.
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
        // Four fragments in total after all four tabs: switching back to a tab doesn't add a
        // fragment.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());

        // The first back press only shows a warning toast; the second finishes the screen.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Clicks each view (looked up in the root) and checks the screen it opens, which the manifest must know. */
    private static void opens(Activity from, View root, Object... idsAndScreens) {
        // The varargs alternate a view id and the expected screen class, so i steps by two; an odd
        // count fails with an index error.
        for (int i = 0; i < idsAndScreens.length; i += 2) {
            root.findViewById((Integer) idsAndScreens[i]).performClick();
            Intent next = shadowOf(from).getNextStartedActivity();
            assertEquals(((Class<?>) idsAndScreens[i + 1]).getName(), next.getComponent().getClassName());
            // A null from resolveActivity would mean the manifest doesn't declare the screen.
            assertNotNull(from.getPackageManager().resolveActivity(next, 0));
        }
    }

    @Test
    public void everyTabLeadsToItsScreens() throws Exception {
        signIn("13800000001", "招商小王");
        MainActivity_ main = keep(Robolectric.buildActivity(MainActivity_.class));
        main.findViewById(R.id.local_btn).performClick();
        // Opening and dismissing the publish popup leaves the earlier tab checked.
        main.findViewById(R.id.publish_btn).performClick();
        PopupWindow publish = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(publish.isShowing());
        publish.dismiss();
        assertEquals(R.id.local_btn, ((RadioGroup) main.findViewById(R.id.tab_rg)).getCheckedRadioButtonId());

        // Advancing the clock by one second runs the tasks the main looper had scheduled within
        // that second, before the local tab's views are clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View local = fragment(main, LocalFragment_.class).getView();
        opens(main, local, R.id.region_ll, RegionTreeActivity_.class, R.id.situation_tv, SimpleDetailActivity_.class,
                R.id.project_tv, LocalProjectActivity_.class, R.id.investment_tv, SimpleDetailActivity_.class,
                R.id.contact_tv, LocalContactsDetailActivity_.class);
        main.findViewById(R.id.find_btn).performClick();
        ShadowLooper.idleMainLooper();
        opens(main, fragment(main, FindFragment_.class).getView(), R.id.search_project_rl, FindProjectActivity_.class,
                R.id.search_investment_rl, FindInvestmentActivity_.class, R.id.search_park_rl, FindParkActivity_.class,
                R.id.conference_rl, FindConferenceActivity_.class, R.id.chance_rl, FindFriendActivity_.class,
                R.id.partner_rl, FindPartnerActivity_.class);
        main.findViewById(R.id.user_btn).performClick();
        ShadowLooper.idleMainLooper();
        opens(main, fragment(main, UserCenterFragment_.class).getView(), R.id.layout, MyInfoActivity_.class,
                R.id.attention_layout, AttentionListActivity_.class, R.id.fans_layout, FansListActivity_.class,
                R.id.my_msg_layout, MyConversationListActivity_.class, R.id.my_publication_layout, UserPublicationActivity_.class,
                R.id.my_sign_up_layout, MyConferenceApplicationActivity_.class, R.id.my_follow_layout, MyAttentionIndustryActivity_.class,
                R.id.my_favourite_layout, FavoriteActivity_.class, R.id.setting_layout, SettingActivity_.class,
                R.id.share_merchant_layout, ShareAppActivity_.class);
    }

    /**
     * Matches on the exact class; a missing fragment fails the test with the class name.
     */
    private static Fragment fragment(MainActivity_ main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return f;
            }
        }
        throw new AssertionError(type.getName());
    }

    @Test
    public void userCentreShowsTheMemberAndTheUnreadBadge() throws Exception {
        Map<String, Object> m = signIn("13800000001", "招商小王");
        // Another member sends one message; the server's own unread count is what both badges must
        // show.
        call(login("13800000006", "第三方刘", "123456"), "message/insertMessage.shtml", "toUserId", String.valueOf(m.get("id")),
                "message", "您好");
        String unread = (String) call(m, "message/unreadMessages.shtml").get("result");
        MainActivity_ main = keep(Robolectric.buildActivity(MainActivity_.class));
        TextView badge = main.findViewById(R.id.unread_msg_count_tv); // the tab bar's; no user tab yet
        await("unread badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals(unread, badge.getText().toString());
        // No screen opens on top here, unlike the signed-out starts of the other tests.
        assertNull(shadowOf(main).getNextStartedActivity());
        // the server's opened cities are marked in the region table
        await("opened regions", () -> !new RegionDao(main).queryOpenedRegion(13000000).isEmpty());

        main.findViewById(R.id.user_btn).performClick();
        ShadowLooper.idleMainLooper();
        TextView fans = main.findViewById(R.id.fans_num_tv);
        // The fans count is filled in asynchronously; the attention count is compared only after
        // it appears.
        await("fans count", () -> String.valueOf(m.get("fansCount")).equals(fans.getText().toString()));
        assertEquals(String.valueOf(m.get("attentionCount")), ((TextView) main.findViewById(R.id.attention_num_tv)).getText().toString());
        assertEquals("招商小王", ((TextView) main.findViewById(R.id.name_tv)).getText().toString());
        // The count appears twice. Because both views share one id, this one is looked up inside
        // my_msg_layout to reach the user tab's message entry rather than the tab bar's badge.
        assertEquals(unread, ((TextView) main.findViewById(R.id.my_msg_layout).findViewById(R.id.unread_msg_count_tv)).getText().toString());
    }
}
