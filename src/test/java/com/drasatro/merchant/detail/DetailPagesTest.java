/*
 * Opens the project, news and park detail pages with data built in the test and checks their web
 * page, share popup and favourite behaviour against the test server. One test covers the request
 * headers, the offline error view with its recovery and the saved text size. Others use the share
 * popup to compose an SMS, copy the link, and add and remove a favourite as seen from the
 * favourites screen. The last test starts with an expired token and expects the choose screen and
 * a cleared login flag.
 */
package com.drasatro.merchant.detail;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.find.park.ParkDetailActivity_;
import com.drasatro.merchant.activity.find.project.ProjectDetailActivity_;
import com.drasatro.merchant.activity.login.ChooseActivity_;
import com.drasatro.merchant.activity.member.FavoriteActivity_;
import com.drasatro.merchant.activity.news.NewsDetailActivity_;
import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.Park;
import com.drasatro.merchant.entity.Project;
import com.drasatro.merchant.entity.news.News;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Detail pages, their share popup, favourites and "my favourites". */
@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Each title gets its own page path from its hash code; the outline becomes the middle part of
     * the SMS text.
     */
    private static News news(String title) {
        News news = new News();
        news.setTitle(title);
        news.setOutline("要点");
        news.setUrl(url() + "page/news/" + title.hashCode() + ".html");
        return news;
    }

    @Test
    public void detailPageLoadsWithHeadersRecoversFromNetErrorAndKeepsTextSize() throws Exception {
        signIn("13900005001");
        Project project = new Project();
        project.setName("智能制造产业园");
        project.setUrl(url() + "page/project/p1.html");
        ProjectDetailActivity_ page = start(ProjectDetailActivity_.class,
                ProjectDetailActivity_.intent(app).project(project).get());
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("项目详情", text(page, R.id.title_tv));
        assertEquals(project.getUrl(), shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        // The headers tested are the extra ones passed along with the loaded URL.
        assertTrue(headers.get("UA").contains(" merchant/2.2.1"));
        assertEquals("android", headers.get("device"));
        assertEquals("2.2.1", headers.get("app-ver"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the refresh button shows the error view instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Loading a blank page first means the later URL check proves that the second refresh
        // reloaded the project.
        web.loadUrl("about:blank");
        click(page, R.id.refresh_btn);
        assertEquals(View.VISIBLE, page.findViewById(R.id.net_error_view).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals("网络不给力，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);
        click(page, R.id.refresh_btn);
        assertEquals(View.GONE, page.findViewById(R.id.net_error_view).getVisibility());
        assertEquals(project.getUrl(), shadowOf(web).getLastLoadedUrl());

        click(page, R.id.text_size_img);
        tap(popup(), "大");
        // Choosing large stores 115 in Config and sets it as the web view's text zoom.
        assertEquals(115, (int) config().htmlTextSize().get());
        assertEquals(115, web.getSettings().getTextZoom());
        ProjectDetailActivity_ again = start(ProjectDetailActivity_.class,
                ProjectDetailActivity_.intent(app).project(project).get());
        // A new page reads the size back from Config, so it keeps 115.
        assertEquals(115, ((WebView) again.findViewById(R.id.web_view)).getSettings().getTextZoom());
    }

    @Test
    public void sharePopupOpensSmsComposerAndCopiesLink() throws Exception {
        signIn("13900005002");
        News news = news("自贸区跨境电商再提速");
        NewsDetailActivity_ page = start(NewsDetailActivity_.class, NewsDetailActivity_.intent(app).news(news).get());
        click(page, R.id.share_img);
        tap(popup(), "短信");
        Intent sms = next();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // For "自贸区跨境电商再提速" the body is that title, "。", the outline "要点", "。", then the page URL.
        assertEquals(news.getTitle() + "。要点。" + news.getUrl(), sms.getStringExtra("sms_body"));

        click(page, R.id.share_img);
        tap(popup(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(news.getUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制链接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteFromDetailShowsInMyFavouritesAndRemovalDropsTheRow() throws Exception {
        signIn("13900005003");
        News news = news("厦门出台招商引资新政策");
        NewsDetailActivity_ page = start(NewsDetailActivity_.class, NewsDetailActivity_.intent(app).news(news).get());
        click(page, R.id.share_img);
        tap(popup(), "收藏");
        awaitToast("收藏成功");
        click(page, R.id.share_img);
        // After a successful add the share popup shows the cancel label in place of the add one.
        assertNotNull(find(popup(), "取消收藏"));

        FavoriteActivity_ favorites = start(FavoriteActivity_.class, FavoriteActivity_.intent(app).get());
        // The first fragment holds the news favourites list.
        View newsTab = favorites.getSupportFragmentManager().getFragments().get(0).getView();
        ListView list = (ListView) newsTab.findViewById(R.id.list_view);
        tapRow(list, news.getTitle());
        Intent open = next();
        assertEquals(NewsDetailActivity_.class.getName(), open.getComponent().getClassName());

        // a fresh page asks the server, which knows the item as a favourite
        NewsDetailActivity_ again = start(NewsDetailActivity_.class, open);
        click(again, R.id.share_img);
        tap(popup(), "取消收藏");
        awaitToast("已取消收藏");
        // The favourites list started earlier loses its row once the removal succeeds.
        await(() -> rows(list) == 0);
    }

    @Test
    public void expiredLoginOnAddFavouriteLeadsToTheChooseScreen() throws Exception {
        Config_ config = config();
        // Marks the session as logged in with a token the server does not accept.
        config.edit().qToken().put("expired").isLogin().put(true).apply();
        Park park = new Park();
        park.setName("厦门火炬高新区");
        park.setUrl(url() + "page/park/p1.html");
        ParkDetailActivity_ page = start(ParkDetailActivity_.class, ParkDetailActivity_.intent(app).park(park).get());
        // Merely opening the park page already started the choose screen.
        assertEquals(ChooseActivity_.class.getName(), next().getComponent().getClassName());
        click(page, R.id.share_img);
        tap(popup(), "收藏");
        Intent choose = next();
        assertEquals(ChooseActivity_.class.getName(), choose.getComponent().getClassName());
        // Favouriting with the expired token starts the choose screen again with requestCode 101,
        // and the login flag is then false.
        assertEquals(101, choose.getIntExtra("requestCode", 0));
        assertFalse(config.isLogin().get());
    }
}
