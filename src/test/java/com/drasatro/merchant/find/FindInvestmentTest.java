/*
 * Drives the investment-intention list through paging, row taps and its offline fallback. The
 * first page loads, and an end-of-list scroll call appends the second page. A row tap passes the
 * whole publication as a serializable extra. A second screen, started while the server property
 * points elsewhere, must still show the first page. The property is set back in a finally block,
 * so later tests in the same JVM reach the test server again.
 */
package com.drasatro.merchant.find;

import static com.drasatro.merchant.TestServer.*;
import static com.drasatro.merchant.find.FindTestSupport.awaitRows;
import static com.drasatro.merchant.find.FindTestSupport.names;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.find.investment.FindInvestmentActivity_;
import com.drasatro.merchant.activity.find.investment.InvestmentDetailActivity_;
import com.drasatro.merchant.entity.publication.InvestmentPublication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Investment intentions, page after page; a row opens its detail; the server down, the cache. */
@RunWith(RobolectricTestRunner.class)
public class FindInvestmentTest {

    @Test
    public void secondPageFollowsTheFirstAndARowOpensItsDetail() throws Exception {
        FindInvestmentActivity_ screen = start(FindInvestmentActivity_.class, null);
        ListView list = screen.findViewById(R.id.list_view);
        // names counts only rows backed by a project, park or publication, so reaching 5 means the
        // first page has arrived.
        await(() -> names(list).size() >= 5);
        // Scrolled to the end: the next page is appended.
        screen.onScroll(list, 0, 6, 6);
        awaitRows(list, "[寻求电子信息项目投资, 寻求生物医药项目投资, 寻求新能源项目投资, 寻求现代农业项目投资, "
                + "寻求文化旅游项目投资, 寻求高端装备项目投资]");

        // Position 5 is the sixth row, the single row the second page added. Its detail extra must
        // therefore carry 寻求高端装备项目投资.
        list.performItemClick(null, 5, 5);
        Intent detail = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(InvestmentDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("寻求高端装备项目投资",
                ((InvestmentPublication) detail.getSerializableExtra("mPublication")).getProjectName());

        // The server down, a fresh screen shows the first page from the cache.
        System.setProperty("merchant.server", "http://127.0.0.1:1/");
        try {
            ListView cached = start(FindInvestmentActivity_.class, null).findViewById(R.id.list_view);
            // The expected rows are exactly the five of the first page. The sixth, appended row
            // must not appear on the fresh screen.
            awaitRows(cached, "[寻求电子信息项目投资, 寻求生物医药项目投资, 寻求新能源项目投资, 寻求现代农业项目投资, 寻求文化旅游项目投资]");
        } finally {
            // url() supplies the test server's address to put the property back.
            System.setProperty("merchant.server", url());
        }
    }
}
