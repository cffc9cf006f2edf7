package com.drasatro.merchant.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drasatro.merchant.entity.Banner;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.banner.BannerJsonResponseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The banner fallback asset. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Test
    public void bannerFallbackFromAssets() {
        BannerJsonResponseHandler handler = ServiceFactory.getBannerService().queryFromAssets();
        assertTrue(handler.isSuccess());
        assertEquals(2, handler.getParsedItems().size());
        Banner banner = handler.getParsedItems().get(0);
        assertEquals("1", banner.getId());
        assertEquals("招商引资", banner.getTitle());
        assertEquals("assets://html/banner_1.png", banner.getCover());
        assertEquals("none", banner.getAction());
        assertEquals("#1E88E5", banner.getBackground());
    }
}
