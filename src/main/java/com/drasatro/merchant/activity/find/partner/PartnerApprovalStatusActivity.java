/*
 * Shows a partner application's review state from the Partner passed in as an extra. Approval
 * status 1, 2 and 3 each pick an image plus a title and body text; a null partner or any other
 * status leaves the views as the layout defines them. One click handler reopens the submission
 * form with the same partner and closes this screen, and another places a phone call through
 * TelHelper.
 */
package com.drasatro.merchant.activity.find.partner;

import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.entity.Partner;
import com.drasatro.merchant.util.TelHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_partner_approval_status)
public class PartnerApprovalStatusActivity extends MerchantActivity
{
	@ViewById(R.id.approval_status_img)
	protected ImageView approvalStatusImg;
	@ViewById(R.id.desc_title_tv)
	protected TextView descTitleTv;
	@ViewById(R.id.desc_content_tv)
	protected TextView descContentTv;
	@Extra
	protected Partner partner;

	@Override
	protected void initView ()
	{
		super.initView();

		if (partner != null) {
			// Only the three listed codes change the views; there is no default case, so unknown
			// codes show the layout's own contents.
			switch (partner.getApprovalStatus()) {
				case 1:
					approvalStatusImg.setImageResource(R.drawable.approval_status_verifying_img);
					descTitleTv.setText(R.string.partner_approval_status_activity_verifying_desc_title);
					descContentTv.setText(R.string.partner_approval_status_activity_verifying_desc_content);
					break;
				case 2:
					approvalStatusImg.setImageResource(R.drawable.approval_status_approval_img);
					descTitleTv.setText(R.string.partner_approval_status_activity_approval_desc_title);
					descContentTv.setText(R.string.partner_approval_status_activity_approval_desc_content);
					break;
				case 3:
					approvalStatusImg.setImageResource(R.drawable.approval_status_refused_img);
					descTitleTv.setText(R.string.partner_approval_status_activity_refused_desc_title);
					descContentTv.setText(R.string.partner_approval_status_activity_refused_desc_content);
					break;
			}
		}
	}

	@Override
	protected void initData ()
	{
		super.initData();
		titleTv.setText(R.string.partner_approval_status_activity_title);
	}

	@Click(2131361929)
	protected void updatePartnerInfo ()
	{
		// Passing the partner makes the form prefill from it and keep its id; finish() removes
		// this status screen so going back does not return to it.
		PartnerSubmitActivity_.intent(this).mPartner(partner).start();
		finish();
	}

	@Click(R.id.tel_tv)
	protected void onTelTvClick ()
	{
		TelHelper.call(this);
	}
}
