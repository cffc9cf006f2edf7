/*
 * Detail page for a News item passed as an intent extra, built on a shared detail base that
 * supplies the share window, favorite action and share fields. It fills the share fields from the
 * news, uses the news URL as the favorite key, and shows the favorite option. Adding or removing a
 * favorite switches the share window between its add and remove states only after the server call
 * succeeds. Removal also posts the news on the EventBus under the "remove_favorite" tag for any
 * subscriber of that tag.
 */
package com.drasatro.merchant.activity.news;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.base.BaseDetailActivity;
import com.drasatro.merchant.entity.news.News;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.news.NewsFavoriteJsonResponseHandler;
import com.drasatro.merchant.util.ShareContentBuilder;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.simple.eventbus.EventBus;

/**
 * News detail page
 *
 */
@EActivity(R.layout.activity_base_detail)
public class NewsDetailActivity extends BaseDetailActivity {

    /**
     * Filled from the launching intent; the overrides below dereference it with no null check, so
     * the caller must supply it.
     */
    @Extra
    protected News news;

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.news_detail_activity_title);
    }

    @Override
    protected void initShareContent() {
        shareTitle = news.getTitle();
        shareContent = ShareContentBuilder.getNewsShareContent(news);
        shareImgResId = R.drawable.logo_rect_img;
        shareImgUrl = news.getCover();
        shareTargetUrl = news.getUrl();
    }

    @Override
    protected String getFavoriteUrl() {
        return news.getUrl();
    }

    @Override
    protected boolean isFavoritePlatformShow() {
        return true;
    }

    @Override
    protected void addFavorite() {
        favoriteAction.addNews(news, new LoginCallBackListener<NewsFavoriteJsonResponseHandler>() {
            @Override
            public void onSuccess(NewsFavoriteJsonResponseHandler handler) {
                makeToast(R.string.add_favorite_succeed);
                // The window offers removal next, matching the new favorite state.
                shareWindow.switchToRemoveFavorite();
            }
        });
    }

    @Override
    protected void removeFavorite() {
        // Removal is keyed by the same URL that getFavoriteUrl returns, not by the news object.
        favoriteAction.removeFavorite(getFavoriteUrl(), new LoginCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler handler) {
                makeToast(R.string.remove_favorite_succeed);

                EventBus.getDefault().post(news, "remove_favorite");

                shareWindow.switchToAddFavorite();
            }
        });
    }
}
