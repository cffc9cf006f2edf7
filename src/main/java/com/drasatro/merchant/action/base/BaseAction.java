/*
 * Shared base for action classes: it holds the context and the config from ServiceFactory, posts
 * toasts to the main thread and turns a JsonResponseHandler into listener callbacks. Subclasses
 * call postExecute for plain listeners. They call postExecuteWithQtoken for a
 * LoginCallBackListener, which treats code or status 101 as a login timeout.
 */
package com.drasatro.merchant.action.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.service.ServiceFactory;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

public class BaseAction {

	/**
	 * Bound to the main looper, so toasts posted here show on the UI thread even when makeToast is
	 * called from a background thread. It is static, so every action shares it.
	 */
	protected static Handler mUIHandler = new Handler(Looper.getMainLooper());
	protected Context context;
	protected Config_ config;

	public BaseAction(Context context) {
		this.context = context;
		config = ServiceFactory.getConfig();
	}

	protected void makeToast(final String msg) {
		mUIHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(msg)) {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	protected void makeToast(final int resId) {
		mUIHandler.post(new Runnable() {
			@Override
			public void run() {
				// Looks up the string only so that no toast is shown when the resource text is
				// empty.
				if (!TextUtils.isEmpty(context.getString(resId))) {
					Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 显示网络错误信息
	 */
	protected void showNetUnavailableToast() {
		makeToast(R.string.net_unavailable_hint);
	}

	protected void postExecute(BaseCallBackListener listener,
			JsonResponseHandler handler) {
		// Nothing is called when either argument is null.
		if (handler != null && listener != null) {
			if (handler.isSuccess()) {
				listener.onSuccess(handler);
			} else {
				listener.onFailure(handler.getCode(), handler.getMessage());
			}
		}
	}

	protected void postExecuteWithQtoken(LoginCallBackListener listener,
			JsonResponseHandler handler) {
		if (handler != null && listener != null) {
			if (handler.isSuccess()) {
				listener.onSuccess(handler);
			} else {
				// The handler goes to onLoginTimeOut instead of onFailure when either the code or
				// the status equals 101. For example, code 0 with status 101 still counts as a
				// timeout.
				if (handler.getCode() == 101 || handler.getStatus() == 101) {
					listener.onLoginTimeOut(context);
				} else {
					listener.onFailure(context, handler.getCode(),
							handler.getMessage());
				}
			}
		}
	}
}
