/*
 * Requests app update details from the server by posting the Android device-type code to the
 * update-info URL. A MerchantUpdateInfoJsonResponseHandler parses the reply, and callers read the
 * result from the handler that getUpdateInfo returns.
 */
package com.drasatro.merchant.service.basedata;

import android.content.Context;

import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

import java.util.HashMap;
import java.util.Map;

public class BaseDataService extends MerchantServiceImpl {

	public static final String DEVICE_TYPE_ANDROID = "1";

	public static final String DEVICE_TYPE_IOS = "2";

	public BaseDataService(Context context) {
		super(context);
	}

	public MerchantUpdateInfoJsonResponseHandler getUpdateInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceType", DEVICE_TYPE_ANDROID);
		MerchantUpdateInfoJsonResponseHandler handler = new MerchantUpdateInfoJsonResponseHandler();
		sendPostRequest(Urls.getMerchantUpdateInfoUrl(), params, handler);
		return handler;
	}
}
