/*
 * Maps one investor JSON object onto an Investor, reading each field only when hasKeyValue finds
 * its key. Server names such as phone_number, job_title and category_name feed the phone, duty and
 * industry setters, and the numeric isCollect flag becomes a boolean.
 */
package com.drasatro.merchant.service.directory;

import com.drasatro.merchant.entity.Investor;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestorDirectoryJsonResponseHandler extends JsonResponseHandler<Investor>  {
	
	protected static final String JSON_KEY_ID = "id";
	
	protected static final String JSON_KEY_CUSTOMER_ID = "customer_id";

	protected static final String JSON_KEY_NAME = "name";

	protected static final String JSON_KEY_TEL = "phone_number";

	protected static final String JSON_KEY_COMPANY = "company";

	protected static final String JSON_KEY_INDUSTRY = "category_name";

	protected static final String JSON_KEY_DUTY = "job_title";

	protected static final String JSON_KEY_IS_COLLECT = "isCollect";
	

	@Override
	protected Investor parseItem(JSONObject json) throws JSONException {
		Investor investor = new Investor();
		if (hasKeyValue(json, JSON_KEY_CUSTOMER_ID)) {
			investor.setId(json.getInt(JSON_KEY_CUSTOMER_ID));
		}
		// Both customer_id and id feed setId. Because id is read second, it wins when both are
		// present: {"customer_id":7,"id":3} gives id 3.
		if (hasKeyValue(json, JSON_KEY_ID)) {
			investor.setId(json.getInt(JSON_KEY_ID));
		}
		if (hasKeyValue(json, JSON_KEY_NAME)) {
			investor.setName(json.getString(JSON_KEY_NAME));
		}
		if (hasKeyValue(json, JSON_KEY_TEL)) {
			investor.setPhoneNumber(json.getString(JSON_KEY_TEL));
		}
		if (hasKeyValue(json, JSON_KEY_COMPANY)) {
			investor.setCompany(json.getString(JSON_KEY_COMPANY));
		}
		if (hasKeyValue(json, JSON_KEY_DUTY)) {
			investor.setDuty(json.getString(JSON_KEY_DUTY));
		}
		if (hasKeyValue(json, JSON_KEY_INDUSTRY)) {
			investor.setIndustry(json.getString(JSON_KEY_INDUSTRY));
		}
		if(hasKeyValue(json,JSON_KEY_IS_COLLECT)){
			// Any nonzero value, such as 1 or 2, marks the investor as collected, and only 0
			// clears it. An absent key leaves the default.
			int isCollect = json.getInt(JSON_KEY_IS_COLLECT);
			if(isCollect == 0){
				investor.setIsCollect(false);
			}else{
				investor.setIsCollect(true);
			}
		}
		return investor;
	}
}
