/*
 * Feeds a ViewPager with prebuilt banner views and makes it scroll endlessly. It reports a huge
 * page count and maps each page index back onto the prebuilt views with a modulo. Views are built
 * in the constructor, and each is tagged with its Banner so the shared click listener can pass
 * that banner to the registered callback. destroyItem leaves views in place, so instantiateItem
 * detaches a view from any old parent before adding it again.
 */
package com.drasatro.merchant.activity.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.Banner;
import com.drasatro.merchant.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private List<Banner> banners;
    private OnBannerClickListener listener;

    /**
     * Holds one view per banner, in the order of banners; the list is repeated until it holds at
     * least three views.
     */
    private List<FrameLayout> imageViews = new ArrayList<FrameLayout>();

    private ImageLoaderHelper imageLoaderHelper;

    public BannerAdapter(Context context, List<Banner> banners, OnBannerClickListener listener) {
        this.banners = banners;
        this.listener = listener;

        imageLoaderHelper = new ImageLoaderHelper();

        // The current page and its two neighbours are kept at once, so with one or two banners
        // they would share views; the views are built again until there are at least three.
        do {
            // With two banners the first pass makes two views and the second makes four; one
            // banner takes three passes to make three; with none the list stays empty and the loop
            // ends after one pass.
            initImageViews(context);
        } while (!imageViews.isEmpty() && imageViews.size() < 3);
    }

    private void initImageViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Banner b : banners) {
            FrameLayout ll = (FrameLayout) inflater.inflate(R.layout.banner_image_view, null);
            ImageView img = (ImageView) ll.findViewById(R.id.coverImg);
            ProgressBar progressBar = (ProgressBar) ll.findViewById(R.id.progressBar);
            imageLoaderHelper.loadBanner(b.getCover(), img, progressBar);
            ll.setTag(b);
            // Color.parseColor throws IllegalArgumentException if the banner's background string
            // is not a colour it can parse.
            ll.setBackgroundColor(Color.parseColor(b.getBackground()));
            ll.setOnClickListener(onClickListener);
            imageViews.add(ll);
        }
    }

    @Override
    public int getCount() {
        // 返回Integer.MAX_VALUE，意味着它可以循环滚动
        return banners.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
        // keeping the old ones.
        return PagerAdapter.POSITION_NONE;
    }

    // 实现无限循环的关键代码。
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (imageViews.size() != 0) {
            // For example, with three views page 7 maps to index 1.
            position = position % imageViews.size();
        }

        if(position < 0) {
            position = position + imageViews.size();
        }

        FrameLayout view = getView(position);

        // The same view can be asked for again while it is still attached, because destroyItem
        // leaves it in place; adding a view that already has a parent would throw
        // IllegalStateException.
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    private FrameLayout getView(int index) {
        return imageViews.get(index);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            Banner banner = (Banner) v.getTag();
            listener.onBannerClick(banner);
        }
    };

    public interface OnBannerClickListener {
        void onBannerClick(Banner banner);
    }
}
