/*
 * Wraps the universal image loader behind named load methods for covers, avatars and banners. All
 * of them end in the same call with one shared options object, so every kind shows the same
 * default image and uses memory and disk caching. Only the banner variant adds a progress bar,
 * driven by the loader's callbacks.
 */
package com.drasatro.merchant.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.drasatro.merchant.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads remote images into views through the universal image loader, with the default image
 * while loading and on failure.
 */
public class ImageLoaderHelper {
    /**
     * One instance serves every call, and no method passes its own options, so a change here
     * changes how all image kinds load.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_img)
            .showImageForEmptyUri(R.drawable.default_img)
            .showImageOnFail(R.drawable.default_img)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, OPTIONS);
    }

    /**
     * Each named variant forwards to loadImage unchanged, so the variants differ only by name;
     * giving one kind its own look takes separate options.
     */
    public static void loadCover(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void loadMiniCover(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void loadNewsCoverFillItem(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void loadAvatar(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void loadAvatarDefaultGray(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void loadAvatarDefaultWhite(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void loadBanner(String url, ImageView imageView, ProgressBar progressBar) {
        loadImage(url, imageView, progressBar);
    }

    /** Shows the progress bar until the image has loaded or failed. */
    public static void loadImage(String url, ImageView imageView, final ProgressBar progressBar) {
        // progressBar is final so the anonymous listener can use it. The listener only toggles the
        // bar's visibility and leaves showing the image to the loader.
        ImageLoader.getInstance().displayImage(url, imageView, OPTIONS, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
