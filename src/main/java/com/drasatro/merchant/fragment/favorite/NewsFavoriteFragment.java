/*
 * Shows the news items the user has favorited as a paged swipe-refresh list. initService sets up
 * the favorite action, and requestData asks it for the current page. On success the parsed news
 * goes to loadDataSuccess, followed by onRequestFinish. Tapping an item opens its detail screen
 * and stores it as the selection. A remove_favorite event on the default bus then takes that
 * stored item out of the list. The bus registration lasts from onCreate to onDestroy.
 */
package com.drasatro.merchant.fragment.favorite;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.FavoriteActionImpl;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.activity.news.NewsDetailActivity_;
import com.drasatro.merchant.base.BaseSwipeRefreshFragment;
import com.drasatro.merchant.entity.news.News;
import com.drasatro.merchant.service.news.NewsFavoriteJsonResponseHandler;
import com.drasatro.merchant.wdigets.adapter.NewsAdapter;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @description 资讯里的收藏
 */
@EFragment
public class NewsFavoriteFragment extends BaseSwipeRefreshFragment<News> {

    private News mSelectedNews;
    private FavoriteActionImpl favoriteAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this registration the remove_favorite subscriber below is never called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so the bus no longer reaches this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initService() {
        favoriteAction = new FavoriteActionImpl(getActivity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_swiperefresh;
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new NewsAdapter(getActivity(), mDataList);
    }

    @Override
    protected List<News> getData() {
        return null;
    }

    @Override
    protected void requestData() {
        onRequestStart();
        onRequestSuccess();
        // favoriteAction comes only from initService, so a request made before that hook would
        // have no action to call.
        favoriteAction.queryNews(mCurrentPage, new LoginCallBackListener<NewsFavoriteJsonResponseHandler>() {

            @Override
            public void onSuccess(NewsFavoriteJsonResponseHandler jsonData) {
                loadDataSuccess(jsonData.getParsedItems());
                onRequestFinish();
            }
        });
    }

    @Override
    protected void onListItemClick(int position) {
        final News news = mDataList.get(position);
        // Stored so that removeFavorite can find the entry to take out.
        mSelectedNews = news;
        NewsDetailActivity_.intent(this).news(news).start();
    }

    @Override
    protected String getEmptyViewHint() {
        return getString(R.string.favorite_fragment_empty_view_layout_hint);
    }

    @Override
    protected int getEmptyViewImgId() {
        return R.drawable.empty_favorite_img;
    }

    @Subscriber(tag = "remove_favorite")
    protected void removeFavorite(News news) {
        // Takes out the stored selection, ignoring the news object passed with the event, and then
        // refreshes the adapter. The selection stays null until an item has been tapped.
        mDataList.remove(mSelectedNews);
        mAdapter.notifyDataSetChanged();
    }
}
