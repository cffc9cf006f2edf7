/*
 * Callback for banner queries: success receives the parsed result, failure receives a code and
 * message.
 */
package com.drasatro.merchant.action.banner;

public interface BannerActionCallBackListener<T> {
	public void onSuccess(T t);
	public void onFailure(int code, String message);
}
