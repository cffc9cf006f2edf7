package com.drasatro.merchant.activity.news;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.base.BaseDetailActivity;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.util.ShareHelper;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Base of the older per-category news details (old news item): the page with share and text size,
 * the category type, a script run after the page loads and the stored offline page.
 */
@EActivity
public abstract class CategoryDetailActivity extends BaseDetailActivity {
    @Extra
    protected News news;
    @ViewById(R.id.nullDataHint)
    protected View nullDataHint;
    @ViewById(R.id.netErrorGroup)
    protected View netErrorGroup;

    public void setNews(News news) {
        this.news = news;
    }

    protected abstract String getNewsType();

    /**
     * Runs once the page has loaded.
     */
    protected void hideUpdateTime() {
    }

    @Override
    protected void initShareContent() {
        shareTitle = ShareHelper.getShareTitle(news);
        shareContent = ShareHelper.getShareContent(news);
        shareImgResId = R.drawable.logo_rect_img;
        shareImgUrl = ShareHelper.getShareImage(news);
        shareTargetUrl = ShareHelper.getShareTargetUrl(news);
    }

    @Override
    protected String getFavoriteUrl() {
        return news.getUrl();
    }

    /**
     * Old news items are not kept in the server favourites.
     */
    @Override
    protected boolean isFavoritePlatformShow() {
        return false;
    }

    @Override
    protected void addFavorite() {
    }

    @Override
    protected void initView() {
        super.initView();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    hideUpdateTime();
                }
            }
        });
    }

    /**
     * Without a connection the stored copy is shown where the screen keeps one.
     */
    @Override
    protected void showNetErrorView() {
        loadOffline(news);
    }

    protected void loadOffline(News news) {
        super.showNetErrorView();
    }

    protected void showNetErrorHint() {
        makeToast(R.string.net_unavailable_hint);
    }
}
