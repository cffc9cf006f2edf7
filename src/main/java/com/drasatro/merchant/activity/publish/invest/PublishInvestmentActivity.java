/*
 * Form for publishing an investment request. Each watched field calls checkData on every change,
 * which re-reads the whole form. It switches the submit button between an active and an off
 * background depending on whether the seven required fields are all non-empty; the remark is
 * optional. Industry names and ids come back from an industry filter screen through
 * onActivityResult, and region ids come from a picker popup; these ids are kept in fields next to
 * the cached text. Submitting reads the form into a new InvestmentPublication and sends it. On
 * success it opens the result page with the returned item and closes this form.
 */
package com.drasatro.merchant.activity.publish.invest;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.publish.PublishActionImpl;
import com.drasatro.merchant.activity.tools.filter.IndustryFilterActivity_;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.entity.Region;
import com.drasatro.merchant.entity.publication.InvestmentPublication;
import com.drasatro.merchant.service.publish.PublicationResponseHandler;
import com.drasatro.merchant.util.textClick.OnTextViewClickListener;
import com.drasatro.merchant.util.textClick.TextClickHelper;
import com.drasatro.merchant.util.textClick.TextClickSpan;
import com.drasatro.merchant.wdigets.popupWindow.pick.RegionPickerPopupWindow;

import java.util.regex.Pattern;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Description: Publish invest info
 *
 */
@EActivity(R.layout.activity_publish_investment)
public class PublishInvestmentActivity extends MerchantActivity {
    /**
     * Matches the address in the intro text that initView makes tappable.
     */
    private static final Pattern mailPattern = Pattern.compile("invest@mail.example");

    @ViewById(R.id.intro_tv)
    protected TextView introTv; // 投资介绍

    @ViewById(R.id.project_name_et)
    protected EditText projectNameEt; // 项目名称

    @ViewById(R.id.industry_tv)
    protected TextView industryTv;  // 所在行业

    @ViewById(R.id.area_tv)
    protected TextView areaTv; // 所在区域

    @ViewById(R.id.company_et)
    protected EditText companyEt;  // 所在公司

    @ViewById(R.id.duty_et)
    protected EditText dutyEt; // 所在职位

    @ViewById(R.id.contact_name_et)
    protected EditText contactNameEt; // 联系人


    @ViewById(R.id.phone_et)
    protected EditText phoneEt; // 手机号

    @ViewById(R.id.remark_et)
    protected EditText remarkEt; //备注

    @ViewById(R.id.submit_btn)
    protected Button submitBtn; // 提交

    /**
     * Created in onCreate; submit and the update subclass send their requests through it.
     */
    protected PublishActionImpl publishAction;

    /**
     * One watcher shared by every watched field; only afterTextChanged does anything.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkData();
        }
    };

    protected String projectName;
    protected String industry;
    protected String area;
    protected String company;
    protected String duty;
    protected String contactName;
    protected String phone;
    protected String remark;


    /**
     * Set from the industry filter result, or from an existing publication in the update subclass;
     * it is sent in the request instead of the industry names.
     */
    protected String industryIds; //所在行业对应id

