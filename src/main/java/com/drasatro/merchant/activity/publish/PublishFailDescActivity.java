/*
 * Shows why a publication was refused by putting the Publication extra's refusal reason into a
 * text view during initData, under a fixed title.
 */
package com.drasatro.merchant.activity.publish;

import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.entity.publication.Publication;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Description: 发布失败看原因
 *
 */
@EActivity(R.layout.activity_publish_fail_desc)
public class PublishFailDescActivity extends MerchantActivity {

    /**
     * Required extra; initData dereferences it without a null check.
     */
    @Extra
    protected Publication publication;
    @ViewById(R.id.reason_tv)
    protected TextView reasonTv; // 失败原因

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.publish_fail_desc_activity_title);
        reasonTv.setText(publication.getRefusedReason());
    }
}
