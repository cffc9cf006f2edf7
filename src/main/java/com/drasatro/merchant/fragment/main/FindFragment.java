/*
 * Serves as the hub of the find tab. Each row, bound by a click annotation, starts one search
 * activity, and the header hides the back button and shows the tab title. On every resume the
 * fragment asks the partner action for the unread partner message count and updates a badge on the
 * partner row.
 */
package com.drasatro.merchant.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.SimpleCallBackListener;
import com.drasatro.merchant.action.find.PartnerActionImpl;
import com.drasatro.merchant.activity.find.conference.FindConferenceActivity_;
import com.drasatro.merchant.activity.find.friend.FindFriendActivity_;
import com.drasatro.merchant.activity.find.investment.FindInvestmentActivity_;
import com.drasatro.merchant.activity.find.park.FindParkActivity_;
import com.drasatro.merchant.activity.find.partner.FindPartnerActivity_;
import com.drasatro.merchant.activity.find.project.FindProjectActivity_;
import com.drasatro.merchant.common.MerchantFragment;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 找找
 */
@EFragment(R.layout.fragment_resource)
public class FindFragment extends MerchantFragment {
    @ViewById(R.id.partner_badge_tv)protected TextView partnerBadgeTv;
    private PartnerActionImpl partnerAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once in onCreate, so each onResume reuses the same action object for the badge
        // request.
        partnerAction = new PartnerActionImpl(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // 获取找同行未读消息数
        partnerAction.getUnreadMsgCount(new SimpleCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler value) {
                // A count of 0 hides the badge and a count of 3 shows "3". INVISIBLE rather than
                // GONE keeps the badge's space in the layout, and the text is still set while it
                // is hidden.
                partnerBadgeTv.setVisibility(value.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                // String.valueOf is needed because an int passed straight to setText would be
                // treated as a string resource id.
                partnerBadgeTv.setText(String.valueOf(value.getCount()));
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        backBtn.setVisibility(View.INVISIBLE);
        titleTv.setText(R.string.resource_fragment_title);
    }

    /**
     * 项目
     */
    @Click(R.id.search_project_rl) protected void searchProjectRl() {
        FindProjectActivity_.intent(this).start();
    }
    
    /**
     * 投资人
     */
    @Click(R.id.search_investment_rl) protected void openFindInvestmentActivity() {
        FindInvestmentActivity_.intent(this).start();
    }
    
    /**
     * 园区
     */
    @Click(R.id.search_park_rl) protected void onSearchParkRlClick() {
        FindParkActivity_.intent(this).start();
    }
    
    /**
     * 会议
     */
    @Click(R.id.conference_rl) protected void onConference() {
        FindConferenceActivity_.intent(this).start();
    }
    
    /**
     * 人脉
     */
    @Click(R.id.chance_rl) protected void onFriend() {
        FindFriendActivity_.intent(this).start();
    }
    
    /**
     * 找同行
     */
    @Click(R.id.partner_rl) protected void openPartnerActivity() {
        // Opening the partner screen does not clear the badge here; it changes only when onResume
        // fetches the count again.
        FindPartnerActivity_.intent(this).start();
    }
}
