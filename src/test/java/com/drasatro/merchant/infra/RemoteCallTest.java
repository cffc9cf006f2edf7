package com.drasatro.merchant.infra;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.BaseInfo;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.entity.news.News;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.Urls;
import com.drasatro.merchant.service.favorite.FavoriteServiceImpl;
import com.drasatro.merchant.service.login.MemberJsonHandler;
import com.drasatro.merchant.service.login.MerchantLoginServiceImpl;
import com.drasatro.merchant.service.recommendation.RecommendationJsonResponseHandler;
import com.drasatro.merchant.service.recommendation.RecommendationServiceImpl;
import com.drasatro.merchant.service.upload.UploadAvatarServiceImpl;
import com.selvovex.android.lang.Strings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Issue 3: the app's services against the stand-in server, and the remote call's failure rules. */
@RunWith(RobolectricTestRunner.class)
public class RemoteCallTest {
    private static final String SERVER = url();
    private final Context context = RuntimeEnvironment.getApplication();
    private final Config_ config = ServiceFactory.getConfig();

    @Test
    public void registerThenLogin() {
        MemberJsonHandler registered = ServiceFactory.getMerchantRegisterServiceImpl()
                .register("infra新会员", "infra@shop.example", "13912340001", "1234", "secret1", "86");
        assertTrue(registered.getMessage(), registered.isSuccess());
        Member member = registered.getParsedItem();
        assertEquals("infra新会员", member.getNickname());
        assertFalse(member.getQToken().isEmpty());

        MemberJsonHandler login = new MerchantLoginServiceImpl(context).login("13912340001", "secret1");
        assertTrue(login.isSuccess());
        assertEquals(member.getId(), login.getParsedItem().getId());
        assertNotEquals(member.getQToken(), login.getParsedItem().getQToken());
    }

    @Test
    public void pagedListReadsPageOneAndTwo() {
        RecommendationServiceImpl service = new RecommendationServiceImpl(context, config);
        RecommendationJsonResponseHandler one = service.fetch(1);
        RecommendationJsonResponseHandler two = service.fetch(2);
        assertEquals(5, one.getParsedItems().size());
        assertEquals(1, one.getParsedPage().getPaging().getCurrentPage());
        assertTrue(one.getParsedPage().getPaging().getPageCount() >= 2);
        assertEquals(2, two.getParsedPage().getPaging().getCurrentPage());
        assertFalse(two.getParsedItems().isEmpty());
        assertNotEquals(one.getParsedItems().get(0).getId(), two.getParsedItems().get(0).getId());
    }

    @Test
    public void favoriteAddedJudgedRemoved() {
        signIn("13800000002");
        FavoriteServiceImpl favorites = ServiceFactory.getFavoriteServiceImpl();
        News news = new News();
        news.setTitle("厦门招商新政");
        news.setUrl(SERVER + "page/news/infra.html");
        news.setSource("招商头条");
        news.setCoverList(Collections.singletonList(SERVER + "img/infra.png"));
        assertTrue(favorites.addNewsFavorite(news).isSuccess());
        assertTrue(favorites.isFavoriteExist(news.getUrl()).isSuccess());
        assertEquals("厦门招商新政", favorites.queryNews(1).getParsedItems().get(0).getTitle());
        assertTrue(favorites.removeFavorite(news.getUrl()).isSuccess());
        SimpleJsonResponseHandler judged = favorites.isFavoriteExist(news.getUrl());
        assertEquals(100, judged.getCode());
    }

    @Test
    public void avatarUploadAnswersItsUrl() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", (String) signIn("13800000003").get("qtoken"));
        File file = File.createTempFile("avatar", ".jpg");
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9};
        Files.write(file.toPath(), bytes);
        Map<String, Object> attachments = new HashMap<String, Object>();
        attachments.put("file", file);
        JSONObject reply = new JSONObject(Strings.toString(UploadAvatarServiceImpl.getInstance(config)
                .postWithAttachment(Urls.getUpdateMemberAvatarUrl(), params, attachments)));
        assertEquals(200, reply.getInt("code"));
        String avatar = reply.getJSONObject("data").getString("avatar");
        assertTrue(avatar.startsWith(SERVER));
        assertArrayEquals(bytes, new URL(avatar).openStream().readAllBytes());
    }

    @Test
    public void errorPaths() throws Exception {
        MemberJsonHandler wrong = new MerchantLoginServiceImpl(context).login("13800000001", "wrong");
        assertEquals(0, wrong.getCode());
        assertEquals("密码错误", wrong.getMessage());

        config.edit().qToken().put("stale").apply();
        SimpleJsonResponseHandler stale = ServiceFactory.getFavoriteServiceImpl().isFavoriteExist("x");
        assertEquals(101, stale.getCode());
        assertEquals(101, stale.getStatus());

        // A server that takes the connection and never answers: the page request gives up (5 s).
        ServerSocket silent = new ServerSocket(0);
        System.setProperty("merchant.server", "http://127.0.0.1:" + silent.getLocalPort() + "/");
        try {
            long start = System.currentTimeMillis();
            assertNull(ServiceFactory.getNewsDetailServiceImpl().getHtml(SERVER + "page/news/1.html"));
            assertTrue(System.currentTimeMillis() - start < 10000);
        } finally {
            System.setProperty("merchant.server", SERVER);
            silent.close();
        }
    }

    @Test
    public void cacheFirstAnswersWhenServerIsDown() throws Exception {
        RecommendationServiceImpl service = new RecommendationServiceImpl(context, config);
        List<BaseInfo> online = service.queryFromCache(3);
        assertFalse(online.isEmpty());
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("merchant.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        try {
            try {
                service.query(3);
                fail("the server is down");
            } catch (UncheckedIOException expected) {
            }
            List<BaseInfo> cached = service.queryFromCache(3);
            assertEquals(online.size(), cached.size());
            assertEquals(online.get(0).getTitle(), cached.get(0).getTitle());
        } finally {
            System.setProperty("merchant.server", SERVER);
        }
    }
}
