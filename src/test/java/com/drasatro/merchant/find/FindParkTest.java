/*
 * Covers the park search's two ways of filtering. The industry drop-down narrows the list
 * directly. The full filter screen is then opened from the mode button, seeded with the chosen
 * industry, and changed through a nested single-industry picker and a sea-transport tile. Each
 * finished screen's result is handed back to its parent by answer. A second test checks what the
 * single-industry picker returns when closed without a tap, both for one pre-selected id and for a
 * list of ids.
 */
package com.drasatro.merchant.find;

import static com.drasatro.merchant.TestServer.*;
import static com.drasatro.merchant.find.FindTestSupport.awaitRows;
import static com.drasatro.merchant.find.FindTestSupport.names;
import static com.drasatro.merchant.find.FindTestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.find.park.FindParkActivity_;
import com.drasatro.merchant.activity.find.park.ParkDetailActivity_;
import com.drasatro.merchant.activity.find.park.ParkFilterActivity_;
import com.drasatro.merchant.activity.tools.filter.IndustryFilterSingleSelectionActivity_;
import com.drasatro.merchant.entity.Park;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Find parks by leading industry, and the full filter (one industry, transport). */
@RunWith(RobolectricTestRunner.class)
public class FindParkTest {

    /**
     * Passes a finished child's result code and data to its parent through receiveResult. The
     * child's own intent is given as the request intent, so Robolectric can match it to the
     * startActivityForResult call that opened it. The isFinishing check fails the test if the
     * child did not close itself before its result is used.
     */
    private static void answer(Activity from, Activity child) {
        ShadowActivity shadow = Shadows.shadowOf(child);
        assertTrue(child.isFinishing());
        Shadows.shadowOf(from).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void industryDropDownAndFullFilterNarrowTheParks() throws Exception {
        FindParkActivity_ screen = start(FindParkActivity_.class, null);
        ListView list = screen.findViewById(R.id.list_view);
        await(() -> names(list).size() >= 5);

        screen.findViewById(R.id.industry_tv).performClick();
        // pick(0, ...) taps the row with this name in the first list of the latest popup.
        pick(0, "电子信息");
        // awaitRows compares the whole list's string form, so the result must be this one park and
        // nothing else.
        awaitRows(list, "[火炬高新区]");

        screen.findViewById(R.id.mode_tv).performClick();
        Activity filter = open(ParkFilterActivity_.class);
        // The filter screen must open already showing the industry chosen in the drop-down.
        assertEquals("电子信息", text(filter, R.id.industry_value_tv));
        filter.findViewById(R.id.industry_value_tv).performClick();
        Activity industries = open(IndustryFilterSingleSelectionActivity_.class);
        GridView grid = industries.findViewById(R.id.industry_gv);
        // Grid position 2 is 新能源, as the assertion after the result confirms.
        grid.performItemClick(null, 2, 2);
        // The picker is left through the back image with no confirm step, and still returns the
        // highlighted industry.
        industries.findViewById(R.id.left_img).performClick();
        answer(filter, industries);
        assertEquals("新能源", text(filter, R.id.industry_value_tv));
        // The first sea transport: 海港 (id 1).
        GridView sea = filter.findViewById(R.id.sea_trans_gv);
        // The first tile is built with the adapter's getView(0, null, sea) and clicked, rather
        // than taken from the grid's children.
        sea.getAdapter().getView(0, null, sea).performClick();
        filter.findViewById(R.id.close_img).performClick();
        // The close image ends the filter screen, and answer hands its industry and transport
        // choice to the list screen.
        answer(screen, filter);

        // With 新能源 and 海港 both applied, only 翔安火炬产业区 remains, and the list screen's industry label
        // takes the filter's industry.
        awaitRows(list, "[翔安火炬产业区]");
        assertEquals("新能源", text(screen, R.id.industry_tv));
        list.performItemClick(null, 0, 0);
        Intent detail = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(ParkDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the Park as the serializable extra "park".
        assertEquals("翔安火炬产业区", ((Park) detail.getSerializableExtra("park")).getName());
    }

    /** The single-industry picker answers with what is highlighted, also when left without a tap. */
    @Test
    public void singleIndustryPickerAnswersTheHighlightedIndustry() {
        // Each case is {pre-selected ids, expected names, expected ids}. Pre-selecting "2" returns
        // 生物医药 alone. Pre-selecting "1,2" returns all six industries, with names joined by spaces
        // and ids 1 to 6 joined by commas.
        String[][] cases = {{"2", "生物医药", "2"}, {"1,2", "电子信息 生物医药 新能源 现代农业 文化旅游 高端装备", "1,2,3,4,5,6"}};
        for (String[] c : cases) {
            Intent intent = IndustryFilterSingleSelectionActivity_.intent(RuntimeEnvironment.getApplication())
                    .selectedIndustryIds(c[0]).get();
            Activity picker = start(IndustryFilterSingleSelectionActivity_.class, intent);
            // No grid item is tapped, so the result comes only from the pre-selection.
            picker.findViewById(R.id.left_img).performClick();
            Intent result = Shadows.shadowOf(picker).getResultIntent();
            assertEquals(c[1], result.getStringExtra("industryNames"));
            assertEquals(c[2], result.getStringExtra("industryIds"));
        }
    }
}
