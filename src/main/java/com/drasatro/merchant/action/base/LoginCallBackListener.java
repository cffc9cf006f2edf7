/*
 * Callback for requests that go through BaseAction.postExecuteWithQtoken, which calls
 * onLoginTimeOut on code or status 101 and onFailure otherwise. Both callbacks show a default
 * toast.
 */
package com.drasatro.merchant.action.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.login.ChooseActivity_;
import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.service.ServiceFactory;

public abstract class LoginCallBackListener<T> {
	public abstract void onSuccess(T t);

	public void onFailure(Context context, int code, String message) {
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	public void onLoginTimeOut(Context context) {
		Toast.makeText(context, R.string.login_time_out_hint,
				Toast.LENGTH_SHORT).show();
		Config_ config = ServiceFactory.getConfig();
		// Clears the stored login flag before opening ChooseActivity_, so the config marks the
		// user as logged out.
		config.edit().isLogin().put(false).apply();
		ChooseActivity_.intent(context).extra("requestCode", 101)
				.startForResult(1);
	}
}
