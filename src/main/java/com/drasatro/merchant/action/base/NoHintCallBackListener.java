/*
 * Base listener whose failure callback does nothing, so failures stay silent. JsonResponseHandler
 * here is a type parameter, not the class.
 */
package com.drasatro.merchant.action.base;

public abstract class NoHintCallBackListener<JsonResponseHandler>
		implements BaseCallBackListener<JsonResponseHandler> {

	@Override
	public abstract void onSuccess(JsonResponseHandler t);

	@Override
	public void onFailure(int code, String message) {

	}

}
