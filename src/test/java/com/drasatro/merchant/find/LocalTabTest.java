/*
 * Tests the local tab and the screens built around its selected city. Picking a region in the tree
 * screen writes the city name, id and parent id to config. The already-open tab's label follows
 * once the main looper runs, and the tree's call bar is exercised between the two picks. The
 * city's project list and the overview, investment and contacts pages depend on selectedCityId, so
 * each test writes that id before starting its screen. The header buttons are reached with real
 * touch events, so whatever view lies on top receives them.
 */
package com.drasatro.merchant.find;

import static com.drasatro.merchant.TestServer.*;
import static com.drasatro.merchant.find.FindTestSupport.awaitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.local.LocalContactsDetailActivity_;
import com.drasatro.merchant.activity.local.LocalProjectActivity_;
import com.drasatro.merchant.activity.local.RegionTreeActivity_;
import com.drasatro.merchant.base.SimpleDetailActivity_;
import com.drasatro.merchant.entity.Region;
import com.drasatro.merchant.fragment.main.LocalFragment_;
import com.drasatro.merchant.service.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Switch city, the city's projects, and the overview/investment/contacts pages. */
@RunWith(RobolectricTestRunner.class)
public class LocalTabTest {

    /**
     * Hosts a new LocalFragment_ in a plain FragmentActivity. commitNow makes the fragment's views
     * available by the time this returns.
     */
    private static Activity localTab() {
        FragmentActivity host = start(FragmentActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LocalFragment_()).commitNow();
        return host;
    }

    /**
     * Searches the adapter's items rather than the drawn children, so rows off screen can be
     * tapped too. A name that is not found fails the test instead of tapping nothing.
     */
    private static void tap(ListView tree, String name) {
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            if (name.equals(((Region) tree.getAdapter().getItem(i)).getName())) {
                tree.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not in the tree");
    }

    /** Taps the button as a finger does, so a view lying over it takes the tap. */
    private static String loaded(Activity tab, int button, Class<? extends Activity> page) throws Exception {
        View b = tab.findViewById(button), root = tab.getWindow().getDecorView();
        int[] at = new int[2];
        // at receives the button's window coordinates. The touch below lands on its centre, so a
        // 100×60 button at (40, 300) is touched at (90, 330).
        b.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The arguments are downTime, eventTime, action, x, y and metaState. DOWN followed by
            // UP forms one tap, which the decor view routes to whatever is topmost at that point.
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + b.getWidth() / 2, at[1] + b.getHeight() / 2, 0));
        }
        Activity screen = open(page);
        // The page counts as loaded with the URL its WebView last loaded.
        return Shadows.shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void pickingACitySavesItAndTellsTheLocalTab() throws Exception {
        Activity tab = localTab();
        RegionTreeActivity_ tree = start(RegionTreeActivity_.class, null);
        ListView regions = tree.findViewById(R.id.region_lv);
        tap(regions, "福建");
        tap(regions, "厦门市");
        tap(regions, "湖里区");
        // The third tap, on a district, finishes the tree screen.
        assertTrue(tree.isFinishing());
        assertEquals("湖里区", config().selectedCity().get());
        assertEquals(13029902, (int) config().selectedCityId().get());
        // The saved parent id is that of the city 厦门市, one level above the chosen district.
        assertEquals(13020000, (int) config().selectedCityParentId().get());
        // The main looper is idled so the tab can act on the change before its label is read.
        ShadowLooper.idleMainLooper();
        TextView city = tab.findViewById(R.id.region_tv);
        assertEquals("湖里区", city.getText().toString());

        // "全市" stands for the whole city and takes the city's name.
        tree = start(RegionTreeActivity_.class, null);
        regions = tree.findViewById(R.id.region_lv);
        // the call bar slides in on a downward scroll and dials the company
        regions.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 100, 0));
        regions.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 150, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, tree.findViewById(R.id.tel_ll).getVisibility());
        tree.findViewById(R.id.tel_ll).performClick();
        Intent dial = Shadows.shadowOf(tree).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + tree.getString(R.string.company_telephone), dial.getDataString());
        tap(regions, "福建");
        tap(regions, "厦门市");
        // 全市 saves the city itself, 厦门市 with id 13029900, rather than a district.
        tap(regions, "全市");
        assertEquals("厦门市", config().selectedCity().get());
        assertEquals(13029900, (int) config().selectedCityId().get());
        ShadowLooper.idleMainLooper();
        // city is the label of the tab started at the beginning. That same tab must update without
        // being started again.
        assertEquals("厦门市", city.getText().toString());
    }

    @Test
    public void localProjectsAreTheSelectedCitys() throws Exception {
        // Each screen is started after its id is written, so it lists that city's projects.
        // Beijing's id gives one row, and 湖里区's id gives four.
        config().edit().selectedCityId().put(11019900).apply();
        Activity screen = start(LocalProjectActivity_.class, null);
        awaitRows((ListView) screen.findViewById(R.id.list_view), "[北京数字经济中心]");
        config().edit().selectedCityId().put(13029902).apply();
        screen = start(LocalProjectActivity_.class, null);
        awaitRows((ListView) screen.findViewById(R.id.list_view),
                "[海沧生物医药港, 同安现代农业示范区, 集美高端装备制造基地, 湖里物流园区招商]");
    }

    @Test
    public void overviewInvestmentAndContactsPagesLoadTheCitysUrls() throws Exception {
        // 海淀区 has no parks: the header's buttons answer beside the empty view
        config().edit().selectedCityId().put(11010800).apply();
        Activity tab = localTab();
        // The buttons are tested only once the null-data hint is on screen, so they must still
        // take taps with the empty view shown.
        await("empty view", () -> find(tab.getWindow().getDecorView(), tab.getString(R.string.null_data_hint)) != null);
        // Each expected URL is built by Urls from the same id, so the check is on the id each page
        // uses, not on the URL format.
        assertEquals(Urls.getLocalSituationUrl(11010800), loaded(tab, R.id.situation_tv, SimpleDetailActivity_.class));
        assertEquals(Urls.getLocalInvestmentUrl(11010800), loaded(tab, R.id.investment_tv, SimpleDetailActivity_.class));
        assertEquals(Urls.getLocalContactsUrl(11010800), loaded(tab, R.id.contact_tv, LocalContactsDetailActivity_.class));
    }
}
