/*
 * Tests the older news lists. Tapping the template text on the unopened-country screen comes
 * first, so the column ids the lists use are saved in config. Each of the fourteen list screens is
 * then started and waited on until it has more than two entries, and its row at position 1 is
 * tapped. That tap must start the matching detail screen with a News whose title only that list's
 * column holds. The last detail intent then opens the travel detail page, whose WebView must load
 * the news URL, and the by-URI detail screen is checked the same way. The second test checks which
 * config key each nationwide module id is saved under, and the page numbers of the other parks'
 * service.
 */
package com.drasatro.merchant.legacy;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.cities.CountryUnopenedActivity_;
import com.drasatro.merchant.activity.news.NewsDetailByUriActivity_;
import com.drasatro.merchant.activity.news.conference.ConferenceDetailActivity_;
import com.drasatro.merchant.activity.news.conference.ConferenceListActivity_;
import com.drasatro.merchant.activity.news.economy.EconomyDetailActivity_;
import com.drasatro.merchant.activity.news.economy.EconomyListActivity_;
import com.drasatro.merchant.activity.news.investment.InvestmentDetailActivity_;
import com.drasatro.merchant.activity.news.investment.InvestmentListActivity_;
import com.drasatro.merchant.activity.news.investor.InvestorDetailActivity_;
import com.drasatro.merchant.activity.news.investor.InvestorListActivity_;
import com.drasatro.merchant.activity.news.local.LocalNewsDetailActivity_;
import com.drasatro.merchant.activity.news.local.LocalNewsListActivity_;
import com.drasatro.merchant.activity.news.park.OtherParkNewsDetailActivity_;
import com.drasatro.merchant.activity.news.park.OtherParkNewsListActivity_;
import com.drasatro.merchant.activity.news.park.ParkNewsDetailActivity_;
import com.drasatro.merchant.activity.news.park.ParkNewsListActivity_;
import com.drasatro.merchant.activity.news.park.recommended.ParkRecommendedDetailActivity_;
import com.drasatro.merchant.activity.news.park.recommended.ParkRecommendedListActivity_;
import com.drasatro.merchant.activity.news.policy.PolicyDetailActivity_;
import com.drasatro.merchant.activity.news.policy.PolicyListActivity_;
import com.drasatro.merchant.activity.news.project.ProjectDetailActivity_;
import com.drasatro.merchant.activity.news.project.ProjectListActivity_;
import com.drasatro.merchant.activity.news.project.recommended.ProjectRecommendedDetailActivity_;
import com.drasatro.merchant.activity.news.project.recommended.ProjectRecommendedListActivity_;
import com.drasatro.merchant.activity.news.situation.SituationDetailActivity_;
import com.drasatro.merchant.activity.news.situation.SituationListActivity_;
import com.drasatro.merchant.activity.news.thesis.ThesisDetailActivity_;
import com.drasatro.merchant.activity.news.thesis.ThesisListActivity_;
import com.drasatro.merchant.activity.news.travel.TravelDetailActivity_;
import com.drasatro.merchant.activity.news.travel.TravelListActivity_;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.NewsModule.NationalJsonResponseHandler;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.park.OtherParkNewsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old news lists load their own column from the server and a row opens the category's detail. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    @Test
    public void everyListLoadsAndARowOpensItsDetail() throws Exception {
        // the template city's column ids, as that screen saves them
        start(CountryUnopenedActivity_.class, null).findViewById(R.id.templateText).performClick();
        // Each pair is a list screen and the detail screen its rows must open. titles[i] is the
        // expected title for screens[i], so the two arrays must keep the same order and length.
        Class<?>[][] screens = {
            {EconomyListActivity_.class, EconomyDetailActivity_.class},
            {PolicyListActivity_.class, PolicyDetailActivity_.class},
            {ThesisListActivity_.class, ThesisDetailActivity_.class},
            {LocalNewsListActivity_.class, LocalNewsDetailActivity_.class},
            {InvestorListActivity_.class, InvestorDetailActivity_.class},
            {ConferenceListActivity_.class, ConferenceDetailActivity_.class},
            {OtherParkNewsListActivity_.class, OtherParkNewsDetailActivity_.class},
            {ParkRecommendedListActivity_.class, ParkRecommendedDetailActivity_.class},
            {ParkNewsListActivity_.class, ParkNewsDetailActivity_.class},
            {InvestmentListActivity_.class, InvestmentDetailActivity_.class},
            {ProjectListActivity_.class, ProjectDetailActivity_.class},
            {ProjectRecommendedListActivity_.class, ProjectRecommendedDetailActivity_.class},
            {SituationListActivity_.class, SituationDetailActivity_.class},
            {TravelListActivity_.class, TravelDetailActivity_.class},
        };
        // a row that only the list's own column holds
        String[] titles = {"一季度全省经济运行稳中向好", "厦门出台招商引资新政策", "论产业链招商的新路径", "厦门地铁三号线开通运营",
            "知名投资人齐聚鹭岛", "投洽会签约项目创新高", "苏州工业园区招商成效显著", "火炬高新区获评优秀园区", "海沧台商投资区简介",
            "厦门投资环境持续优化", "自贸区跨境电商再提速", "新能源储能电站项目推介", "厦门市情概况", "环岛路骑行游人气旺"};
        // Declared outside the loop so that the last detail intent, the travel one, is still at
        // hand afterwards.
        Intent detail = null;
        for (int i = 0; i < screens.length; i++) {
            Class<?>[] s = screens[i];
            Activity list = start(s[0], null);
            // These lists use ptr_listview, not list_view as the find screens do.
            ListView rows = list.findViewById(R.id.ptr_listview);
            // The list's simple class name goes to await along with the condition. The row at
            // position 1 is tapped only once the adapter counts more than two entries.
            await(s[0].getSimpleName(), () -> rows.getAdapter().getCount() > 2);
            rows.performItemClick(null, 1, 1);
            detail = shadowOf(list).getNextStartedActivity();
            assertEquals(s[1].getName(), detail.getComponent().getClassName());
            // Each detail screen receives the News as the serializable extra "news". Its title
            // proves the list loaded its own column.
            assertEquals(titles[i], ((News) detail.getSerializableExtra("news")).getTitle());
        }
        // The travel detail intent from the last pass of the loop starts that screen directly.
        Activity page = start(TravelDetailActivity_.class, detail);
        assertEquals(((News) detail.getSerializableExtra("news")).getUrl(),
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // A different News class from the one in the list extras, built by hand with a URL on the
        // test server.
        com.drasatro.merchant.entity.news.News news = new com.drasatro.merchant.entity.news.News();
        news.setUrl(url() + "page/news/1");
        // The intent comes from the screen's generated intent builder, with page as its context.
        Activity byUri = start(NewsDetailByUriActivity_.class,
                NewsDetailByUriActivity_.intent(page).news(news).get());
        assertEquals(news.getUrl(), shadowOf((WebView) byUri.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void nationwideColumnsKeepTheirOwnIdsAndOtherParksPage() throws Exception {
        NationalJsonResponseHandler national = new NationalJsonResponseHandler(config());
        // Each module id is saved with the value "id" + module. The assertions then show which key
        // each id lands in, for example 110000041 in otherParkNewsUrlId.
        String[] modules = {"110012039", "110012040", "110000035", "110012045", "110000038", "110000041"};
        for (String module : modules) {
            national.saveToConfig(module, "id" + module);
        }
        assertEquals("id110012039", config().economyNewsUrlId().get());
        assertEquals("id110012040", config().policyNewsUrlId().get());
        assertEquals("id110000035", config().investorNewsUrlId().get());
        assertEquals("id110012045", config().thesisNewsUrlId().get());
        assertEquals("id110000038", config().conferenceNewsUrlId().get());
        assertEquals("id110000041", config().otherParkNewsUrlId().get());

        // The other parks' column, paged as its list pages it, tells its page numbers.
        start(CountryUnopenedActivity_.class, null).findViewById(R.id.templateText).performClick();
        OtherParkNewsService otherParks = ServiceFactory.getOtherParkNewsService();
        // query(1, "") asks for page 1. The assertions expect current page 1 of 1 in total.
        otherParks.query(1, "");
        assertEquals(1, otherParks.getCurrentPageNum());
        assertEquals(1, otherParks.getTotalPageNum());
    }
}
