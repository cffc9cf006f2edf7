/*
 * Starts each tools screen and checks the intent or view change that a click produces. Grid
 * entries open the map page and the camera, the secretary dials, an FAQ row unfolds, the old
 * industry picker returns its choices, and the investor directory fills from the test server.
 */
package com.drasatro.merchant.legacy;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.project.IndustryFilterActivity_;
import com.drasatro.merchant.activity.tools.SecretaryActivity_;
import com.drasatro.merchant.activity.tools.ToolsActivity_;
import com.drasatro.merchant.activity.tools.directory.InvestorDirectoryActivity_;
import com.drasatro.merchant.activity.tools.faq.FAQActivity_;
import com.drasatro.merchant.activity.web.WebViewActivity_;
import com.drasatro.merchant.entity.Investor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tools grid, secretary, FAQ, old industry picker and the investor directory. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void toolsOpenTheirTargets() throws Exception {
        Activity tools = start(ToolsActivity_.class, null);
        GridView grid = tools.findViewById(R.id.gridView);
        // Grid positions are fixed: 5 opens the web screen with the map URL string, and 3 asks for
        // an image capture.
        grid.performItemClick(null, 5, 5);
        Intent map = shadowOf(tools).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), map.getComponent().getClassName());
        assertEquals(tools.getString(R.string.url_of_baidu_map), map.getStringExtra("url"));
        grid.performItemClick(null, 3, 3);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(tools).getNextStartedActivity().getAction());

        Activity secretary = start(SecretaryActivity_.class, null);
        secretary.findViewById(R.id.telBtn).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(secretary).getNextStartedActivity().getAction());

        Activity faq = start(FAQActivity_.class, null);
        // getChildAt(0) returns the first row only once the list has been laid out; that row's
        // folder button then reveals its answer in place.
        View row = ((ListView) faq.findViewById(R.id.listView)).getChildAt(0);
        row.findViewById(R.id.folderBtn).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.answerValue).getVisibility());

        Activity picker = start(IndustryFilterActivity_.class, null);
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The industry buttons are direct children of the layout's root, so each one is matched by
        // its text and only the two wanted ones are clicked.
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof Button && ("电子信息".equals(((Button) v).getText()) || "新能源".equals(((Button) v).getText()))) {
                v.performClick();
            }
        }
        picker.findViewById(R.id.submitBtn).performClick();
        // The result joins the chosen industries with commas, in the order they were clicked,
        // which is their order in the layout.
        assertEquals("电子信息,新能源", shadowOf(picker).getResultIntent().getStringExtra("industries"));
    }

    @Test
    public void investorDirectoryLoadsFromTheServer() throws Exception {
        Activity directory = start(InvestorDirectoryActivity_.class, null);
        ListView list = directory.findViewById(R.id.ptr_listview);
        // The count must pass 2 before the row at position 1 is read, so the check waits for the
        // server's data.
        await("investors", () -> list.getAdapter().getCount() > 2);
        assertEquals("黄磊", ((Investor) list.getAdapter().getItem(1)).getName());
    }
}
