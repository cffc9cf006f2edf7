/*
 * Prefills the project publishing form from a ProjectPublication passed in as an extra, then sends
 * the edited values as an update instead of a new publication. It reuses the parent's layout,
 * fields, listeners and prepareRequestParams. initData copies the item into the views and into the
 * id fields that the pickers normally set. updateProject reads the views back, writes them onto
 * that same object and sends it.
 */
package com.drasatro.merchant.activity.publish.project;

import android.widget.RadioButton;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.entity.publication.ProjectPublication;
import com.drasatro.merchant.service.publish.PublicationResponseHandler;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 项目发布修改Activity
 */
@EActivity(R.layout.activity_publish_project)
public class ProjectPublicationUpdateActivity extends PublishProjectActivity {

    @Extra
    protected ProjectPublication publication;  //项目
    @Extra
    protected int requestCode;

    @ViewById(R.id.business_btn)
    protected RadioButton businessBtn;
    @ViewById(R.id.ppp_btn)
    protected RadioButton pppBtn;

    @Override
    protected void initData() {
        super.initData();

        titleTv.setText(R.string.publish_project_activity_title);

        if (publication != null) {
            projectNameEt.setText(publication.getProjectName());

            String industry = publication.getProjectIndustries();
            // The item's industry text may be comma-separated, while the industry picker shows
            // names separated by spaces; e.g. "A,B" is shown as "A B".
            if (industry.contains(",")) {
                industry = industry.replaceAll(",", " ");
            }
            industryTv.setText(industry);
            areaTv.setText(publication.getProjectArea());

            int mode = publication.getMode();
            // Mode 2 checks the business button; any other value, including 1, checks the PPP
            // button, which matches the 1/2 codes initFormData produces.
            if (mode == 2) {
                businessBtn.setChecked(true);
            } else {
                pppBtn.setChecked(true);
            }

            companyEt.setText(publication.getCompany());
            contactNameEt.setText(publication.getContact());
            phoneEt.setText(publication.getPhone());
            remarkEt.setText(publication.getRemark());
            // Seeding the ids here keeps the old industry and region when the user does not reopen
            // either picker, because prepareRequestParams sends these fields as they are.
            industryIds = publication.getProjectIndustryIds();
            provinceId = publication.getProvinceId();
            cityId = publication.getCityId();
            districtId = publication.getDistrictId();
        }
    }

    @Click(R.id.submit_btn)
    protected void updateProject() {
        initFormData();
        // The extra object itself is overwritten and sent, so any field that prepareRequestParams
        // does not set keeps the value it arrived with.
        prepareRequestParams(publication);
        publishAction.updateProjectPublication(publication, new LoginCallBackListener<PublicationResponseHandler>() {
            @Override
            public void onSuccess(PublicationResponseHandler handler) {
                makeToast("修改成功");
            }
        });
    }
}
