/*
 * Exercises offline news for a city district. The offline screen's city tab starts a download
 * service, which stores the district's news in the database and writes each one as an HTML file
 * under the offline path; the detail screen then reads that store back. Districts are inserted
 * into the database directly, and the connectivity shadow is set per network type to steer the
 * checks made before a download starts. The manager tab then deletes a finished download, and the
 * last test checks that a downloaded city's list asks a service for each page it loads.
 */
package com.drasatro.merchant.legacy;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.cities.CountryUnopenedActivity_;
import com.drasatro.merchant.activity.news.project.ProjectListActivity_;
import com.drasatro.merchant.activity.news.situation.SituationDetailActivity_;
import com.drasatro.merchant.activity.offline.DownloadCityAdapter;
import com.drasatro.merchant.activity.offline.DownloadManagerAdapter;
import com.drasatro.merchant.activity.offline.OfflineDataActivity_;
import com.drasatro.merchant.common.Constants;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.CityTreeElement;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.offline.OfflineDownloadService;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A district's news is downloaded for offline reading, stored and read back. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    /**
     * Builds a district row with only the fields these tests need; the open flag keeps its default
     * unless a test sets it afterwards.
     */
    private static CityTreeElement element(int id, String name, int parentId, int level, int hasChild, String urlId) {
        CityTreeElement e = new CityTreeElement();
        e.setId(id);
        e.setName(name);
        e.setParentId(parentId);
        e.setLevel(level);
        e.setHasChild(hasChild);
        e.setProjectNewsUrlId(urlId);
        return e;
    }

    /** The list of the offline screen's page whose adapter has this type. */
    private static ListView list(Activity screen, Class<?> adapter) {
        // Looks at each page's listView in child order and returns the first one whose adapter is
        // an instance of the given class, or null if no page matches.
        ViewGroup pages = screen.findViewById(R.id.viewPager);
        for (int i = 0; i < pages.getChildCount(); i++) {
            ListView list = pages.getChildAt(i).findViewById(R.id.listView);
            if (adapter.isInstance(list.getAdapter())) {
                return list;
            }
        }
        return null;
    }

    /**
     * Sets the shadowed state for one network type. The info is always reported as available,
     * while its detailed state and its connected flag both follow connected.
     */
    private static void network(int type, boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type,
                ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected));
    }

    /**
     * Confirms the most recent dialog through its positiveButton, so a dialog must already be
     * showing.
     */
    private static void positive() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void aDistrictIsDownloadedStoredReadBackAndDeleted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DatabaseManager db = DatabaseManager.getInstance(app);
        db.addDistrict(element(35000000, "福建", 0, 0, 0, null));
        db.addDistrict(element(35020300, "思明区", 35000000, 1, 1, "110000060"));
        network(ConnectivityManager.TYPE_WIFI, true);

        Activity screen = start(OfflineDataActivity_.class, null);
        screen.findViewById(R.id.cityBtn).performClick();
        ListView cities = list(screen, DownloadCityAdapter.class);
        // Clicking row 0 and then row 1 is what starts the district's download, as the start
        // intent that follows shows.
        cities.performItemClick(null, 0, 0);
        cities.performItemClick(null, 1, 1);
        Intent start = shadowOf(screen).getNextStartedService();
        assertEquals(11, start.getIntExtra("action", 0));
        // Robolectric records the service start without running it, so the test builds the service
        // from that intent and delivers the start command itself.
        Robolectric.buildService(OfflineDownloadService.class, start).create().startCommand(0, 1);
        await("download complete", () -> db.getDownloadStatus(35020300) == 3);

        // Pages are read back by url id and page number: 5 news on page 1 and 2 on page 2, and
        // each stored news has a non-empty HTML file named by its id.
        List<News> stored = db.queryOffline("110000060", 1);
        assertEquals(5, stored.size());
        assertEquals(2, db.queryOffline("110000060", 2).size());
        for (News news : stored) {
            assertTrue(new File(Constants.OFFLINE_LOCAL_PATH, news.getId() + ".html").length() > 0);
        }
        // Without a connection the situation detail shows the stored page.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity detail = start(SituationDetailActivity_.class,
                SituationDetailActivity_.intent(app).news(stored.get(0)).get());
        // With no active network, the web view must load the stored file through a file URL built
        // from the same path and id.
        assertEquals("file://" + new File(Constants.OFFLINE_LOCAL_PATH, stored.get(0).getId() + ".html").getPath(),
                shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());

        // The manager tab lists the finished download; deleting it removes the rows and pages.
        ListView manager = list(screen, DownloadManagerAdapter.class);
        // The manager list fills later, so its count is awaited before the row is clicked. The
        // first popup option, followed by the dialog's confirmation, performs the delete.
        await("listed", () -> manager.getAdapter().getCount() == 1);
        manager.performItemClick(null, 0, 0);
        ((ViewGroup) popup().findViewById(R.id.optionGroup)).getChildAt(0).performClick();
        positive();
        assertEquals(0, db.queryOffline("110000060", 1).size());
        // Checking the file of the second stored news shows that the delete removes more than the
        // page opened in the detail screen.
        assertTrue(!new File(Constants.OFFLINE_LOCAL_PATH, stored.get(1).getId() + ".html").exists());
    }

    @Test
    public void startNeedsAnOpenDistrictANetworkAndOnMobileDataAConfirmation() throws Exception {
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        db.addDistrict(element(36000000, "江西", 0, 0, 0, null));
        db.addDistrict(element(36010100, "东湖区", 36000000, 1, 1, "71"));
        CityTreeElement closed = element(36010200, "西湖区", 36000000, 1, 1, "72");
        closed.setIsOpen(1);
        db.addDistrict(closed);
        network(ConnectivityManager.TYPE_WIFI, false);
        network(ConnectivityManager.TYPE_MOBILE, true);

        Activity screen = start(OfflineDataActivity_.class, null);
        ListView cities = list(screen, DownloadCityAdapter.class);
        cities.performItemClick(null, 0, 0);
        // Row 2 is the district whose open flag was set to 1; clicking it only raises the not-open
        // toast.
        cities.performItemClick(null, 2, 2);
        awaitToast(screen.getString(R.string.offline_no_open_hint));
        cities.performItemClick(null, 1, 1);
        // With Wi-Fi down and mobile data up, no service starts until the dialog is confirmed.
        // After positive(), the start intent carries the clicked district's id.
        assertEquals(null, shadowOf(screen).getNextStartedService());
        positive();
        assertEquals(36010100, shadowOf(screen).getNextStartedService().getIntExtra("elementId", 0));
        network(ConnectivityManager.TYPE_MOBILE, false);
        cities.performItemClick(null, 1, 1);
        awaitToast(screen.getString(R.string.network_error_hint));
    }

    /** The next service started; meanwhile the main thread runs what is posted at once, as on a device. */
    private static Intent nextService() {
        // Polls the application's shadow for up to ten seconds of wall time and throws an
        // AssertionError when no start has been recorded.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no service started");
    }

    @Test
    public void aDownloadedCitysListStoresEachPageAsItArrives() throws Exception {
        start(CountryUnopenedActivity_.class, null).findViewById(R.id.templateText).performClick();
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        db.addDistrict(element(13029900, "厦门市", 0, 0, 0, "110000060"));
        // Status 3 is the value the first test waits for as download complete. With it set, the
        // list's page loads appear here as service starts.
        db.updateDownloadStatus(3, 13029900);

        Activity screen = start(ProjectListActivity_.class, null);
        ListView rows = screen.findViewById(R.id.ptr_listview);
        Intent first = nextService();
        assertEquals(1, first.getIntExtra("page", 0));
        assertEquals(5, first.getIntExtra("size", 0));
        // pulled up at the end of the list (all of it shown), the second page is stored as that page
        rows.layout(0, 0, rows.getWidth(), 100000);
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 100, 0));
        Intent second = nextService();
        assertEquals(2, second.getIntExtra("page", 0));
        // The second request is page 2 with size 2, the same counts the first test read back from
        // pages 1 and 2.
        assertEquals(2, second.getIntExtra("size", 0));
    }
}
