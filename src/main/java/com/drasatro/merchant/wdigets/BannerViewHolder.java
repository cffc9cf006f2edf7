package com.drasatro.merchant.wdigets;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.Banner;
import com.drasatro.merchant.util.ImageLoaderHelper;

/**
 * One banner page: the cover image over the banner's background colour, with a progress bar
 * while the image loads.
 */
public class BannerViewHolder implements CBPageAdapter.Holder<Banner> {
    private View view;
    private ImageView coverImg;
    private ProgressBar progressBar;

    @Override
    public View createView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.banner_image_view, null);
        coverImg = (ImageView) view.findViewById(R.id.coverImg);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, Banner banner) {
        ImageLoaderHelper.loadBanner(banner.getCover(), coverImg, progressBar);
        try {
            view.setBackgroundColor(Color.parseColor(banner.getBackground()));
        } catch (RuntimeException e) {
            // No or no valid colour: the layout's background stays.
        }
    }
}
