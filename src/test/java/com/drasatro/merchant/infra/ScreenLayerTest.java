/*
 * Checks the base data shipped in the app's database: the tree of opened regions, and the industry
 * and transportation tables. The region checks run in a set order. First the shipped tree offers
 * only 福建 and 厦门市. Then updateOpenedRegion runs, and the test waits for a second province before
 * checking Beijing's branch and that 厦门市 is still there.
 */
package com.drasatro.merchant.infra;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.drasatro.merchant.action.region.RegionActionImpl;
import com.drasatro.merchant.dataBase.IndustryDao;
import com.drasatro.merchant.dataBase.RegionDao;
import com.drasatro.merchant.dataBase.TransportationDao;
import com.drasatro.merchant.entity.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The shipped base data in the database. */
@RunWith(RobolectricTestRunner.class)
public class ScreenLayerTest {

    static {
        // url() is called once when the class loads, before any DAO is built; its return value is
        // not used.
        url();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reduces regions to their names, so whole lists compare as strings such as "[全市, 思明区, 湖里区]".
     */
    private static List<String> names(List<Region> regions) {
        List<String> names = new ArrayList<String>();
        for (Region region : regions) {
            names.add(region.getName());
        }
        return names;
    }

    @Test
    public void baseDataFromDatabase() throws Exception {
        RegionDao regions = new RegionDao(context);
        // queryOpenedRegion takes a parent id with 0 as the root. So 0 lists provinces, 13000000
        // lists 福建's cities and 13020000 lists 厦门市's districts.
        assertEquals("[福建]", names(regions.queryOpenedRegion(0)).toString());
        assertEquals("[厦门市]", names(regions.queryOpenedRegion(13000000)).toString());
        assertEquals("[全市, 思明区, 湖里区]", names(regions.queryOpenedRegion(13020000)).toString());
        // The server's opened cities open Beijing's city with its counties.
        new RegionActionImpl(context).updateOpenedRegion();
        // The check waits for the update, because the root's size can still be 1 right after the
        // call returns.
        await(() -> regions.queryOpenedRegion(0).size() == 2);
        assertEquals("[北京, 福建]", names(regions.queryOpenedRegion(0)).toString());
        assertEquals("[全市, 东城区, 海淀区]", names(regions.queryOpenedRegion(11010000)).toString());
        assertEquals("[厦门市]", names(regions.queryOpenedRegion(13000000)).toString());

        IndustryDao industries = new IndustryDao(context);
        // Level 1 holds six industries and level 2 holds ten, and the children of industry 1 start
        // with 集成电路.
        assertEquals(6, industries.queryByLevel(1).size());
        assertEquals("集成电路", industries.queryChildren(1).get(0).getName());
        assertEquals(10, industries.queryByLevel(2).size());
        assertEquals("国际机场", new TransportationDao(context).queryByCategory(3).get(0).getName());
        // Transportation category 3 starts with 国际机场, and category 4 has two entries.
        assertEquals(2, new TransportationDao(context).queryByCategory(4).size());
    }
}
