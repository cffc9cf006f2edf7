/*
 * Converts one JSON object into a Project, copying id, title, cover, industry, status and URL,
 * each only when the inherited hasKeyValue check passes for its key; absent keys leave that field
 * unset.
 */
package com.drasatro.merchant.service.find.project;

import com.drasatro.merchant.entity.Project;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectFavoriteJsonResponseHandler extends JsonResponseHandler<Project> {
	
	private static final String JSON_KEY_ID = "id";

	/**
	 * The title key fills the project name; ProjectJsonResponseHandler reads the name from
	 * projectName and the industry from industryName instead, so the two handlers do not read the
	 * same reply the same way.
	 */
	private static final String JSON_KEY_NAME = "title";
	
	private static final String JSON_KEY_COVER = "cover";
	
	//商家项目行业json
	private static final String JSON_KEY_INDUSTRY = "industry";
	
	//项目合作状态Json
	private static final String JSON_KEY_COOPERATION = "projectStatus";
	
	//项目服务器端地址
	private static final String JSON_KEY_URL = "url";

	@Override
	protected Project parseItem(JSONObject item) throws JSONException {
		Project project = new Project();
		if (hasKeyValue(item, JSON_KEY_ID)) {
			project.setId(item.getString(JSON_KEY_ID));
		}
		if (hasKeyValue(item, JSON_KEY_NAME)) {
			project.setName(item.getString(JSON_KEY_NAME));
		}
		if (hasKeyValue(item, JSON_KEY_COVER)) {
			project.setCover(item.getString(JSON_KEY_COVER));
		}
		if (hasKeyValue(item, JSON_KEY_INDUSTRY)) {
			project.setIndustry(item.getString(JSON_KEY_INDUSTRY));
		}
		if (hasKeyValue(item, JSON_KEY_COOPERATION)) {
			// The status is read with getInt, so a non-numeric value throws JSONException out of
			// parseItem.
			project.setCooperation(item.getInt(JSON_KEY_COOPERATION));
		}
		if (hasKeyValue(item, JSON_KEY_URL)) {
			project.setUrl(item.getString(JSON_KEY_URL));
		}
		return project;
	}

}
