/*
 * Collects the registration form for one conference and submits it as a new application. The
 * application object arrives as an intent extra already holding the conference id and name. One
 * shared TextWatcher re-runs checkData on every edit to swap the submit button's background. A
 * submit click copies the five fields into that same object and sends it through the conference
 * action. On success the form is cleared, a result screen opens, the server id is stored on the
 * object and posted under "updateBtnApplied", and this screen finishes.
 */
package com.drasatro.merchant.activity.find.conference;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.find.ConferenceActionImpl;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.entity.conference.ConferenceApplication;
import com.drasatro.merchant.service.find.conference.ConferenceApplicationJsonResponseHandler;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_conference_application_add)
public class ConferenceApplicationAddActivity extends MerchantActivity {

    /**
     * Must be supplied by the launcher, because initData reads its conference name without a null
     * check; the submit click writes the form values into this same object.
     */
    @Extra
    protected ConferenceApplication application;

    @ViewById(R.id.conference_name_tv)
    protected TextView conferenceNameTv;
    @ViewById(R.id.contact_name_et)
    protected EditText contactNameEt;
    @ViewById(R.id.phone_et)
    protected EditText phoneEt;
    @ViewById(R.id.count_et)
    protected EditText countEt;
    @ViewById(R.id.company_et)
    protected EditText companyEt;
    @ViewById(R.id.duty_et)
    protected EditText dutyEt;

    @ViewById(R.id.submit_btn)
    protected Button submitBtn;

    /**
     * Created in onCreate, so it exists before any submit click can reach addApplication.
     */
    protected ConferenceActionImpl conferenceAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conferenceAction = new ConferenceActionImpl(this);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.conference_apply_activity_title);

        conferenceNameTv.setText(application.getConferenceName());
    }

    @Override
    protected void initListener() {
        super.initListener();
        // All five fields share one watcher, so an edit in any of them re-checks every field, not
        // only the one that changed.
        contactNameEt.addTextChangedListener(watcher);
        phoneEt.addTextChangedListener(watcher);
        countEt.addTextChangedListener(watcher);
        companyEt.addTextChangedListener(watcher);
        dutyEt.addTextChangedListener(watcher);
    }

    /**
     * Overwrites the extra's user fields with the raw, untrimmed text, count included as a string,
     * so the sent object always reflects what is currently typed.
     */
    protected void initFormData() {
        application.setUserName(contactNameEt.getText().toString());
        application.setPhone(phoneEt.getText().toString());
        application.setCount(countEt.getText().toString());
        application.setCompany(companyEt.getText().toString());
        application.setDuty(dutyEt.getText().toString());
    }

    /**
     * Picks the "off" background if any field is empty, and the selector background only when all
     * five hold text. For example, with every field filled except duty, TextUtils.isEmpty("") is
     * true and the off background is shown.
     */
    private void checkData() {

        String contactName = contactNameEt.getText().toString();
        String phone = phoneEt.getText().toString();
        String count = countEt.getText().toString();
        String company = companyEt.getText().toString();
        String duty = dutyEt.getText().toString();

        if (TextUtils.isEmpty(contactName)
                || TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(count)
                || TextUtils.isEmpty(company)
                || TextUtils.isEmpty(duty)) {
            submitBtn.setBackgroundResource(R.drawable.login_activity_login_btn_off_bg);
        } else {
            submitBtn.setBackgroundResource(R.drawable.login_activity_login_btn_selector);
        }
    }

    /**
     * Created as a field initializer, so it already exists when initListener attaches it; only
     * afterTextChanged does any work.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkData();
        }
    };

    /**
     * Blanks the conference label and four of the edit fields; each setText("") fires the watcher,
     * which switches the button back to the off background.
     */
    protected void clearForm() {
        conferenceNameTv.setText("");
        phoneEt.setText("");
        countEt.setText("");
        companyEt.setText("");
        dutyEt.setText("");
    }

    @Click(R.id.submit_btn)
    protected void addApplication() {
        // Must run first so the request carries the current field text rather than whatever the
        // extra held when it arrived.
        initFormData();
        conferenceAction.addConferenceApplication(application,
                new LoginCallBackListener<ConferenceApplicationJsonResponseHandler>() {
                    @Override
                    public void onSuccess(ConferenceApplicationJsonResponseHandler responseHandler) {

                        clearForm();

                        makeToast("提交成功");

                        // The result screen is started before this one finishes, so going back
                        // from it lands on the previous screen in the stack.
                        ConferenceApplicationAddResultActivity_.intent(ConferenceApplicationAddActivity.this).start();

                        // ConferenceDetailActivity subscribes to the "updateBtnApplied" tag and
                        // switches its button to the applied state, keeping the new id for edit
                        // and cancel.
                        application.setId(responseHandler.getParsedItem().getId());
                        // The id is set before posting, so the subscriber can read it from the
                        // posted object.
                        EventBus.getDefault().post(application,"updateBtnApplied");
                        // Closes the form so it is not left on the back stack behind the result
                        // screen.
                        finish();
                    }
                }
        );
    }
}
