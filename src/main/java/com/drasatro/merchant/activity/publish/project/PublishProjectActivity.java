/*
 * Collects a new project publication from a form and sends it to the server. The text fields share
 * one TextWatcher and the mode radio group has its own listener. Both call checkData, which
 * snapshots the views through initFormData and switches the submit button's background depending
 * on whether the required values are present. The industry picker activity and the region popup
 * fill the id fields, which initFormData never reads. On submit, prepareRequestParams copies the
 * snapshot into a ProjectPublication; on success the returned item goes to the result screen and
 * this screen closes.
 */
package com.drasatro.merchant.activity.publish.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.publish.PublishActionImpl;
import com.drasatro.merchant.activity.tools.filter.IndustryFilterActivity_;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.entity.Region;
import com.drasatro.merchant.entity.publication.ProjectPublication;
import com.drasatro.merchant.service.publish.PublicationResponseHandler;
import com.drasatro.merchant.wdigets.popupWindow.pick.RegionPickerPopupWindow;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 发布项目Activity
 */
@EActivity(R.layout.activity_publish_project)
public class PublishProjectActivity extends MerchantActivity {

    @ViewById(R.id.project_name_et)
    protected EditText projectNameEt;
    @ViewById(R.id.industry_tv)
    protected TextView industryTv;
    @ViewById(R.id.area_tv)
    protected TextView areaTv;
    @ViewById(R.id.mode_rg)
    protected RadioGroup modeRg;
    @ViewById(R.id.company_et)
    protected EditText companyEt;
    @ViewById(R.id.contact_name_et)
    protected EditText contactNameEt;
    @ViewById(R.id.phone_et)
    protected EditText phoneEt;
    @ViewById(R.id.remark_et)
    protected EditText remarkEt;
    @ViewById(R.id.submit_btn)
    protected Button submitBtn;

    /**
     * Snapshot of the form taken by initFormData and read by checkData and prepareRequestParams,
     * so it is current only right after initFormData runs.
     */
    protected String projectName;
    protected String industry;
    protected String area;
    protected int mode;
    protected String company;
    protected String contactName;
    protected String phone;
    protected String remark;
    /**
     * Set from the industry picker result, or by the update subclass from the existing item; it
     * stays null until then.
     */
    protected String industryIds;
    /**
     * Region ids from the region popup; they stay 0 until a region is chosen.
     */
    protected int provinceId;
    protected int cityId;
    protected int districtId;

