/*
 * Fetches a merchant member by nickname through GetMemberInfoServiceImpl on a background
 * AsyncTask. The openMemberInfoActivity methods build on that fetch and open MemberInfoActivity_
 * with the parsed member once it succeeds.
 */
package com.drasatro.merchant.action.member;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.drasatro.merchant.action.base.BaseAction;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.activity.member.account.MemberInfoActivity_;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.service.login.GetMemberInfoServiceImpl;
import com.drasatro.merchant.service.login.MemberJsonHandler;

public class GetMemberInfoActionImpl extends BaseAction {

	private GetMemberInfoServiceImpl getMemberInfoService;

	public GetMemberInfoActionImpl(Context context) {
		super(context);
		getMemberInfoService = new GetMemberInfoServiceImpl(context);
	}

	/** 获取商户会员Json */
	public void getMerchantMember(
			final String nickname,
			final LoginCallBackListener<MemberJsonHandler> listener) {
        // A null or empty nickname starts no task, so the listener is never called at all.
        if(!TextUtils.isEmpty(nickname)){
        	new AsyncTask<Void, Void, MemberJsonHandler>() {

    			@Override
    			protected MemberJsonHandler doInBackground(Void... params) {
    				return getMemberInfoService.getMerchantMember(nickname);
    			}

    			@Override
    			protected void onPostExecute(MemberJsonHandler memberJsonHandler) {
    				super.onPostExecute(memberJsonHandler);
    				postExecuteWithQtoken(listener, memberJsonHandler);
    			}

    		}.execute();
        }
	}

	/** 打开用户详情页 */
	public void openMemberInfoActivity(Member member) {
		// member must not be null, or getNickname throws a NullPointerException.
		openMemberInfoActivity(member.getNickname());
	}

	public void openMemberInfoActivity(String nickname) {
		getMerchantMember(nickname, new LoginCallBackListener<MemberJsonHandler>() {

			@Override
			public void onSuccess(MemberJsonHandler t) {
				// Only onSuccess is overridden. The parsed member travels to the activity as the
				// "member" extra, which is started from the inherited context.
				Intent intent = new Intent(context, MemberInfoActivity_.class);
				intent.putExtra("member", t.getParsedItem());
				context.startActivity(intent);
			}

		});
	}
}
