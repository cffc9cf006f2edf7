/*
 * Lists the user's favorite conferences in a swipe-refresh page and keeps that list in step with
 * removals reported over the event bus. initService creates the favorite action. requestData then
 * uses it to fetch the inherited current page, hands the parsed items to loadDataSuccess and
 * closes with onRequestFinish. Tapping a row opens the conference detail screen and remembers that
 * conference. A later remove_favorite event drops the remembered one. The fragment stays
 * registered on the default bus from onCreate until onDestroy.
 */
package com.drasatro.merchant.fragment.favorite;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.FavoriteActionImpl;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.activity.find.conference.ConferenceDetailActivity_;
import com.drasatro.merchant.base.BaseSwipeRefreshFragment;
import com.drasatro.merchant.entity.conference.Conference;
import com.drasatro.merchant.service.find.conference.ConferenceFavoriteJsonResponseHandler;
import com.drasatro.merchant.wdigets.adapter.find.ConferenceAdapter;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment
public class ConferenceFavoriteFragment extends BaseSwipeRefreshFragment<Conference> {

    private Conference mSelectedConference;

    private FavoriteActionImpl favoriteAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the remove_favorite subscriber below to receive anything.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new ConferenceAdapter(getActivity(), mDataList);
    }

    @Override
    protected List<Conference> getData() {
        return null;
    }

    @Override
    protected void requestData() {
        onRequestStart();
        onRequestSuccess();

        // favoriteAction is only assigned in initService, so that hook has to run before any
        // request.
        favoriteAction.queryConference(mCurrentPage, new LoginCallBackListener<ConferenceFavoriteJsonResponseHandler>() {

            @Override
            public void onSuccess(ConferenceFavoriteJsonResponseHandler jsonData) {
                loadDataSuccess(jsonData.getParsedItems());
                onRequestFinish();
            }
        });
        
    }

    @Override
    protected void onListItemClick(int position) {
        // 传conference过去
        final Conference conference = mDataList.get(position);
        // Kept so that removeFavorite knows which entry to drop.
        mSelectedConference = conference;
        ConferenceDetailActivity_
                .intent(this)
                .conference(conference)
                .start();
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
    protected String getEmptyViewHint() {
        return getString(R.string.favorite_fragment_empty_view_layout_hint);
    }

    @Override
    protected int getEmptyViewImgId() {
        return R.drawable.empty_favorite_img;
    }

    @Subscriber(tag = "remove_favorite")
    protected void removeFavorite(Conference conference) {
        // Removes the conference last opened from this list, not the event argument, and then
        // redraws the adapter. If no row has been opened yet, the selection is still null.
        mDataList.remove(mSelectedConference);
        mAdapter.notifyDataSetChanged();
    }
}
