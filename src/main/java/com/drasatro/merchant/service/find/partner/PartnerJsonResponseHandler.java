/*
 * Converts one JSON object from a server reply into a Partner, copying up to eight fields, each
 * only when the inherited hasKeyValue check passes for its key. Several JSON keys map to setters
 * with other names, and these key names are the form fields PartnerServiceImpl sends back when
 * saving.
 */
package com.drasatro.merchant.service.find.partner;

import com.drasatro.merchant.entity.Partner;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class PartnerJsonResponseHandler extends JsonResponseHandler<Partner> {
	
	private static final String JSON_KEY_ID = "id";
	
	private static final String JSON_KEY_MEMBER_ID = "memberId";

	private static final String JSON_KEY_REAL_NAME = "realName";
	
	private static final String JSON_KEY_MAIL = "email";
	
	private static final String JSON_KEY_COMPANY = "company";
	
	private static final String JSON_KEY_JOB = "job";
	
	private static final String JSON_KEY_PHONE = "phone";
	
	private static final String JSON_KEY_APPROVAL_STATUS = "approvalStatus";
	
	@Override
	protected Partner parseItem(JSONObject item) throws JSONException {
		Partner partner = new Partner();
		if (hasKeyValue(item, JSON_KEY_ID)) {
			partner.setId(item.getString(JSON_KEY_ID));
		}
		if (hasKeyValue(item, JSON_KEY_MEMBER_ID)) {
			partner.setMemberId(item.getString(JSON_KEY_MEMBER_ID));
		}
		if (hasKeyValue(item, JSON_KEY_REAL_NAME)) {
			// The JSON key realName is stored as the member name, and job below is stored as the
			// duty.
			partner.setMemberName(item.getString(JSON_KEY_REAL_NAME));
		}
		if (hasKeyValue(item, JSON_KEY_MAIL)) {
			partner.setMail(item.getString(JSON_KEY_MAIL));
		}
		if (hasKeyValue(item, JSON_KEY_COMPANY)) {
			partner.setCompany(item.getString(JSON_KEY_COMPANY));
		}
		if (hasKeyValue(item, JSON_KEY_JOB)) {
			partner.setDuty(item.getString(JSON_KEY_JOB));
		}
		if (hasKeyValue(item, JSON_KEY_PHONE)) {
			partner.setPhone(item.getString(JSON_KEY_PHONE));
		}
		if (hasKeyValue(item, JSON_KEY_APPROVAL_STATUS)) {
			// Only this field is read with getInt; org.json converts a numeric string, but any
			// non-numeric value throws JSONException out of parseItem.
			partner.setApprovalStatus(item.getInt(JSON_KEY_APPROVAL_STATUS));
		}
		return partner;
	}

}
