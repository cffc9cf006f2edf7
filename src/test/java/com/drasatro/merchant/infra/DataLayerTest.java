/*
 * Checks the banner list bundled in the app's assets and the carousel adapter built from it. The
 * first test pins the parsed fields of the first asset banner. The second builds pages 0 to 2 of a
 * BannerAdapter over the two banners. It shows that a position past the end wraps round to the
 * first banner with a view of its own.
 */
package com.drasatro.merchant.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.drasatro.merchant.activity.banner.BannerAdapter;
import com.drasatro.merchant.entity.Banner;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.banner.BannerJsonResponseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The banner fallback asset and its carousel. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Test
    public void bannerFallbackFromAssets() {
        BannerJsonResponseHandler handler = ServiceFactory.getBannerService().queryFromAssets();
        assertTrue(handler.isSuccess());
        // The asset holds two banners, and the second test's wrap-around depends on that count.
        assertEquals(2, handler.getParsedItems().size());
        Banner banner = handler.getParsedItems().get(0);
        assertEquals("1", banner.getId());
        assertEquals("招商引资", banner.getTitle());
        assertEquals("assets://html/banner_1.png", banner.getCover());
        assertEquals("none", banner.getAction());
        assertEquals("#1E88E5", banner.getBackground());
    }

    @Test
    public void twoBannersFillThePagesAroundTheShownOneWithTheirOwnViews() {
        BannerJsonResponseHandler handler = ServiceFactory.getBannerService().queryFromAssets();
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        BannerAdapter adapter = new BannerAdapter(pager.getContext(), handler.getParsedItems(), null);
        // With two banners, positions 0, 1 and 2 map to banners 0, 1 and 0 (2 mod 2 = 0), as the
        // tag check confirms.
        Object[] pages = {adapter.instantiateItem(pager, 0), adapter.instantiateItem(pager, 1), adapter.instantiateItem(pager, 2)};
        // Pages 0 and 2 show the same banner but must be different view objects, because a pager
        // can hold both at once and a view has only one parent.
        assertNotSame(pages[0], pages[2]);
        // Each instantiateItem call adds its page to the pager, so three calls leave three
        // children.
        assertEquals(3, pager.getChildCount());
        assertEquals(handler.getParsedItems().get(0), ((View) pages[2]).getTag());
    }
}
