/*
 * Fetches the news-module configuration with the READ_CACHE_ONLY_OFFLINE strategy and merges
 * display data into the nationwide module list. It saves six nationwide news URL ids into Config_
 * and then syncs the opened districts into the local database. parser performs every step in one
 * call. Both getters return null until parser has completed once.
 */
package com.drasatro.merchant.service.NewsModule;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.CityTreeElement;
import com.drasatro.merchant.entity.NewsModule;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;
import com.selvovex.android.rpc.SelvovexServiceImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsModuleServiceImpl extends MerchantServiceImpl {

	protected static final String JSON_KEY_NATIONWIDE = "nationwide";
	protected static final String JSON_KEY_MODULE = "module";
	protected static final String JSON_KEY_DISTRICT_OPEN = "district_open";

	private DatabaseManager dbManager;

	private List<NewsModule> nationwideModuleList;
	private Map<String, NewsModule> nationwideModuleMap;
	private Map<String, NewsModule> allModuleMap;
	private List<CityTreeElement> openedElementList;

	public NewsModuleServiceImpl(Context context, Config_ config) {
		super(context, config);

		dbManager = DatabaseManager.getInstance(context);
	}

	public void parser() throws Exception {
		String responseString = sendGetRequest(Urls.getNewsModuleIdUrl(), null,
				SelvovexServiceImpl.ReadCacheStrategy.READ_CACHE_ONLY_OFFLINE, 0);
		// Everything is read from the "result" object. If that key is missing, JSONException ends
		// parser before any field changes.
		JSONObject jsonObject = new JSONObject(responseString).getJSONObject("result");
		if (jsonObject.has(JSON_KEY_MODULE)) {
			// Used only as a lookup of icon, name and view model by module id. newsUrlId is
			// cleared because parserNewsModule fills it from "id".
			allModuleMap = new HashMap<String, NewsModule>();

			JSONArray allModuleArray = jsonObject.getJSONArray(JSON_KEY_MODULE);
			List<NewsModule> allModuleList = NewsModuleJsonResponseHandler.parserNewsModules(allModuleArray);
			for (NewsModule newsModule : allModuleList) {
				newsModule.setNewsUrlId(null);
				allModuleMap.put(newsModule.getId(), newsModule);
			}
		}
		
		if (jsonObject.has(JSON_KEY_NATIONWIDE)) {
			JSONArray nationwideArray = jsonObject.getJSONArray(JSON_KEY_NATIONWIDE);
			nationwideModuleList = NewsModuleJsonResponseHandler.parserNewsModules(nationwideArray);
		}
		
		// Each nationwide entry keeps its own newsUrlId and takes icon, name and viewModel from
		// the module with the same id. Both "module" and "nationwide" must have been read at least
		// once. A nationwide id missing from allModuleMap makes temp null and throws.
		for (NewsModule newsModule : nationwideModuleList) {
			NewsModule temp = allModuleMap.get(newsModule.getId());
			newsModule.setIconUrl(temp.getIconUrl());
			newsModule.setName(temp.getName());
			newsModule.setViewModel(temp.getViewModel());
		}

		// 保存数据
		 config.edit()
				.economyNewsUrlId().put(nationwideModuleList.get(0).getNewsUrlId())
				.policyNewsUrlId().put(nationwideModuleList.get(1).getNewsUrlId())
				.investorNewsUrlId().put(nationwideModuleList.get(2).getNewsUrlId())
				.thesisNewsUrlId().put(nationwideModuleList.get(3).getNewsUrlId())
				.conferenceNewsUrlId().put(nationwideModuleList.get(4).getNewsUrlId())
				.otherParkNewsUrlId().put(nationwideModuleList.get(5).getNewsUrlId())
				.apply();

		// Reached only after the config save, which takes nationwide entries 0 to 5 in order as
		// economy, policy, investor, thesis, conference and other park. With fewer than six
		// entries it throws before this step. Unlike the earlier keys, "district_open" is
		// required.
		JSONArray jsonArray = jsonObject.getJSONArray(JSON_KEY_DISTRICT_OPEN);

		// A fresh handler is created on each run because its element list accumulates across
		// parses.
		DistrictJsonResponseHandler districtJsonResponseHandler = new DistrictJsonResponseHandler();

		openedElementList = districtJsonResponseHandler.parserDistricts(jsonArray);
		// Districts already in the database are updated and new ones are inserted. How a match is
		// decided is left to DatabaseManager.
		for (CityTreeElement element : openedElementList) {
			if (dbManager.isDistrictExist(element)) {
				dbManager.updateDistrictOpen(element);
			} else {
				dbManager.addDistrict(element);
			}
		}
	}

	private void parserAllModule() {
	}

	public List<CityTreeElement> getOpenedElementList() {
		return openedElementList;
	}

	public List<NewsModule> getNationwideModuleList() {
		return nationwideModuleList;
	}

}