    protected PublishActionImpl publishAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publishAction = new PublishActionImpl(this);
        // 100 is the value checkData treats as "no mode chosen", as initFormData sets it then.
        mode = 100;
    }

    /**
     * Only one activity is started for a result here, so the request code is not checked. The
     * extra keys match IndustryFilterActivity's TAG_INDUSTRY and TAG_INDUSTRY_IDS, and a cancelled
     * pick leaves both values as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            industryTv.setText(data.getStringExtra("industry"));
            industryIds = data.getStringExtra("industryIds");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.publish_project_activity_title);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The remark field gets no watcher because checkData does not require it.
        projectNameEt.addTextChangedListener(textWatcher);
        industryTv.addTextChangedListener(textWatcher);
        areaTv.addTextChangedListener(textWatcher);
        companyEt.addTextChangedListener(textWatcher);
        contactNameEt.addTextChangedListener(textWatcher);
        phoneEt.addTextChangedListener(textWatcher);
        // Radio changes do not fire the TextWatcher, so the mode group needs its own call to
        // checkData.
        modeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkData();
            }
        });
    }

    @Click(R.id.filter_industry_tv)
    protected void openIndustryFilterActivity() {
        // Request code 1 is the one onActivityResult receives; the picker returns space-separated
        // names and comma-separated ids.
        IndustryFilterActivity_.intent(this).startForResult(1);
    }

    @Click(R.id.area_ll)
    protected void openRegionPickerWindow() {
        // A new popup is built on each tap, and its callback writes the display text and all three
        // ids together.
        RegionPickerPopupWindow popup = new RegionPickerPopupWindow(this);
        popup.setOnSubmitTvClickListener(new RegionPickerPopupWindow.OnSubmitTvClickListener() {
            @Override
            public void onSubmitTvClick(Region province, Region city, Region district) {
                // The display text joins the three names with no separator. The ids and this text go
                // into the request.
                areaTv.setText(province.getName() + city.getName() + district.getName());
                provinceId = province.getId();
                cityId = city.getId();
                districtId = district.getId();
            }
        });
        popup.show();
    }

    @Click(R.id.submit_btn)
    protected void publishProject() {
        initFormData();
        // A fresh object is filled for a new publication, whereas the update screen fills the one
        // it was given.
        ProjectPublication publication = prepareRequestParams(new ProjectPublication());
        publishAction.publishProject(publication, new LoginCallBackListener<PublicationResponseHandler>() {
            @Override
            public void onSuccess(PublicationResponseHandler handler) {
                ProjectPublication temp = (ProjectPublication) handler.getParsedItem();
                // The request carries the industry ids only. The displayed area and industry text
                // are copied onto the returned item so the result and update screens can show names.
                temp.setProjectArea(areaTv.getText().toString());
                temp.setProjectIndustries(industryTv.getText().toString());
                // The result screen receives the returned item and later hands it to the update
                // screen for editing.
                PublishProjectResultActivity_.intent(PublishProjectActivity.this).publication(temp).start();
                PublishProjectActivity.this.finish();
            }
        });
    }

    protected void checkData() {
        // The snapshot is refreshed first, so the check sees the view that just changed.
        initFormData();

        // Remark is optional, and a mode of 100 means no radio button is checked. The outcome is
        // only the button background; publishProject does not call this check.
        if (TextUtils.isEmpty(projectName) || TextUtils.isEmpty(industry) || TextUtils.isEmpty(area)
                || mode == 100 || TextUtils.isEmpty(company) || TextUtils.isEmpty(contactName) || TextUtils.isEmpty(phone)) {
            submitBtn.setBackgroundResource(R.drawable.login_activity_login_btn_off_bg);
        } else {
            submitBtn.setBackgroundResource(R.drawable.login_activity_login_btn_selector);
        }
    }

    /**
     * Copies the current view contents into the fields. Mode becomes 1 for PPP, 2 for business
     * and 100 when nothing is checked.
     */
    protected void initFormData() {
        projectName = projectNameEt.getText().toString();
        industry = industryTv.getText().toString();
        area = areaTv.getText().toString();
        int checked = modeRg.getCheckedRadioButtonId();
        // E.g. with the business button checked, getCheckedRadioButtonId returns R.id.business_btn
        // and mode becomes 2. With none checked it returns -1 and mode becomes 100.
        mode = checked == R.id.ppp_btn ? 1 : checked == R.id.business_btn ? 2 : 100;
        company = companyEt.getText().toString();
        contactName = contactNameEt.getText().toString();
        phone = phoneEt.getText().toString();
        remark = remarkEt.getText().toString();
    }

    /**
     * Initialized with the instance, before onCreate, so it exists when initListener attaches it
     * to the six views; only afterTextChanged does any work.
     */
    private TextWatcher textWatcher = new TextWatcher() {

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
     * Industry ids and region ids come from the pickers, not from initFormData. The industry
     * display text is not sent.
     */
    protected ProjectPublication prepareRequestParams(ProjectPublication publication) {
        // Every value comes from the latest snapshot, so callers run initFormData first.
        publication.setProjectName(projectName);
        publication.setProjectIndustryIds(industryIds);
        publication.setProvinceId(provinceId);
        publication.setCityId(cityId);
        publication.setDistrictId(districtId);
        publication.setProjectArea(area);
        publication.setMode(mode);
        publication.setCompany(company);
        publication.setContact(contactName);
        publication.setPhone(phone);
        publication.setRemark(remark);

        // Returns the same object it was given, so callers may pass either a new instance or an
        // existing one.
        return publication;
    }
}
