/*
 * Generic result callback used by BaseAction.postExecute, with a success result or a failure code
 * and message.
 */
package com.drasatro.merchant.action.base;

public interface BaseCallBackListener<T> {
	public void onSuccess(T t);
	public void onFailure(int code, String message);
}
