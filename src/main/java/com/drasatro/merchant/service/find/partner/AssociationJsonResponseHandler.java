/*
 * Converts one JSON object from a server reply into an Association by copying its name, cover URL
 * and file URL, each only when the inherited hasKeyValue check passes for that key, so a missing
 * key leaves that setter uncalled.
 */
package com.drasatro.merchant.service.find.partner;

import com.drasatro.merchant.entity.Association;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class AssociationJsonResponseHandler extends JsonResponseHandler<Association> {
	
	private static final String JSON_KEY_NAME = "name";

	private static final String JSON_KEY_COVER = "coverUrl";
	
	private static final String JSON_KEY_URL = "fileUrl";
	
	/**
	 * The JSON key coverUrl goes to setCover and fileUrl goes to setUrl.
	 */
	@Override
	protected Association parseItem(JSONObject item) throws JSONException {
		Association association = new Association();
		if (hasKeyValue(item, JSON_KEY_NAME)) {
			association.setName(item.getString(JSON_KEY_NAME));
		}
		if (hasKeyValue(item, JSON_KEY_COVER)) {
			association.setCover(item.getString(JSON_KEY_COVER));
		}
		if (hasKeyValue(item, JSON_KEY_URL)) {
			association.setUrl(item.getString(JSON_KEY_URL));
		}
		return association;
	}

}
