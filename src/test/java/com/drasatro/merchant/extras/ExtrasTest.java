/*
 * Two Robolectric tests of screens outside the find area. Tapping the SMS entry on the share
 * screen must queue a start of the contacts screen. The local tab's banner carousel must hold the
 * banners the test server returns for the selected city. Its first banner must open the in-app web
 * view, and its second an outside viewer through ACTION_VIEW. The banner test fetches the expected
 * list from the server with call before it builds the fragment, so the assertions compare against
 * the server's own data.
 */
package com.drasatro.merchant.extras;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.more.ContactsActivity_;
import com.drasatro.merchant.activity.more.ShareAppActivity_;
import com.drasatro.merchant.activity.web.WebViewActivity_;
import com.drasatro.merchant.fragment.main.LocalFragment_;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Share the app; the local tab's banners. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

    @Test
    public void shareAppSmsOpensTheContacts() {
        ShareAppActivity_ share = start(ShareAppActivity_.class, null);
        share.findViewById(R.id.message_tv).performClick();
        // getNextStartedActivity returns the intent Robolectric recorded for startActivity. Only
        // its component class is compared, so extras given to the contacts screen are not checked.
        assertEquals(ContactsActivity_.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void localTabShowsTheServersBannersAndOpensThem() throws Exception {
        // The city id is written to config before the fragment exists, so the fragment's banner
        // query is for this region. The same id goes as regionId to the direct call, so both lists
        // describe one city.
        config().edit().selectedCityId().put(13029900).apply();
        List<Map<String, Object>> banners = (List<Map<String, Object>>) call(null, "banner/queryList.shtml",
                "regionId", "13029900").get("data");
        FragmentActivity host = start(FragmentActivity.class, null);
        // commitNow attaches the fragment synchronously, so its views can be found right after
        // this line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LocalFragment_()).commitNow();
        // The banner widget's first child is taken to be its ViewPager. A layout that put another
        // view first would make this cast fail.
        ViewPager pager = (ViewPager) ((ViewGroup) host.findViewById(R.id.convenient_banner)).getChildAt(0);
        // The wait ends only when the adapter is set and its count equals the server's list size.
        // The fixed assertion after it then pins that size to 3.
        poll(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == banners.size());
        assertEquals(3, pager.getAdapter().getCount()); // two for all cities, one for this city

        // Pager child 0 is paired with banners[0] and child 1 with banners[1]. This relies on the
        // pager's children being in banner order.
        pager.getChildAt(0).performClick(); // action "web"
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        // The web screen receives the URL as the "url" string extra, while the browser case below
        // receives it as the intent's data URI.
        assertEquals(banners.get(0).get("url"), web.getStringExtra("url"));
        pager.getChildAt(1).performClick(); // action "browser"
        Intent browser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(banners.get(1).get("url"), browser.getDataString());
    }
}
