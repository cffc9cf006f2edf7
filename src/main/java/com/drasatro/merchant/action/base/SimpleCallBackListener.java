/*
 * Base listener that shows the failure message through ToastHelper unless the code is 101.
 * SimpleJsonResponseHandler here is a type parameter, not the class.
 */
package com.drasatro.merchant.action.base;

import com.drasatro.merchant.util.ToastHelper;

public abstract class SimpleCallBackListener<SimpleJsonResponseHandler>
		implements BaseCallBackListener<SimpleJsonResponseHandler> {

	@Override
	public abstract void onSuccess(SimpleJsonResponseHandler t);

	@Override
	public void onFailure(int code, String message) {
		if (code != 101) {
			ToastHelper.show(message);
		}
	}

}
