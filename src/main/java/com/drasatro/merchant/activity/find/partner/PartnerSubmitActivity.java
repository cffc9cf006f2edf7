/*
 * Collects a partner application (name, phone, mail, company, duty) with a terms check box and
 * sends it through PartnerActionImpl. Fields are prefilled from the Partner extra when one is
 * given, otherwise from stored config values. Submitting first asks for confirmation, then builds
 * a Partner from the form; on success a single-button dialog posts the returned partner on the
 * EventBus under the tag "update_partner_submit_btn" and closes the screen. VerifyHelper switches
 * the submit button's background as the form becomes complete or incomplete, and the terms text
 * carries a clickable span that opens the partner terms page.
 */
package com.drasatro.merchant.activity.find.partner;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.find.PartnerActionImpl;
import com.drasatro.merchant.activity.web.WebViewActivity_;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.entity.Partner;
import com.drasatro.merchant.service.Urls;
import com.drasatro.merchant.service.find.partner.PartnerJsonResponseHandler;
import com.drasatro.merchant.util.VerifyHelper;
import com.drasatro.merchant.wdigets.dialog.MerchantDialog;
import com.drasatro.merchant.wdigets.dialog.SingleBtnDialog;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_partner_apply)
public class PartnerSubmitActivity extends MerchantActivity
{
	@ViewById(R.id.real_name_et)
	protected EditText realNameEt;
	@ViewById(R.id.phone_et)
	protected EditText phoneEt;
	@ViewById(R.id.mail_et)
	protected EditText mailEt;
	@ViewById(R.id.company_et)
	protected EditText companyEt;
	@ViewById(R.id.duty_et)
	protected EditText dutyEt;
	@ViewById(R.id.terms_check_box)
	protected CheckBox termsCheckBox;
	@ViewById(R.id.submit_btn)
	protected Button submitBtn;
	@ViewById(R.id.terms_tv)
	protected TextView termsTv;

	@Extra
	protected Partner mPartner;

	private String name;
	private String phone;
	private String duty;
	private String company;

	/**
	 * Created in onCreate with this activity and used only by submitPartnerInfo.
	 */
	private PartnerActionImpl partnerAction;

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		partnerAction = new PartnerActionImpl(this);
	}

	@Override
	protected void initView ()
	{
		super.initView();
		setTermsTvSpan();
	}

	@Override
	protected void initListener ()
	{
		super.initListener();
		// Watches the five fields and the check box; the callbacks only swap the submit button's
		// background between the active selector and the off background.
		VerifyHelper.addFormDataWatcher(new VerifyHelper.CheckDataListener()
		{
			@Override
			public void onComplete ()
			{
				submitBtn.setBackgroundResource(R.drawable.login_activity_login_btn_selector);
			}

			@Override
			public void onUnComplete ()
			{
				submitBtn.setBackgroundResource(R.drawable.login_activity_login_btn_off_bg);
			}
		}, realNameEt, phoneEt, mailEt, companyEt, dutyEt, termsCheckBox);
	}

	@Override
	protected void initData ()
	{
		super.initData();
		titleTv.setText(R.string.partner_guide_activity_title);
		// No extra means a new application, prefilled from the saved profile values; otherwise the
		// existing application's values are shown for editing.
		if (mPartner == null) {
			realNameEt.setText(config.memberRealName().get());
			phoneEt.setText(config.phone().get());
			mailEt.setText(config.memberMail().get());
			companyEt.setText(config.company().get());
			dutyEt.setText(config.duty().get());
		} else {
			realNameEt.setText(mPartner.getMemberName());
			phoneEt.setText(mPartner.getPhone());
			mailEt.setText(mPartner.getMail());
			companyEt.setText(mPartner.getCompany());
			dutyEt.setText(mPartner.getDuty());
		}

	}

	/**
	 * Nothing is sent from this click; submitPartnerInfo runs only from the dialog's positive
	 * button.
	 */
	@Click(2131361929)
	protected void showConfirmDialog ()
	{
		new MerchantDialog.Builder(this)
				.setTitle(R.string.partner_submit_activity_confirm_dialog_title)
				.setContent(R.string.partner_submit_activity_confirm_dialog_content)
				.setPositiveBtnTxt(R.string.partner_submit_activity_confirm_dialog_positive_btn)
				.setNegativeBtnTxt(R.string.partner_submit_activity_confirm_dialog_negative_btn)
				.setPositiveBtnClickListener(new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick (DialogInterface dialog, int which)
					{
						submitPartnerInfo();
					}
				})
				.create()
				.show();
	}

	protected void submitPartnerInfo ()
	{
		Partner partner = getFormData();

		// The terms check box state is passed separately from the Partner; only onSuccess is
		// overridden here, so this screen reacts only to a successful response.
		partnerAction.submitPartnerInfo(partner, termsCheckBox.isChecked(), new LoginCallBackListener<PartnerJsonResponseHandler>()
		{
			@Override
			public void onSuccess (PartnerJsonResponseHandler handler)
			{
				// The partner parsed from the response, not the form copy, is what gets posted
				// later.
				showResultDialog(handler.getParsedItem());
			}
		});
	}

	private void showResultDialog (final Partner partner)
	{
		new SingleBtnDialog.Builder(this)
				.setTitle(R.string.partner_submit_activity_result_dialog_title)
				.setContent(R.string.partner_submit_activity_result_dialog_content)
				.setConfirmTxt(R.string.partner_submit_activity_result_dialog_confirm_btn)
				.setCancelBtnVisibility(false)
				.setPositiveBtnClickListener(new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick (DialogInterface dialog, int which)
					{
						// Subscribers registered for this tag receive the updated partner before
						// this screen closes.
						EventBus.getDefault().post(partner, "update_partner_submit_btn");
						finish();
					}
				})
				.create()
				.show();
	}

	private Partner getFormData ()
	{
		Partner partner = new Partner();

		// A new application leaves the id unset; an edit carries over the existing non-empty id so
		// it refers to the same record.
		if (mPartner != null && !TextUtils.isEmpty(mPartner.getId())) {
			partner.setId(mPartner.getId());
		}

		// Values are taken as typed, without trimming.
		partner.setMemberName(realNameEt.getText().toString());
		partner.setMail(mailEt.getText().toString());
		partner.setPhone(phoneEt.getText().toString());
		partner.setCompany(companyEt.getText().toString());
		partner.setDuty(dutyEt.getText().toString());

		return partner;
	}

	/**
	 * 设置服务条款文本富文本
	 * 需要在应用中点击跳转至网页；
	 */
	private void setTermsTvSpan ()
	{
		String terms = getString(R.string.partner_submit_activity_terms);
		final String toEdit = getString(R.string.partner_submit_activity_terms_span);
		final String url = Urls.getPartnerTermsUrl();

		int start = terms.indexOf(toEdit);
		int end = start + toEdit.length();

		SpannableString spanText = new SpannableString(terms);
		spanText.setSpan(new ClickableSpan()
		{
			@Override
			public void updateDrawState (TextPaint ds) {
				// Draws the clickable part underlined and orange so it reads as a link.
				ds.setUnderlineText(true);
				ds.setColor(getResources().getColor(R.color.orange));
			}

			@Override
			public void onClick (View widget)
			{
				// The span text doubles as the web page title.
				WebViewActivity_.intent(PartnerSubmitActivity.this).title(toEdit).url(url).start();
			}
		}, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		termsTv.setText(spanText);
		// Without LinkMovementMethod, the ClickableSpan never receives taps.
		termsTv.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
