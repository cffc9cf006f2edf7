package com.drasatro.merchant.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drasatro.merchant.entity.Banner;
import com.drasatro.merchant.entity.Region;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.banner.BannerJsonResponseHandler;
import com.drasatro.merchant.service.region.RegionJsonResponseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 2: the banner fallback asset and the envelope rules of the project's handlers. */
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

    @Test
    public void envelopeRules() throws Exception {
        RegionJsonResponseHandler list = new RegionJsonResponseHandler();
        list.parse("{\"code\":200,\"status\":200,\"data\":{\"list\":[{\"id\":11000000},{\"id\":13000000}],"
                + "\"currentPage\":2,\"pageCount\":3}}");
        assertTrue(list.isSuccess());
        Region second = list.getParsedItems().get(1);
        assertEquals(13000000, second.getId());
        assertEquals(2, list.getParsedPage().getItems().size());
        assertEquals(2, list.getParsedPage().getPaging().getCurrentPage());
        assertEquals(3, list.getParsedPage().getPaging().getPageCount());

        SimpleJsonResponseHandler reply = new SimpleJsonResponseHandler();
        reply.parse("{\"code\":0,\"status\":0,\"message\":\"密码错误\"}");
        assertFalse(reply.isSuccess());
        assertEquals("密码错误", reply.getMessage());

        reply.parse("{\"code\":101,\"status\":101,\"message\":\"登录已过期，请重新登录\"}");
        assertFalse(reply.isSuccess());
        assertEquals(101, reply.getCode());
        assertEquals(101, reply.getStatus());
    }
}
