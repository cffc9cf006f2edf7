/*
 * Converts one JSON object from a project list reply into a Project, copying up to eight fields,
 * each only when the inherited hasKeyValue check passes for its key; absent keys leave that field
 * unset. ProjectServiceImpl passes it to every request it makes and returns either its parsed
 * items or the handler itself.
 */
package com.drasatro.merchant.service.find.project;

import com.drasatro.merchant.entity.Project;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectJsonResponseHandler extends JsonResponseHandler<Project> {
	
	private static final String JSON_KEY_ID = "id";

	/**
	 * Name and industry come from projectName and industryName here, while
	 * ProjectFavoriteJsonResponseHandler reads title and industry.
	 */
	private static final String JSON_KEY_NAME = "projectName";
	
	private static final String JSON_KEY_COVER = "cover";
	
	//商家项目行业json
	private static final String JSON_KEY_INDUSTRY = "industryName";
	
	//项目合作状态Json
	private static final String JSON_KEY_COOPERATION = "projectStatus";
	
	//项目服务器端地址
	private static final String JSON_KEY_URL = "url";
	
	//项目联系人
	private static final String JSON_KEY_CONTACT = "contacts";
	
	//项目电话
	private static final String JSON_KEY_PHONE = "phone";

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
			// getInt accepts a number or a numeric string; anything else throws JSONException out
			// of parseItem.
			project.setCooperation(item.getInt(JSON_KEY_COOPERATION));
		}
		if (hasKeyValue(item, JSON_KEY_URL)) {
			project.setUrl(item.getString(JSON_KEY_URL));
		}
		if (hasKeyValue(item, JSON_KEY_CONTACT)) {
			// The contacts key is stored as the contact name.
			project.setContactName(item.getString(JSON_KEY_CONTACT));
		}
		if (hasKeyValue(item, JSON_KEY_PHONE)) {
			project.setPhone(item.getString(JSON_KEY_PHONE));
		}
		return project;
	}

}
