/*
 * Walks the project search through each of its filters in turn on one screen. After each narrowing
 * the list must shrink to the expected rows, and after each reset it must return to PAGE_1. The
 * region filter uses a popup with three lists (province, city, district), while industry and mode
 * use one list each. The keyword is typed into a search bar that the right-hand button shows. A
 * row tap passes the Project as a serializable extra, and a keyword with no match must leave the
 * list empty with the empty-view hint on screen.
 */
package com.drasatro.merchant.find;

import static com.drasatro.merchant.TestServer.*;
import static com.drasatro.merchant.find.FindTestSupport.awaitRows;
import static com.drasatro.merchant.find.FindTestSupport.names;
import static com.drasatro.merchant.find.FindTestSupport.pick;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.find.project.FindProjectActivity_;
import com.drasatro.merchant.activity.find.project.ProjectDetailActivity_;
import com.drasatro.merchant.entity.Project;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Find projects by region, industry, cooperation mode and keyword. */
@RunWith(RobolectricTestRunner.class)
public class FindProjectTest {
    /**
     * The five rows of the unfiltered first page, in server order. Every reset must bring back
     * exactly these.
     */
    private static final String PAGE_1 = "[软件园三期, 海沧生物医药港, 翔安新能源产业园, 同安现代农业示范区, 鼓浪屿文化旅游综合体]";

    @Test
    public void filtersNarrowTheProjectsAndARowOpensItsDetail() throws Exception {
        FindProjectActivity_ screen = start(FindProjectActivity_.class, null);
        ListView list = screen.findViewById(R.id.list_view);
        awaitRows(list, PAGE_1);

        screen.findViewById(R.id.area_tv).performClick();
        // The three picks go to lists 0, 1 and 2 of the same popup. pick idles the main looper
        // first, so each list has drawn its rows after the previous choice.
        pick(0, "北京");
        pick(1, "北京市");
        pick(2, "全市");
        awaitRows(list, "[北京数字经济中心]");
        // Choosing 全市 puts the city's name, not the word 全市, on the area label.
        assertEquals("北京市", ((TextView) screen.findViewById(R.id.area_tv)).getText().toString());
        // The first count of this list: every matching project is new.
        awaitToast("为您更新了1条内容");
        screen.findViewById(R.id.area_tv).performClick();
        pick(0, "全国");
        // Choosing 全国 in the first list clears the region with no pick in the other lists.
        awaitRows(list, PAGE_1);

        screen.findViewById(R.id.industry_tv).performClick();
        pick(0, "生物医药");
        awaitRows(list, "[海沧生物医药港]");
        screen.findViewById(R.id.industry_tv).performClick();
        pick(0, "全部");
        awaitRows(list, PAGE_1);

        screen.findViewById(R.id.mode_tv).performClick();
        pick(0, "PPP");
        // The PPP result includes 北京数字经济中心 and 湖里物流园区招商, which are not on PAGE_1. The mode filter
        // is therefore applied to all projects, not only to the page shown.
        awaitRows(list, "[软件园三期, 翔安新能源产业园, 鼓浪屿文化旅游综合体, 北京数字经济中心, 湖里物流园区招商]");
        screen.findViewById(R.id.mode_tv).performClick();
        pick(0, "全部");
        awaitRows(list, PAGE_1);

        screen.findViewById(R.id.right_tv).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_rl).getVisibility());
        ((EditText) screen.findViewById(R.id.keyword_et)).setText("园");
        screen.findViewById(R.id.keyword_ok_tv).performClick();
        awaitRows(list, "[软件园三期, 翔安新能源产业园, 湖里物流园区招商]");

        // Position 1 of the keyword result is 翔安新能源产业园, the second of its three rows.
        list.performItemClick(null, 1, 1);
        Intent detail = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(ProjectDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("翔安新能源产业园", ((Project) detail.getSerializableExtra("project")).getName());

        ((EditText) screen.findViewById(R.id.keyword_et)).setText("不存在的项目");
        screen.findViewById(R.id.keyword_ok_tv).performClick();
        String hint = screen.getString(R.string.find_project_activity_empty_view_layout_hint);
        // Both conditions are checked together, so the wait lasts until the rows are cleared and
        // the hint text can be found in the window.
        await(() -> names(list).isEmpty() && find(screen.getWindow().getDecorView(), hint) != null);
    }
}
