/*
 * Detail screen for one Park, passed in as an intent extra. It fills in the share and favourite
 * hooks of BaseDetailActivity. Add and remove favourite both go through FavoriteActionImpl with
 * login-aware callbacks. Each success toggles the share window between the add and remove options,
 * and a removal is also broadcast on the default EventBus.
 */
package com.drasatro.merchant.activity.find.park;

import android.os.Bundle;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.FavoriteActionImpl;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.base.BaseDetailActivity;
import com.drasatro.merchant.entity.Park;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.find.park.ParkFavoriteJsonResponseHandler;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_park_detail)
public class ParkDetailActivity extends BaseDetailActivity {

    /**
     * Must be present in the intent. initShareContent, getFavoriteUrl and both favourite callbacks
     * dereference it without a null check.
     */
    @Extra
    protected Park park;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created after super.onCreate; the favourite methods below use this instance.
        favoriteAction = new FavoriteActionImpl(this);
    }

    @Override
    protected void initData() {
        super.initData();

        titleTv.setText(R.string.park_detail_activity_title);
    }

    /**
     * Takes the title, cover image and target link from the park. The content is a single space,
     * and a bundled logo resource is supplied as well as the cover URL.
     */
    @Override
    protected void initShareContent() {
        shareTitle = park.getName();
        shareContent = " ";
        shareImgResId = R.drawable.logo_rect_img;
        shareImgUrl = park.getCover();
        shareTargetUrl = park.getUrl();
    }

    @Override
    protected String getFavoriteUrl() {
        // The park URL serves as the favourite key, so removeFavorite deletes the entry by this
        // same value.
        return park.getUrl();
    }

    @Override
    protected boolean isFavoritePlatformShow() {
        return true;
    }

    @Override
    protected void addFavorite() {
        favoriteAction.addPark(park, new LoginCallBackListener<ParkFavoriteJsonResponseHandler>() {

            @Override
            public void onSuccess(ParkFavoriteJsonResponseHandler response) {
                makeToast(R.string.add_favorite_succeed);
                // After a successful add, the share window offers removal next.
                shareWindow.switchToRemoveFavorite();
            }
        });
    }

    @Override
    protected void removeFavorite() {
        favoriteAction.removeFavorite(getFavoriteUrl(),
                new LoginCallBackListener<SimpleJsonResponseHandler>() {

                    @Override
                    public void onSuccess(SimpleJsonResponseHandler response) {
                        makeToast(R.string.remove_favorite_succeed);
                        // Posts the removed park on the default EventBus under the tag
                        // "remove_favorite". Subscribers registered for that tag can then drop it
                        // from their own lists.
                        EventBus.getDefault().post(park, "remove_favorite");
                        shareWindow.switchToAddFavorite();
                    }
                });
    }
}
