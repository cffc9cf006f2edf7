/*
 * Confirmation screen shown after a successful submit: it sets its own title, and its button opens
 * the member's list of conference applications.
 */
package com.drasatro.merchant.activity.find.conference;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.member.MyConferenceApplicationActivity_;
import com.drasatro.merchant.common.MerchantActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_conference_applicaiton_add_result)
public class ConferenceApplicationAddResultActivity extends MerchantActivity {

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.conference_application_add_result_activity_title);
    }

    /**
     * Starts the list screen without finishing, so back returns here.
     */
    @Click(R.id.submit_btn)
    protected void onSubmitBtnClick() {
        MyConferenceApplicationActivity_.intent(this).start();
    }
}
