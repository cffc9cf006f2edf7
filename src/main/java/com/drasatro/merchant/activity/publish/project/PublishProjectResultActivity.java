/*
 * Shows a confirmation after a project is published and lets the user open the edit screen for the
 * item just created. The item arrives as an extra from PublishProjectActivity and is passed on
 * unchanged to ProjectPublicationUpdateActivity.
 */
package com.drasatro.merchant.activity.publish.project;

import android.graphics.Paint;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.entity.publication.ProjectPublication;
import com.drasatro.merchant.util.text.FontHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 项目发布结果Acitvity
 * 即发布项目成功后跳转页面
 */
@EActivity(R.layout.activity_publish_project_result)
public class PublishProjectResultActivity extends MerchantActivity {

    @ViewById(R.id.result_tv)
    protected TextView resultTv;
    @ViewById(R.id.desc_tv)
    protected TextView descTv;
    @ViewById(R.id.update_tv)
    protected TextView updateTv;

    @Extra
    protected ProjectPublication publication;

    @Override
    protected void initView() {
        super.initView();

        FontHelper.setBold(resultTv);
        FontHelper.setBold(descTv);
        FontHelper.setBold(updateTv);

        // setFlags replaces the paint's whole flag set with this single flag, which adds the
        // underline.
        updateTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initData() {
        super.initData();

        titleTv.setText(R.string.publish_project_result_activity_title);
    }

    @Click(R.id.update_tv)
    protected void onModifyBtnClick() {
        // The item already carries the display area and industry text copied in by
        // PublishProjectActivity, and the update screen shows them.
        ProjectPublicationUpdateActivity_.intent(this).publication(publication).start();
    }
}
