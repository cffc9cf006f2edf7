/*
 * Presents the parks the user has saved as favorites in a swipe-refresh list with paging.
 * requestData calls the favorite action from initService for the inherited current page. It passes
 * the parsed parks to loadDataSuccess and then calls onRequestFinish. A row tap launches the park
 * detail screen and stores that park. When remove_favorite is posted on the default bus, the
 * stored park is deleted from the list. The bus registration runs from onCreate to onDestroy.
 */
package com.drasatro.merchant.fragment.favorite;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.FavoriteActionImpl;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.activity.find.park.ParkDetailActivity_;
import com.drasatro.merchant.base.BaseSwipeRefreshFragment;
import com.drasatro.merchant.entity.Park;
import com.drasatro.merchant.service.find.park.ParkFavoriteJsonResponseHandler;
import com.drasatro.merchant.wdigets.adapter.find.ParkAdapter;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment
public class ParkFavoriteFragment extends BaseSwipeRefreshFragment<Park> {

    private Park mSelectedPark;
    private FavoriteActionImpl favoriteAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the remove_favorite handler below be reached by the bus.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the onCreate registration so the destroyed fragment gets no further events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new ParkAdapter(getActivity(), mDataList);
    }

    @Override
    protected List<Park> getData() {
        return null;
    }

    @Override
    protected void requestData() {
        onRequestStart();
        onRequestSuccess();

        // favoriteAction exists only after initService has run, so that hook must come first.
        favoriteAction.queryPark(mCurrentPage, new LoginCallBackListener<ParkFavoriteJsonResponseHandler>() {

            @Override
            public void onSuccess(ParkFavoriteJsonResponseHandler jsonData) {
                loadDataSuccess(jsonData.getParsedItems());
                onRequestFinish();
            }
        });
    }

    @Override
    protected void onListItemClick(int position) {
        // 传park到详情页
        final Park park = mDataList.get(position);
        // Stored so that removeFavorite knows which park to delete.
        mSelectedPark = park;
        ParkDetailActivity_
                .intent(this)
                .park(park)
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
    protected void removeFavorite(Park park) {
        // Deletes the stored park, not the one carried by the event, then redraws the adapter. The
        // stored park is null until a row has been tapped.
        mDataList.remove(mSelectedPark);
        mAdapter.notifyDataSetChanged();
    }
}
