/*
 * Shows a single image in a zoomable PhotoView. The image path arrives as an intent extra, and
 * once the views are bound, the path and the view are handed to the image loader helper.
 */
package com.drasatro.merchant.activity.web;

import android.os.Bundle;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.util.ImageLoaderHelper;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import uk.co.senab.photoview.PhotoView;

@EActivity(R.layout.activity_web_image)
public class ShowWebImageActivity extends MerchantActivity {

    @ViewById(R.id.web_image)
    protected PhotoView webImage;

    @Extra
    protected String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.web_image_activity_title);
    }

    @Override
    protected void initView() {
        // Overrides initView without calling super, so loading the image is the only view setup
        // done here.
        ImageLoaderHelper.loadImage(imagePath, webImage);
    }

}
