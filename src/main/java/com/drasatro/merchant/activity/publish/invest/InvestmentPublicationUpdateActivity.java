/*
 * Reuses the investment publish form to edit an existing publication. The publication extra
 * pre-fills the visible fields and also the hidden industry and region ids. Submitting copies the
 * edited form back onto that same object and sends an update request. On success it posts the
 * publication on the EventBus, tagged for the published list or the verifying list depending on
 * the requestCode extra.
 */
package com.drasatro.merchant.activity.publish.invest;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.entity.publication.InvestmentPublication;
import com.drasatro.merchant.service.publish.PublicationResponseHandler;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.simple.eventbus.EventBus;

/**
 * Description: Update publication form
 *
 */
@EActivity(R.layout.activity_publish_investment)
public class InvestmentPublicationUpdateActivity extends PublishInvestmentActivity {

    @Extra
    protected InvestmentPublication publication;

    /**
     * Passed as an extra, not as an activity result code; 1001 and 1002 choose which list is told
     * about the change.
     */
    @Extra
    protected int requestCode;


    @Override
    protected void initData() {
        super.initData();
        if(publication != null) {
            projectNameEt.setText(publication.getProjectName());

            String industry = publication.getProjectIndustries();
            // Comma-separated industry names are shown with spaces, so "A,B" becomes "A B";
            // getProjectIndustries must not return null here.
            if(industry.contains(",")) {
                industry = industry.replaceAll(",", " ");
            }
            industryTv.setText(industry);
            areaTv.setText(publication.getProjectArea());
            companyEt.setText(publication.getCompany());
            dutyEt.setText(publication.getDuty());
            contactNameEt.setText(publication.getContact());
            phoneEt.setText(publication.getPhone());
            remarkEt.setText(publication.getRemark());

            // The ids are restored too, so submitting without changes sends the original industry
            // and region ids.
            industryIds = publication.getProjectIndustryIds();
            provinceId = publication.getProvinceId();
            cityId = publication.getCityId();
            districtId = publication.getDistrictId();
        }


    }

    @Click(R.id.submit_btn)
    protected void updateInvestmentPublication() {
        // Re-reads the visible fields, because prepareRequestParams copies from the cached values.
        initFormData();
        // Writes into the extra itself, so the object posted on the EventBus carries the edits.
        prepareRequestParams(publication);

        publishAction.updateInvestmentPublication(publication, new LoginCallBackListener<PublicationResponseHandler>() {
            @Override
            public void onSuccess(PublicationResponseHandler handler) {
                makeToast("修改成功");
                update();

            }
        });

    }

    private void update(){
        // Any other requestCode, including 0 when the extra is absent, posts nothing.
        if(requestCode == 1001) {//修改 已发布
            EventBus.getDefault().post(publication, "PublishedFragment");

        } else if(requestCode == 1002) {//修改 审核中
            EventBus.getDefault().post(publication, "VerifyingFragment");
        }
    }
}
