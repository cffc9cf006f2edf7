/*
 * ResponseBean JSON handler whose parseItem returns null for every object, so it yields no parsed
 * item.
 */
package com.drasatro.merchant.service;

import com.drasatro.merchant.entity.ResponseBean;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleJsonResponseHandler extends JsonResponseHandler<ResponseBean> {
	@Override
	protected ResponseBean parseItem(JSONObject json) throws JSONException {
		return null;
	}
}