    /**
     * Region ids chosen in the picker; they are 0 until a region is picked or restored.
     */
    protected int provinceId;
    protected int cityId;
    protected int districtId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publishAction = new PublishActionImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK result is read as an industry choice,
        // with a non-null data intent expected.
        if(resultCode == RESULT_OK) {
            // Setting the label fires the watcher, so the button state is checked again.
            industryTv.setText(data.getStringExtra("industry"));
            industryIds = data.getStringExtra("industryIds");
        }

    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.publish_investment_activity_title);
    }



    @Override
    protected void initListener() {
        super.initListener();
        projectNameEt.addTextChangedListener(textWatcher);
        // The industry and area labels are watched too, so filling them from the filter screen or
        // the picker updates the button.
        industryTv.addTextChangedListener(textWatcher);
        areaTv.addTextChangedListener(textWatcher);
        companyEt.addTextChangedListener(textWatcher);
        dutyEt.addTextChangedListener(textWatcher);
        contactNameEt.addTextChangedListener(textWatcher);
        // The remark field is not watched, since checkData does not need it.
        phoneEt.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initView() {
        // A tap on the matching address copies it to the clipboard and shows a hint.
        TextClickHelper.setKeywordClickable(introTv, mailPattern, new TextClickSpan(new
                OnTextViewClickListener() {
                    @Override
                    public void clickTextView() {
                        ClipboardManager clipboardManager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText("invest@mail.example");
                        makeToast(R.string.umeng_share_platform_copy_hint);
                    }

                    @Override
                    public void setStyle(TextPaint textPaint) {
                        // Draws the tappable address in a fixed color with no underline.
                        textPaint.setColor(0xffe69b02);
                        textPaint.setUnderlineText(false);
                    }
                }));
    }


    protected void checkData() {
        // Re-reads every field on each change, so the check always sees the current text.
        initFormData();
        // If any one of these is empty, for example only the phone, the button gets the off
        // background.
        if (!TextUtils.isEmpty(projectName) && !TextUtils.isEmpty(industry)
                && !TextUtils.isEmpty(area) && !TextUtils.isEmpty(duty)
                && !TextUtils.isEmpty(company) && !TextUtils.isEmpty(contactName)
                && !TextUtils.isEmpty(phone)) {
            submitBtn.setBackgroundResource(R.drawable.login_activity_login_btn_selector);
        } else {
            submitBtn.setBackgroundResource(R.drawable.login_activity_login_btn_off_bg);

        }
    }

    protected void initFormData() {
        // Copies the visible text into fields; prepareRequestParams reads these, so this must run
        // before it.
        projectName = projectNameEt.getText().toString();
        industry = industryTv.getText().toString();
        area = areaTv.getText().toString();
        company = companyEt.getText().toString();
        duty = dutyEt.getText().toString();
        contactName = contactNameEt.getText().toString();
        phone = phoneEt.getText().toString();
        remark = remarkEt.getText().toString();
    }


    @Click(R.id.industry_tv)
    protected void openIndustryFilterActivity() {
        // Request code 1; the chosen industry comes back in onActivityResult.
        IndustryFilterActivity_.intent(this).startForResult(1);
    }


    @Click(R.id.area_tv)
    protected void openRegionPickerWindow() { //open city picker window
        RegionPickerPopupWindow win = new RegionPickerPopupWindow(this);
        win.setOnSubmitTvClickListener(new RegionPickerPopupWindow.OnSubmitTvClickListener() {
            @Override
            public void onSubmitTvClick(Region province, Region city, Region district) {
                areaTv.setText(RegionPickerPopupWindow.getAddress(province, city, district));
                // The Region objects must be non-null; their ids and the label go into the request.
                provinceId = province.getId();
                // The region ids are stored apart from the label, because the request needs the
                // ids.
                cityId = city.getId();
                districtId = district.getId();
            }
        });
        win.show();

    }


    @Click(R.id.submit_btn)
    protected void submit() {
        initFormData();
        // Each submit builds a new object instead of reusing an earlier one.
        InvestmentPublication temp = new InvestmentPublication();
        prepareRequestParams(temp);

        publishAction.publishInvestment(temp, new LoginCallBackListener<PublicationResponseHandler>() {
            @Override
            public void onSuccess(PublicationResponseHandler handler) {
                InvestmentPublication publication = (InvestmentPublication) handler.getParsedItem();
                // The request holds the industry ids only, so the shown area and industry names are
                // copied onto the returned item for the result page.
                publication.setProjectArea(areaTv.getText().toString());
                publication.setProjectIndustries(industryTv.getText().toString());
                // The result page receives the server's item, not the local request object.
                PublishInvestmentResultActivity_.intent(PublishInvestmentActivity.this).publication(publication).start();
                // Closes the form, so going back from the result page does not return to it.
                finish();

            }
        });
    }


    /**
     * Copies the cached form fields and ids onto the given object and returns that same object;
     * industry names are not set here.
     */
    protected InvestmentPublication prepareRequestParams(InvestmentPublication publication) {

        publication.setProjectName(projectName);
        publication.setProjectIndustryIds(industryIds);
        publication.setProvinceId(provinceId);
        publication.setCityId(cityId);
        publication.setDistrictId(districtId);
        publication.setProjectArea(area);
        publication.setCompany(company);
        publication.setDuty(duty);
        publication.setContact(contactName);
        publication.setPhone(phone);
        publication.setRemark(remark);
        return publication;

    }
}
