/*
 * Checks older screens and the community SDK's screens by the intent, result or setting each one
 * leaves behind. The more hub's groups are clicked in turn, and each must start the screen listed
 * for it. The city tree is filled from the app's assets before three clicks pick a district, and
 * the image pager, post screen and community screens are opened with prepared extras. The last
 * test sends new intents to one comment screen to check which feed its fragment shows.
 */
package com.drasatro.merchant.legacy;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.cities.CityTreeActivity_;
import com.drasatro.merchant.activity.favorite.FavoriteActivity_;
import com.drasatro.merchant.activity.login.MerchantLoginActivity_;
import com.drasatro.merchant.activity.more.MoreActivity_;
import com.drasatro.merchant.activity.more.TextSizeActivity_;
import com.drasatro.merchant.activity.offline.OfflineDataActivity_;
import com.drasatro.merchant.activity.organization.MerchantPostFeedActivity_;
import com.drasatro.merchant.activity.tools.faq.FAQActivity_;
import com.drasatro.merchant.activity.web.WebImageViewPagerActivity_;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.news.News;
import com.drasatro.merchant.service.cities.CityTreeServiceImpl;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.ui.activities.FeedCommentActivity;
import com.umeng.comm.ui.activities.TopicSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The old "more" hub, text size, favourites, city tree, image pager and the community screens. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Test
    public void moreHubOpensItsScreensAndTextSizeIsKept() throws Exception {
        Activity more = start(MoreActivity_.class, null);
        // groups and opened are parallel arrays. In this state the favourite group must open the
        // login screen, not a favourites list.
        int[] groups = {R.id.offlineDataGroup, R.id.textSizeGroup, R.id.faqGroup, R.id.favoriteGroup};
        Class<?>[] opened = {OfflineDataActivity_.class, TextSizeActivity_.class, FAQActivity_.class,
            MerchantLoginActivity_.class};
        for (int i = 0; i < groups.length; i++) {
            more.findViewById(groups[i]).performClick();
            assertEquals(opened[i].getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        }
        Activity size = start(TextSizeActivity_.class, null);
        size.findViewById(R.id.largeGroup).performClick();
        assertEquals(115, config().htmlTextSize().get().intValue());

        // The favourites screen is only started, so the test just needs it to come up without
        // throwing.
        start(FavoriteActivity_.class, null);
    }

    @Test
    public void cityTreePicksADistrictAndImagesPage() throws Exception {
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        new CityTreeServiceImpl(config(),
                RuntimeEnvironment.getApplication()).queryElementFromAssets();
        // Loading from assets finishes later, so the tree is started only once queryElements(0)
        // returns rows.
        await("cities", () -> db.queryElements(0).size() > 0);
        Activity tree = start(CityTreeActivity_.class, null);
        ListView list = tree.findViewById(R.id.cityTree);
        // Three clicks on rows 0, 1 and 2 walk down the tree to a district. That sets result code
        // 20 and saves the district's name and id in the config.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 2, 2);
        assertEquals(20, shadowOf(tree).getResultCode());
        assertEquals("东城区", config().selectedCity().get());
        assertEquals(11010100, config().selectedCityId().get().intValue());

        // page(1) is zero-based: with three URLs the label reads 2/3, and moving to item 2 makes
        // it 3/3.
        Intent pages = WebImageViewPagerActivity_.intent(tree).imageUrls(new String[]{"a", "b", "c"}).page(1).get();
        Activity pager = start(WebImageViewPagerActivity_.class, pages);
        assertEquals("2/3", ((TextView) pager.findViewById(R.id.pageValue)).getText().toString());
        ((ViewPager) pager.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals("3/3", ((TextView) pager.findViewById(R.id.pageValue)).getText().toString());

        News news = new News();
        news.setTitle("自贸区跨境电商再提速");
        Activity post = start(MerchantPostFeedActivity_.class,
                MerchantPostFeedActivity_.intent(tree).news(news).get());
        // The post screen's root view is the text field itself, prefilled with the news title in
        // brackets.
        TextView text = (TextView) ((ViewGroup) post.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("【自贸区跨境电商再提速】", text.getText().toString());

        Activity comments = start(FeedCommentActivity.class, null);
        assertEquals("评论", ((TextView) comments.findViewById(R.id.umeng_comm_title_tv)).getText().toString());
        CommUser user = new CommUser();
        user.id = "1";
        // A logged-in user is set so the search click gets as far as the empty-keyword toast. It
        // is cleared before the assert so it does not remain on the shared config if the assert
        // fails.
        CommConfig.getConfig().loginedUser = user;
        Activity topics = start(TopicSearchActivity.class, null);
        topics.findViewById(R.id.umeng_comm_topic_search).performClick();
        CommConfig.getConfig().loginedUser = null;
        assertEquals("请先输入关键词", ShadowToast.getTextOfLatestToast());
    }

    private static FeedItem feed(String id) {
        FeedItem item = new FeedItem();
        item.id = id;
        return item;
    }

    private static Fragment shown(FragmentActivity activity) {
        // Idles the main looper first, so a fragment transaction posted by a new intent has
        // committed before the container is read.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.umeng_comm_feed_container);
    }

    @Test
    public void feedCommentsFollowTheNewestIntent() throws Exception {
        ActivityController<FeedCommentActivity> controller = Robolectric.buildActivity(FeedCommentActivity.class,
                new Intent().putExtra("feed", feed("a"))).setup();
        // newIntent delivers the intent to the running activity, and its fragment must now follow
        // feed b, not the a it started with.
        controller.newIntent(new Intent().putExtra("feed", feed("b")));
        Fragment byFeed = shown(controller.get());
        assertEquals("b", ((FeedItem) byFeed.getArguments().getParcelable("feed")).id);

        // A feed asked for by id replaces the one shown once it has been fetched.
        controller.newIntent(new Intent().putExtra("feed_id", "c"));
        // The test calls fetchDataComplete itself with feed c. Only then must a new fragment,
        // built from the feed_id argument, replace the earlier one.
        controller.get().fetchDataComplete(feed("c"));
        Fragment byId = shown(controller.get());
        assertNotSame(byFeed, byId);
        assertEquals("c", byId.getArguments().getString("feed_id"));
    }
}
