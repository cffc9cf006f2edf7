/*
 * Click listener that runs the subclass's doAfterLoginToUmeng only once it has a logged-in Umeng
 * community user. If CommonUtils already reports a login, the stored user is passed at once.
 * Otherwise the community SDK login starts; its listener forwards the resulting user on status
 * code 0 and only logs any other code. A click with a null view does nothing.
 */
package com.drasatro.merchant.listener;

import android.content.Context;
import android.view.View;

import com.drasatro.merchant.activity.login.MerchantLoginActivity_;
import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.util.LogHelper;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.utils.CommonUtils;

public abstract class LoginToUmengOnViewClickListener implements View.OnClickListener {
	@Override
	public void onClick(View view) {
		if(view != null) {
			final Context context = view.getContext();
			if(CommonUtils.isLogin(context)) {//如果已经登录
				CommUser commU = CommonUtils.getLoginUser(context);
				doAfterLoginToUmeng(commU);
			} else {
				CommunitySDK commSdk = CommunityFactory.getCommSDK(context);
				final Config_ config = new Config_(context);
				commSdk.login(context, new LoginListener() {
					@Override
					public void onStart() {
						// When the SDK login starts and the app's own config says the merchant is
						// not logged in, the merchant login screen opens.
						if(!config.isLogin().get()) {
							MerchantLoginActivity_.intent(context).start();
						}
					}
					
					@Override
					public void onComplete(int stCode, CommUser commUser) {
						if(stCode == 0) {//登录成功之后，执行点击事件
							doAfterLoginToUmeng(commUser);
						} else {
							LogHelper.d("statusCode:" + stCode);
						}
					}
				});
			}
		}
	}
	
	public abstract void doAfterLoginToUmeng(CommUser commUser);
}
