/*
 * Flattens a nested district JSON tree into one list of CityTreeElement in post-order. The
 * children under "zone" are parsed and added before their parent. Elements with children get level
 * 1, leaves get level 2, and each element's "module" array is parsed by
 * NewsModuleJsonResponseHandler. All recursive calls append to the same elementList, so one
 * instance should parse one tree.
 */
package com.drasatro.merchant.service.NewsModule;

import android.text.TextUtils;

import com.drasatro.merchant.entity.CityTreeElement;
import com.drasatro.merchant.entity.NewsModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistrictJsonResponseHandler {

	/**
	 * Shared across the recursion and across calls. parserDistricts returns this list itself, so a
	 * second call returns the earlier elements plus the new ones.
	 */
	List<CityTreeElement> elementList = new ArrayList<CityTreeElement>();

	protected static final String JSON_KEY_DISTRICT_NAME = "name";
	protected static final String JSON_KEY_DISTRICT_PARENT = "parent";
	protected static final String JSON_KEY_BANNER = "banner";
	protected static final String JSON_KEY_DISTRICT_CHILDREN = "zone";

	protected static final String JSON_KEY_MODULE = "module";
	protected static final String JSON_KEY_NEWS_MODULE_NAME = "name";
	protected static final String JSON_KEY_NEWS_MODULE_VIEW_MODEL = "viewModel";
	protected static final String JSON_KEY_NEWS_MODULE_ICON = "icon";
	protected static final String JSON_KEY_NEWS_MODULE_URL_ID = "id";

	public List<CityTreeElement> parserDistricts(JSONArray array) throws JSONException {
		int num = array.length();
		for (int i = 0; i < num; i++) {
			parserDistrict(array.getJSONObject(i));
		}

		return elementList;
	}

	public void parserDistrict(JSONObject jsonObject) throws JSONException {
		CityTreeElement element = new CityTreeElement();

		if (hasKeyValue(jsonObject, JSON_KEY_DISTRICT_NAME)) {
			element.setName(jsonObject.getString(JSON_KEY_DISTRICT_NAME));
		}

		if (hasKeyValue(jsonObject, JSON_KEY_DISTRICT_PARENT)) {
			element.setParentName(jsonObject.getString(JSON_KEY_DISTRICT_PARENT));
		}

		if (hasKeyValue(jsonObject, JSON_KEY_BANNER)) {
			element.setBannerId(jsonObject.getInt(JSON_KEY_BANNER));
		}
		if (hasKeyValue(jsonObject, JSON_KEY_MODULE)) {
			JSONArray array = jsonObject.getJSONArray(JSON_KEY_MODULE);
			List<NewsModule> list = NewsModuleJsonResponseHandler.parserNewsModules(array);
			element.setNewsModuleList(list);
		}

		// The recursion adds the children to elementList before this element is added. For
		// example, a city with zones A and B yields [A, B, city].
		if (hasKeyValue(jsonObject, JSON_KEY_DISTRICT_CHILDREN)) {
			element.setLevel(1);

			parserDistricts(jsonObject.getJSONArray(JSON_KEY_DISTRICT_CHILDREN));

		} else {
			element.setLevel(2);
		}

		elementList.add(element);
	}

	/**
	 * True only when the key is present, is not JSON null, and its string is non-empty and not a
	 * substring of "null NULL". So "null", "NULL", "ll" and " " all count as missing.
	 */
	public static boolean hasKeyValue(JSONObject o, String key) throws JSONException {
		return !o.isNull(key) && o.has(key) && !TextUtils.isEmpty(o.getString(key))
				&& !"null NULL".contains(o.getString(key));
	}
}
