/*
 * Shows the WeChat code screen. A long press on the code image decodes the bundled drawable and
 * hands it to ImageWriterHelper to save into the app's image directory.
 */
package com.drasatro.merchant.activity.more;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.Constants;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.util.ImageWriterHelper;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.LongClick;

@EActivity(R.layout.activity_attention_wechat)
public class AttentionWeChatActivity extends MerchantActivity {

    /**
     * This is passed as the last argument to saveImageToGallery, along with the fixed file name.
     */
    public static final String SAVE_TAG = "已保存二维码图片";

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.attention_wechat_activity_title);
    }

    @LongClick(R.id.wechat_iv)
    protected void saveCodeToAlbum(){
        // The image is decoded again on each long press, and nothing is kept between presses.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wechat_2d_code_img);
        ImageWriterHelper.saveImageToGallery(this, bitmap, Constants.IMG_DIR_PATH, "wechat_2d_code_img", SAVE_TAG);
    }

}
