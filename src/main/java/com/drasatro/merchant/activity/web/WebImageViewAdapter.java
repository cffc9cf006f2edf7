/*
 * Pager adapter that shows one zoomable PhotoView per image URL and reports taps with the tapped
 * URL. All views are created, and their images requested, in the constructor. getCount is
 * therefore fixed at the URL count, and pages are added to and removed from the pager out of that
 * same cached list rather than rebuilt.
 */
package com.drasatro.merchant.activity.web;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.drasatro.merchant.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class WebImageViewAdapter extends PagerAdapter {
    protected String[] imageUrls;
    protected List<PhotoView> photoViews;
    protected OnImageClickListener listener;

    public WebImageViewAdapter(Context context, String[] imageUrls, OnImageClickListener listener) {
        this.imageUrls = imageUrls;
        this.listener = listener;
        photoViews = new ArrayList<PhotoView>();
        // The onClickListener field is assigned before the constructor body runs, even though it
        // is declared further down, so each view gets a non-null listener.
        initImageViews(context);
    }

    protected void initImageViews(Context context) {
        for (String url : imageUrls) {
            PhotoView photoView = new PhotoView(context);
            ImageLoaderHelper.loadImage(url, photoView);
            photoView.setOnClickListener(onClickListener);
            // The URL is kept as the view's tag so the one shared click listener can tell which
            // image was tapped.
            photoView.setTag(url);
            photoViews.add(photoView);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With a null listener, taps do nothing.
            if (listener != null) {
                String imageUrl = (String) v.getTag();
                listener.onImageClick(imageUrl);
            }
        }
    };

    public interface OnImageClickListener {
        public void onImageClick(String url);
    }

    @Override
    public int getCount() {
        return photoViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(photoViews.get(position), 0);
        return photoViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(photoViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so matching by identity is enough.
        return view == object;
    }
}
