/*
 * Shows the partner guide with the total partner count and a submit button whose text, color and
 * tap behaviour follow the user's application state. onCreate builds the action object and
 * registers on the default EventBus, and onDestroy unregisters. initView asks for the user's own
 * partner record and initData asks for the count, both through callbacks. switchSubmitBtnStatus
 * maps the record's approval status to a button style, and it runs again whenever an event tagged
 * update_partner_submit_btn delivers a Partner.
 */
package com.drasatro.merchant.fragment.find.partner;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.base.SimpleCallBackListener;
import com.drasatro.merchant.action.find.PartnerActionImpl;
import com.drasatro.merchant.activity.find.partner.PartnerSubmitActivity_;
import com.drasatro.merchant.common.MerchantFragment;
import com.drasatro.merchant.entity.Partner;
import com.drasatro.merchant.service.find.partner.PartnerJsonResponseHandler;
import com.drasatro.merchant.util.text.FontHelper;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 找同行指引
 */
@EFragment(R.layout.fragment_partner_guide)
public class PartnerGuideFragment extends MerchantFragment {
    
    @ViewById(R.id.submit_btn)
    protected Button submitBtn;
    @ViewById(R.id.partner_count_tv)
    protected TextView partnerCountTv;
    private PartnerActionImpl partnerAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        partnerAction = new PartnerActionImpl(getActivity());
        // Registration is paired with the unregister in onDestroy so the subscriber method stops
        // receiving events once the fragment is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        super.initView();
        partnerAction.getPartnerInfo(new LoginCallBackListener<PartnerJsonResponseHandler>() {
            @Override
            public void onSuccess(PartnerJsonResponseHandler handler) {
                // A null record is handled by switchSubmitBtnStatus as the refused case, which
                // offers the apply screen.
                switchSubmitBtnStatus(handler.getParsedItem());
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        partnerAction.getPartnerCount(new SimpleCallBackListener<PartnerJsonResponseHandler>() {
            @Override
            public void onSuccess(PartnerJsonResponseHandler handler) {
                // String.valueOf matters here, because an int passed straight to setText would be
                // looked up as a string resource id.
                partnerCountTv.setText(String.valueOf(handler.getCount()));
            }
        });
    }

    /**
     * Null, status 3 and any status other than 1 or 2 get the refused style, which opens the
     * submit screen on tap. Status 2 gets the approved style and status 1 the verifying style, and
     * both turn clicking off. For example, status 1 shows the verifying text on gray.
     */
    private void switchSubmitBtnStatus(final Partner partner) {
        FontHelper.setBold(submitBtn);
        submitBtn.setVisibility(View.VISIBLE);
        if (partner == null) {
            setApplyBtnRefused(partner); 
        } else {
            switch (partner.getApprovalStatus()) {
                case 3:// 拒绝
                    setApplyBtnRefused(partner); 
                    break;
                case 2: // 已审核
                    setApplyBtnApproval();
                    break;
                case 1: // 未审核
                    setApplyBtnVerifying();
                    break;
                default:
                    setApplyBtnRefused(partner);
                    break;
            }
        }
    }

    private void setApplyBtnApproval() {
        submitBtn.setText(R.string.partner_guide_fragment_submit_btn_approval_status);
        submitBtn.setBackgroundColor(getResources().getColor(R.color.orange));
        submitBtn.setClickable(false);
    }

    private void setApplyBtnVerifying() {
        submitBtn.setText(R.string.partner_guide_fragment_submit_btn_verifying_status);
        submitBtn.setBackgroundColor(getResources().getColor(R.color.gray_text));
        submitBtn.setClickable(false);
    }

    /**
     * The partner, null included, is handed to the submit activity as its mPartner extra.
     */
    private void setApplyBtnRefused(final Partner partner) {
        submitBtn.setText(R.string.partner_guide_fragment_submit_btn_refused_status);
        submitBtn.setBackgroundColor(getResources().getColor(R.color.orange));
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PartnerSubmitActivity_.intent(PartnerGuideFragment.this).mPartner(partner).start();
            }
        });
    }

    /**
     * EventBus calls this for posts tagged update_partner_submit_btn, so another screen can push a
     * new Partner without this fragment fetching it again.
     */
    @Subscriber(tag="update_partner_submit_btn") protected void updateSubmitBtnStatus(Partner partner) {
        switchSubmitBtnStatus(partner);
    }
}
