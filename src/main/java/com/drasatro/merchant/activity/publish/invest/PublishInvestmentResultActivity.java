/*
 * Confirmation page shown after an investment is published. It bolds its texts, underlines the
 * edit link, and tapping that link opens the update form with the same publication passed along.
 */
package com.drasatro.merchant.activity.publish.invest;

import android.graphics.Paint;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.entity.publication.InvestmentPublication;
import com.drasatro.merchant.util.text.FontHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Description:  Publish invest result
 *
 */
@EActivity(R.layout.activity_publish_invest_result)
public class PublishInvestmentResultActivity extends MerchantActivity {

    @ViewById(R.id.result_tv)
    protected TextView resultTv; // 发布结果

    @ViewById(R.id.update_tv)
    protected TextView updateTv; // 修改信息


    @ViewById(R.id.desc_tv)
    protected TextView descTv; // 结果描述

    /**
     * Passed in by the publish form, with the area and industry names already copied onto it.
     */
    @Extra
    protected InvestmentPublication publication;



    @Override
    protected void initView() {
        super.initView();
        FontHelper.setBold(resultTv);
        FontHelper.setBold(descTv);
        FontHelper.setBold(updateTv);

        // Add underline to the paint's existing flag set.
        updateTv.getPaint().setFlags(updateTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.publish_invest_result_activity_title);
    }

    @Click(R.id.update_tv)
    protected void onModifyBtnClick() {
        // No requestCode extra is passed, so it defaults to 0 and a successful edit from here
        // posts no EventBus message.
        InvestmentPublicationUpdateActivity_.intent(this).publication(publication).start();
    }
}
