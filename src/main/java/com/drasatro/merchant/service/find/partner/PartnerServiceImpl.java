/*
 * Wraps the partner calls of the merchant service: each method builds a form-parameter map, posts
 * it through the inherited sendPostRequest and returns a handler holding the outcome. All but
 * getPartnerCount send the qtoken from the shared config. getUnreadMsg parses the raw reply itself
 * into a SimpleJsonResponseHandler, while the other three pass a PartnerJsonResponseHandler to the
 * post call and return it.
 */
package com.drasatro.merchant.service.find.partner;

import android.content.Context;

import com.drasatro.merchant.entity.Partner;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.Urls;
import com.drasatro.merchant.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PartnerServiceImpl extends MerchantServiceImpl {
	
	public PartnerServiceImpl(Context context) {
		super(context);
	}
	
	public SimpleJsonResponseHandler getUnreadMsg() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("qtoken", config.qToken().get());
		
		SimpleJsonResponseHandler handler = new SimpleJsonResponseHandler();
		try {
			String response = sendPostRequest(Urls.getPartnerUnreadMsg(), params);
			JSONObject jsonResult = new JSONObject(response);
			handler.setCode(jsonResult.getInt("status"));
			handler.setMessage(jsonResult.getString("message"));
			handler.setCount(jsonResult.getInt("result"));
		} catch (JSONException e) {
			// On a JSON failure, such as a missing status key or a non-integer result, code
			// becomes 0 and message empty, while the count keeps whatever the handler already
			// held.
			handler.setCode(0);
			handler.setMessage("");
			e.printStackTrace();
		}
		LogHelper.d("getUnreadMsg:" + handler.getCount());
		return handler;
	}
	
	public PartnerJsonResponseHandler getPartnerInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("qtoken", config.qToken().get());
		
		PartnerJsonResponseHandler handler = new PartnerJsonResponseHandler();
		sendPostRequest(Urls.getPartnerUrl(), params, handler);
		return handler;
	}
	
	/**
	 * Form field names match the JSON keys PartnerJsonResponseHandler reads, so the member name
	 * goes out as realName and the duty as job; memberId and approvalStatus are not sent.
	 */
	public PartnerJsonResponseHandler submitPartnerInfo(Partner partner) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("qtoken", config.qToken().get());
		params.put("id", partner.getId());
		params.put("realName", partner.getMemberName());
		params.put("email", partner.getMail());
		params.put("company", partner.getCompany());
		params.put("job", partner.getDuty());
		params.put("phone", partner.getPhone());
		
		PartnerJsonResponseHandler handler = new PartnerJsonResponseHandler();
		sendPostRequest(Urls.getSavePartnerInfoUrl(), params, handler);
		return handler;
	}
	
	/**
	 * Unlike the other calls this sends no qtoken, only the fixed code parameter, to the
	 * basic-data URL.
	 */
	public PartnerJsonResponseHandler getPartnerCount() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", "HHR");
		
		PartnerJsonResponseHandler handler = new PartnerJsonResponseHandler();
		sendPostRequest(Urls.getBasicDataUrl(), params, handler);
		return handler;
	}

}
