/*
 * Reuses the add form's layout, fields and helpers to edit an existing application. initData first
 * lets the parent show the conference name, then replaces the title and pre-fills the five fields
 * from the extra. Submit copies the fields back into the same object and sends an update instead
 * of an add.
 */
package com.drasatro.merchant.activity.find.conference;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.service.find.conference.ConferenceApplicationJsonResponseHandler;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_conference_application_add)
public class ConferenceApplicationUpdateActivity extends ConferenceApplicationAddActivity {

    @Override
    protected void initData() {
        super.initData();
        // Runs after super.initData, so it replaces the title the parent set.
        titleTv.setText(R.string.conference_application_update_activity_title);

        // The extra must already hold the stored values; the detail screen fetches them from the
        // server before launching this screen.
        contactNameEt.setText(application.getUserName());
        phoneEt.setText(application.getPhone());
        countEt.setText(application.getCount());
        companyEt.setText(application.getCompany());
        dutyEt.setText(application.getDuty());
    }

    /**
     * On success this only clears, toasts and finishes: it posts no event and opens no result
     * screen, so the detail screen's button and stored application id stay as they were.
     */
    @Click(R.id.submit_btn)
    protected void updateApplication() {
        initFormData();
        conferenceAction.updateApplication(application,
                new LoginCallBackListener<ConferenceApplicationJsonResponseHandler>() {
                    @Override
                    public void onSuccess(ConferenceApplicationJsonResponseHandler responseHandler) {

                        clearForm();

                        makeToast("修改成功");
                        finish();
                    }
                }
        );
    }


}
