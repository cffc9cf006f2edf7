/*
 * Builds a vertical layout of a 160 dp banner and a hint that fills the remaining height, and
 * starts loading banners as soon as it is constructed. Banner data comes from the network for the
 * selected city, or from the assets if that request fails. Either result goes to showBanners,
 * which sets up the pages, the indicator, the click handling and automatic turning. Clicks on the
 * hint go to the listener set by the caller, while banner clicks are handled here.
 */
package com.drasatro.merchant.wdigets.defaultview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.OnItemClickListener;
import com.drasatro.merchant.R;
import com.drasatro.merchant.action.banner.BannerActionCallBackListener;
import com.drasatro.merchant.action.banner.BannerActionImpl;
import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.Banner;
import com.drasatro.merchant.service.banner.BannerJsonResponseHandler;
import com.drasatro.merchant.util.DpPxHelper;
import com.drasatro.merchant.util.UriHelper;
import com.drasatro.merchant.wdigets.BannerViewHolder;

import java.util.List;

/**
 * Shown by the local page when it has no parks: the city's banners above a hint; tapping the
 * hint runs the click listener. It lies over the list: its banner over the header's, which it opens
 * as the header does, and the hint below the header's button row, which stays free for taps.
 */
public class LocalFragmentDefaultView extends LinearLayout {
    /**
     * Has no pages until a load succeeds. If both the network and the assets fail, it stays empty.
     */
    private final ConvenientBanner<Banner> convenientBanner;
    private final TextView hintTv;
    /**
     * Kept as a field because the failure callback uses it again for the assets fallback.
     */
    private final BannerActionImpl bannerAction;

    public LocalFragmentDefaultView(Context context) {
        this(context, context.getString(R.string.null_data_hint));
    }

    /**
     * Lets a subclass show its own hint text.
     */
    protected LocalFragmentDefaultView(Context context, String hint) {
        super(context);
        setOrientation(VERTICAL);
        convenientBanner = new ConvenientBanner<Banner>(context);
        addView(convenientBanner, LayoutParams.MATCH_PARENT, DpPxHelper.dip2px(context, 160));
        hintTv = new TextView(context);
        hintTv.setGravity(Gravity.CENTER);
        hintTv.setText(hint);
        // Height 0 with weight 1 makes the hint take all the space left under the banner, so that
        // whole area is tappable.
        LayoutParams hintParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        // Pushes the hint down 56 dp, the room left for the header's button row.
        hintParams.topMargin = DpPxHelper.dip2px(context, 56);
        addView(hintTv, hintParams);
        bannerAction = new BannerActionImpl(context);
        // Loading starts here, so each new view issues its own request. The method stays public so
        // it can be called again.
        loadBannerDataFromNet();
    }

    public void setDefaultViewClickListener(OnClickListener listener) {
        // Only the hint gets this listener; the banner keeps its own item clicks.
        hintTv.setOnClickListener(listener);
    }

    /** Loads the selected city's banners; on failure the ones shipped in the assets. */
    public void loadBannerDataFromNet() {
        // The city id is read at call time, so a later call uses whatever city is selected then.
        bannerAction.queryFromNet(new Config_(getContext()).selectedCityId().get(),
                new BannerActionCallBackListener<BannerJsonResponseHandler>() {
                    @Override
                    public void onSuccess(BannerJsonResponseHandler data) {
                        showBanners(data.getParsedItems());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        bannerAction.queryFromAssets(new BannerActionCallBackListener<BannerJsonResponseHandler>() {
                            @Override
                            public void onSuccess(BannerJsonResponseHandler data) {
                                showBanners(data.getParsedItems());
                            }

                            // A second failure is ignored and the banner keeps its current pages.
                            @Override
                            public void onFailure(int code, String message) {
                            }
                        });
                    }
                });
    }

    private void showBanners(final List<Banner> banners) {
        // Pages turn automatically every 4000 ms through startTurning at the end of this chain.
        convenientBanner.setPages(new CBViewHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createHolder() {
                return new BannerViewHolder();
            }
        }, banners).setPageIndicator(new int[]{R.drawable.banner_indicator_normal_img,
                R.drawable.banner_indicator_selected_img}).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // banners is the same list given to setPages, so the click position
                        // indexes the shown items.
                        Banner banner = banners.get(position);
                        // Only the actions web and browser open anything, and any other action
                        // does nothing. Calling equals on the literal avoids a
                        // NullPointerException when the action is null.
                        if ("web".equals(banner.getAction())) {
                            UriHelper.openBannerByWebView(getContext(), banner);
                        } else if ("browser".equals(banner.getAction())) {
                            UriHelper.openUrlByBrowser(getContext(), banner.getUrl());
                        }
                    }
                }).startTurning(4000);
    }
}
