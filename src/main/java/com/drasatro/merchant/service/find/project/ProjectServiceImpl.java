/*
 * Builds filtered project list requests: all three methods fill the same form map from page,
 * region ids, industry, model and keyword, leaving out any filter in its empty or default state,
 * then post it with a ProjectJsonResponseHandler. query never reads the cache and queryFromCache
 * reads it first; both post to the project list URL and return the parsed projects. fetch also
 * sends the qtoken, posts to a different URL without reading the cache and returns the handler
 * itself rather than its list.
 */
package com.drasatro.merchant.service.find.project;

import android.content.Context;
import android.text.TextUtils;

import com.drasatro.merchant.entity.Project;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectServiceImpl extends MerchantServiceImpl {
	
	public ProjectServiceImpl(Context context) {
		super(context);
	}
	
	/**
	 * Page is always sent; a region id of 0 drops that key, so provinceId 5 with cityId 0 sends
	 * provinceId but no cityId.
	 */
	public List<Project> query(int page, int provinceId, int cityId, int countyId, String industryId, int model, String keyword) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		if (provinceId != 0) {
			params.put("provinceId", String.valueOf(provinceId));
		}
		if (cityId != 0) {
			params.put("cityId", String.valueOf(cityId));
		}
		if (countyId != 0) {
			params.put("countyId", String.valueOf(countyId));
		}
		// 如果industryId不为0或null并且industryId不包含逗号
		if (industryId != null && industryId.contains(",") == false && !TextUtils.isEmpty(industryId) 
				&& !industryId.equals("0")) {
			// The null test comes first so contains never runs on null; a single id such as "12"
			// is sent, while "3,7", "", "0" or null drop the filter.
			params.put("industryId", String.valueOf(industryId));
		}
		// Any model other than the two project mode constants sends no model key.
		if (model == Project.MODE_BUSINESS || model == Project.MODE_PPP) {
			params.put("model", String.valueOf(model));
		}
		// TextUtils.isEmpty treats null and "" alike, so both leave out the key parameter.
		if (!TextUtils.isEmpty(keyword)) {
			params.put("key", keyword);
		}
		
		ProjectJsonResponseHandler handler = new ProjectJsonResponseHandler();
		sendPostRequestNeverReadCache(Urls.getQueryProjectListUrl(), params, handler);
		return handler.getParsedItems();
	}
	
	public List<Project> queryFromCache(int page, int provinceId, int cityId, int countyId, String industryId, int model, String keyword) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		if (provinceId != 0) {
			params.put("provinceId", String.valueOf(provinceId));
		}
		if (cityId != 0) {
			params.put("cityId", String.valueOf(cityId));
		}
		if (countyId != 0) {
			params.put("countyId", String.valueOf(countyId));
		}
		// 如果industryId不为0或null并且industryId不包含逗号
		if (industryId != null && industryId.contains(",") == false && !TextUtils.isEmpty(industryId) 
				&& !industryId.equals("0")) {
			params.put("industryId", String.valueOf(industryId));
		}
		if (model == Project.MODE_BUSINESS || model == Project.MODE_PPP) {
			params.put("model", String.valueOf(model));
		}
		if (!TextUtils.isEmpty(keyword)) {
			params.put("key", keyword);
		}
		
		ProjectJsonResponseHandler handler = new ProjectJsonResponseHandler();
		// Differs from query only here: the request goes through sendPostRequestReadCacheFirst
		// instead of the never-read-cache variant.
		sendPostRequestReadCacheFirst(Urls.getQueryProjectListUrl(), params, handler);
		return handler.getParsedItems();
	}
	
	public ProjectJsonResponseHandler fetch(int page, int provinceId, int cityId, int countyId, String industryId, int model, String keyword) {
		Map<String, String> params = new HashMap<String, String>();
		// Only fetch adds the qtoken; query and queryFromCache send none.
		params.put("qtoken", config.qToken().get());
		params.put("page", String.valueOf(page));
		if (provinceId != 0) {
			params.put("provinceId", String.valueOf(provinceId));
		}
		if (cityId != 0) {
			params.put("cityId", String.valueOf(cityId));
		}
		if (countyId != 0) {
			params.put("countyId", String.valueOf(countyId));
		}
		// 如果industryId不为0或null并且industryId不包含逗号
		if (industryId != null && industryId.contains(",") == false && !TextUtils.isEmpty(industryId) 
				&& !industryId.equals("0")) {
			params.put("industryId", String.valueOf(industryId));
		}
		if (model == Project.MODE_BUSINESS || model == Project.MODE_PPP) {
			params.put("model", String.valueOf(model));
		}
		if (!TextUtils.isEmpty(keyword)) {
			params.put("key", keyword);
		}
		
		ProjectJsonResponseHandler handler = new ProjectJsonResponseHandler();
		sendPostRequestNeverReadCache(Urls.getWithAddedCountFindProjectUrl(), params, handler);
		return handler;
	}

}
