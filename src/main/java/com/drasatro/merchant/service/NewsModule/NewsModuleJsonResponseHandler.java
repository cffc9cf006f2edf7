/*
 * Static parsers that turn news-module JSON into NewsModule entities, either as an ordered list or
 * as a map keyed by module id. Both collection methods pass each array element to
 * parserNewsModule. That method copies only fields accepted by hasKeyValue.
 */
package com.drasatro.merchant.service.NewsModule;

import android.text.TextUtils;

import com.drasatro.merchant.entity.NewsModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsModuleJsonResponseHandler {

	protected static final String JSON_KEY_ID = "id";
	protected static final String JSON_KEY_NEWS_MODULE_ID = "moduleId";
	protected static final String JSON_KEY_NEWS_MODULE_NAME = "name";
	protected static final String JSON_KEY_NEWS_MODULE_VIEW_MODEL = "viewModel";
	protected static final String JSON_KEY_NEWS_MODULE_ICON = "icon";
	protected static final String JSON_KEY_NEWS_MODULE_URL_ID = "id";

	public static List<NewsModule> parserNewsModules(JSONArray jsonArray) throws JSONException {
		int n = jsonArray.length();
		List<NewsModule> newsModuleList = new ArrayList<NewsModule>();
		for (int i = 0; i < n; i++) {
			NewsModule newsModule = parserNewsModule(jsonArray.getJSONObject(i));
			newsModuleList.add(newsModule);
		}
		return newsModuleList;
	}

	/**
	 * A duplicate id overwrites the earlier module. A module with no id is stored under the key
	 * null, which HashMap permits.
	 */
	public static Map<String, NewsModule> getNewsModuleMap(JSONArray jsonArray) throws JSONException {
		int n = jsonArray.length();
		Map<String, NewsModule> newsModuleMap = new HashMap<String, NewsModule>();
		for (int i = 0; i < n; i++) {
			NewsModule newsModule = parserNewsModule(jsonArray.getJSONObject(i));
			newsModuleMap.put(newsModule.getId(), newsModule);
		}
		return newsModuleMap;
	}

	public static NewsModule parserNewsModule(JSONObject jsonObject) throws JSONException {
		NewsModule newsModule = new NewsModule();

		// 由于JSON_KEY_NEWS_MODULE_ID与JSON_KEY_ID字段重复
		if (hasKeyValue(jsonObject, JSON_KEY_ID)) {
			newsModule.setId(jsonObject.getString(JSON_KEY_ID));
		}

		// Because this runs after the "id" step, "moduleId" wins when both keys are present. For
		// example, {"id":"7","moduleId":"3"} gives id 3.
		if (hasKeyValue(jsonObject, JSON_KEY_NEWS_MODULE_ID)) {
			newsModule.setId(jsonObject.getString(JSON_KEY_NEWS_MODULE_ID));
		}

		// This constant is also "id", so the same "id" value fills newsUrlId as well. In the
		// example above, newsUrlId becomes 7.
		if (hasKeyValue(jsonObject, JSON_KEY_NEWS_MODULE_URL_ID)) {
			newsModule.setNewsUrlId(jsonObject.getString(JSON_KEY_NEWS_MODULE_URL_ID));
		}

		if (hasKeyValue(jsonObject, JSON_KEY_NEWS_MODULE_NAME)) {
			newsModule.setName(jsonObject.getString(JSON_KEY_NEWS_MODULE_NAME));
		}

		if (hasKeyValue(jsonObject, JSON_KEY_NEWS_MODULE_VIEW_MODEL)) {
			newsModule.setViewModel(jsonObject.getString(JSON_KEY_NEWS_MODULE_VIEW_MODEL));
		}

		if (hasKeyValue(jsonObject, JSON_KEY_NEWS_MODULE_ICON)) {
			newsModule.setIconUrl(jsonObject.getString(JSON_KEY_NEWS_MODULE_ICON));
		}

		return newsModule;
	}

	/**
	 * Same test as DistrictJsonResponseHandler.hasKeyValue: absent keys, JSON null, empty strings
	 * and any substring of "null NULL" count as missing.
	 */
	public static boolean hasKeyValue(JSONObject o, String key) throws JSONException {
		return !o.isNull(key) && o.has(key) && !TextUtils.isEmpty(o.getString(key))
				&& !"null NULL".contains(o.getString(key));
	}

}
