/*
 * Detail screen for one investment publication, passed in as an extra. It fills the base class's
 * share fields and favorite hooks from that publication, with its URL serving as both the share
 * target and the favorite key. Adding or removing a favorite calls the favorite action and, on
 * success, shows a toast and switches the share window's button to the opposite state.
 */
package com.drasatro.merchant.activity.find.investment;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.base.BaseDetailActivity;
import com.drasatro.merchant.entity.publication.InvestmentPublication;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.find.investment.InvestmentFavoriteJsonResponseHandler;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_base_detail)
public class InvestmentDetailActivity extends BaseDetailActivity {
    /**
     * Must be present in the launch intent; every hook below reads it without a null check.
     */
    @Extra
    protected InvestmentPublication mPublication;

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.investment_detail_activity_title);
    }

    @Override
    protected void initShareContent() {
        shareTitle = mPublication.getProjectName();
        shareImgUrl = mPublication.getCover();
        shareImgResId = R.drawable.logo_rect_img;
        // The share body is a single space, as publications supply no text for it.
        shareContent = " ";
        shareTargetUrl = mPublication.getUrl();
    }

    @Override
    protected String getFavoriteUrl() {
        return mPublication.getUrl();
    }

    @Override
    protected boolean isFavoritePlatformShow() {
        return true;
    }

    @Override
    protected void addFavorite() {
        // Adding sends the whole publication, while removal below needs only its URL.
        favoriteAction.addInvestment(mPublication, new LoginCallBackListener<InvestmentFavoriteJsonResponseHandler>() {
            @Override
            public void onSuccess(InvestmentFavoriteJsonResponseHandler handler) {
                InvestmentDetailActivity.this.makeToast(R.string.add_favorite_succeed);
                shareWindow.switchToRemoveFavorite();
            }
        });
    }

    @Override
    protected void removeFavorite() {
        favoriteAction.removeFavorite(getFavoriteUrl(), new LoginCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler handler) {
                makeToast(R.string.remove_favorite_succeed);
                // Subscribers on the "remove_favorite" tag receive the removed publication,
                // letting other screens drop it from their lists.
                EventBus.getDefault().post(mPublication, "remove_favorite");
                shareWindow.switchToAddFavorite();
            }
        });
    }
}
