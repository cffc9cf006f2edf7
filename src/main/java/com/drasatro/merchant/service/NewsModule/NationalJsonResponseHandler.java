/*
 * Reads a JSON array into a map from module id to news URL id. Separately, it can store one URL id
 * in the Config_ preference matching a known module id. parseItem returns null, so the inherited
 * per-item parsing yields nothing useful here. The map is written to config only if a caller
 * passes each entry to saveToConfig.
 */
package com.drasatro.merchant.service.NewsModule;

import com.drasatro.merchant.common.Config_;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NationalJsonResponseHandler extends JsonResponseHandler {

	private Config_ config;
	
	public NationalJsonResponseHandler(Config_ config) {
		this.config = config;
	}

	private String JSON_KEY_MODULE_ID = "moduleId";
	private String JSON_KEY_URL_ID = "id";
	private String JSON_KEY_NAME = "name";

	@Override
	protected Serializable parseItem(JSONObject jsonObject) throws JSONException {
		return null;
	}

	public Map<String, String> parserNationalModule(JSONArray array) throws Exception {
		int num = array.length();
		Map<String, String> nationalMap = new HashMap<String, String>();
		for (int i = 0; i < num; i++) {
			JSONObject jsonObject = array.getJSONObject(i);
			// Entries lacking either key are skipped. If a moduleId repeats, the last urlId read
			// wins.
			if (hasKeyValue(jsonObject, JSON_KEY_MODULE_ID) && hasKeyValue(jsonObject, JSON_KEY_URL_ID)) {
				String moduleId = jsonObject.getString(JSON_KEY_MODULE_ID);
				String urlId = jsonObject.getString(JSON_KEY_URL_ID);
				nationalMap.put(moduleId, urlId);
			}
		}
		
		return nationalMap;
	}
	
	/**
	 * Each matching case applies its own edit at once. An unlisted moduleId reaches the default
	 * branch and leaves config unchanged.
	 */
	public void saveToConfig(String moduleId, String urlId){
		switch (moduleId){
			case "110000035":
				config.edit().investorNewsUrlId().put(urlId).apply();
				break;
			case "110000038":
				config.edit().conferenceNewsUrlId().put(urlId).apply();
				break;
			case "110000041":
				config.edit().otherParkNewsUrlId().put(urlId).apply();
				break;
			case "110012039":
				config.edit().economyNewsUrlId().put(urlId).apply();
				break;
			case "110012040":
				config.edit().policyNewsUrlId().put(urlId).apply();
				break;
			case "110012045":
				config.edit().thesisNewsUrlId().put(urlId).apply();
				break;
			default:
				break;
			
		}
	}
}
