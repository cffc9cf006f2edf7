package com.drasatro.merchant.legacy;

import static com.drasatro.merchant.legacy.Legacy.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.offline.DownloadCityAdapter;
import com.drasatro.merchant.activity.news.situation.SituationDetailActivity_;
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
import org.robolectric.shadows.ShadowNetworkInfo;

/** Issue 17: a district's news is downloaded for offline reading, stored and read back. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    private static CityTreeElement element(int id, String name, int parentId, int level, int hasChild, String urlId) {
        CityTreeElement e = new CityTreeElement();
        e.setId(id);
        e.setName(name);
        e.setParentId(parentId);
        e.setLevel(level);
        e.setHasChild(hasChild);
        e.setLocalSituationNewsUrlId(urlId);
        e.setProjectNewsUrlId(urlId == null ? null : urlId + "1");
        return e;
    }

    @Test
    public void aDistrictIsDownloadedStoredAndReadBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        final DatabaseManager db = DatabaseManager.getInstance(app);
        db.addDistrict(element(35000000, "福建", 0, 0, 0, null));
        db.addDistrict(element(35020300, "思明区", 35000000, 1, 1, "61"));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        Activity screen = Legacy.start(OfflineDataActivity_.class, null);
        screen.findViewById(R.id.cityBtn).performClick();
        ListView cities = null;
        ViewGroup pages = screen.findViewById(R.id.viewPager);
        for (int i = 0; i < pages.getChildCount(); i++) {
            ListView list = pages.getChildAt(i).findViewById(R.id.listView);
            if (list.getAdapter() instanceof DownloadCityAdapter) {
                cities = list;
            }
        }
        cities.performItemClick(null, 0, 0);
        cities.performItemClick(null, 1, 1);
        Intent start = shadowOf(screen).getNextStartedService();
        assertEquals(11, start.getIntExtra("action", 0));
        Robolectric.buildService(OfflineDownloadService.class, start).create().startCommand(0, 1);
        await("download complete", () -> db.getDownloadStatus(35020300) == 3);

        List<News> stored = db.queryOffline("61", 1);
        assertEquals(5, stored.size());
        assertEquals(2, db.queryOffline("611", 2).size());
        for (News news : stored) {
            assertTrue(new File(Constants.OFFLINE_LOCAL_PATH, news.getId() + ".html").length() > 0);
        }
        // Without a connection the situation detail shows the stored page.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity detail = Legacy.start(SituationDetailActivity_.class,
                SituationDetailActivity_.intent(app).news(stored.get(0)).get());
        assertEquals("file://" + new File(Constants.OFFLINE_LOCAL_PATH, stored.get(0).getId() + ".html").getPath(),
                shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
