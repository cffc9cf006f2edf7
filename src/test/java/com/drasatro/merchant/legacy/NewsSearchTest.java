/*
 * Drives five news search screens against the test server with a blank keyword, a keyword with no
 * match and a matching keyword, and checks that the single matching row opens the right detail
 * screen carrying that row's news. A second test passes industry choices back to the project list
 * as if its filter screen had returned them. Both tests begin on the unopened-country screen's
 * template entry so the screens under test have their columns set up.
 */
package com.drasatro.merchant.legacy;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.cities.CountryUnopenedActivity_;
import com.drasatro.merchant.activity.news.conference.ConferenceDetailActivity_;
import com.drasatro.merchant.activity.news.conference.ConferenceListActivity_;
import com.drasatro.merchant.activity.news.conference.ConferenceSearchingActivity_;
import com.drasatro.merchant.activity.news.investor.InvestorDetailActivity_;
import com.drasatro.merchant.activity.news.investor.InvestorSearchingActivity_;
import com.drasatro.merchant.activity.news.park.OtherParkNewsDetailActivity_;
import com.drasatro.merchant.activity.news.park.OtherParkNewsSearchingActivity_;
import com.drasatro.merchant.activity.news.project.ProjectDetailActivity_;
import com.drasatro.merchant.activity.news.project.ProjectListActivity_;
import com.drasatro.merchant.activity.news.project.ProjectSearchingActivity_;
import com.drasatro.merchant.activity.news.project.recommended.ProjectRecommendedDetailActivity_;
import com.drasatro.merchant.activity.news.project.recommended.ProjectRecommendedSearchingActivity_;
import com.drasatro.merchant.activity.tools.filter.ProjectIndustryFilterActivity_;
import com.drasatro.merchant.entity.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The news searches find by keyword, show an empty result, and a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class NewsSearchTest {

    @Test
    public void searchesFindByKeywordAndOpenTheDetail() throws Exception {
        // the template city's column ids, as that screen saves them
        start(CountryUnopenedActivity_.class, null).findViewById(R.id.templateText).performClick();
        // The list screen only has to launch the conference search. The shadow records the intent
        // without running the next screen, so the search screens below are started on their own.
        Activity list = start(ConferenceListActivity_.class, null);
        list.findViewById(R.id.searchBtn).performClick();
        assertEquals(ConferenceSearchingActivity_.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Each pair is a search screen and the detail screen its rows open; titles is indexed in
        // the same order.
        Class<?>[][] screens = {
            {ConferenceSearchingActivity_.class, ConferenceDetailActivity_.class},
            {InvestorSearchingActivity_.class, InvestorDetailActivity_.class},
            {OtherParkNewsSearchingActivity_.class, OtherParkNewsDetailActivity_.class},
            {ProjectSearchingActivity_.class, ProjectDetailActivity_.class},
            {ProjectRecommendedSearchingActivity_.class, ProjectRecommendedDetailActivity_.class},
        };
        // the one row with the keyword in the search's own column
        String[] titles = {"新能源产业投资峰会在厦召开", "投资人看好新能源赛道", "外地园区新能源基地动工", "新能源汽车项目落户翔安",
            "新能源储能电站项目推介"};
        for (int i = 0; i < screens.length; i++) {
            Class<?>[] s = screens[i];
            Activity search = start(s[0], null);
            ListView rows = search.findViewById(R.id.ptr_listView);
            EditText keyword = search.findViewById(R.id.keyword_value);
            // Whitespace alone counts as no keyword, so the search shows the hint toast instead of
            // listing anything.
            keyword.setText("  ");
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            await("hint", () -> search.getString(R.string.search_hint).equals(ShadowToast.getTextOfLatestToast()));
            keyword.setText("不存在的新闻");
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            await("empty " + s[0].getSimpleName(),
                    () -> search.findViewById(R.id.sEmptyGroup).getVisibility() == View.VISIBLE);
            keyword.setText("新能源");
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The adapter count includes two entries besides the news rows: one matching row gives
            // 3, and the emptied list at the end gives 2. That is why the click uses position 1
            // for the first news row.
            await(s[0].getSimpleName(), () -> rows.getAdapter().getCount() == 3);
            rows.performItemClick(null, 1, 1);
            // getNextStartedActivity hands back and removes the intent the click queued, so the
            // detail screen itself never runs here.
            Intent detail = shadowOf(search).getNextStartedActivity();
            assertEquals(s[1].getName(), detail.getComponent().getClassName());
            assertEquals(titles[i], ((News) detail.getSerializableExtra("news")).getTitle());
            // a search that finds nothing no longer lists the previous keyword's rows
            keyword.setText("不存在的新闻");
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            await("cleared " + s[0].getSimpleName(), () -> rows.getAdapter().getCount() == 2);
        }
    }

    @Test
    public void theProjectListFiltersByTheChosenIndustry() throws Exception {
        start(CountryUnopenedActivity_.class, null).findViewById(R.id.templateText).performClick();
        Activity list = start(ProjectListActivity_.class, null);
        ListView rows = list.findViewById(R.id.ptr_listview);
        await("all", () -> rows.getAdapter().getCount() == 7);
        list.findViewById(R.id.filterBtn).performClick();
        Intent filter = shadowOf(list).getNextStartedActivity();
        assertEquals(ProjectIndustryFilterActivity_.class.getName(), filter.getComponent().getClassName());
        // receiveResult delivers the intent to the list as the filter screen's answer. The
        // industry extra narrows the list to one matching row, which makes 3 entries in all.
        shadowOf(list).receiveResult(filter, 31, new Intent().putExtra("industry", "生物医药"));
        await("filtered", () -> rows.getAdapter().getCount() == 3
                && "生物医药产业迎来新机遇".equals(((News) rows.getAdapter().getItem(1)).getTitle()));
        // Choosing all industries must bring back the full 7 entries rather than keep the previous
        // filter.
        shadowOf(list).receiveResult(filter, 31, new Intent().putExtra("industry", "全部"));
        await("all again", () -> rows.getAdapter().getCount() == 7);
    }
}
