/*
 * Turns one investment list item into a News object, copying id, title, first image, fromName and
 * url, each only when hasKeyValue accepts that key.
 */
package com.drasatro.merchant.service.investment;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.News.NewsJsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestmentJsonResponseHandler extends NewsJsonResponseHandler {


	@Override
	protected News parseItem(JSONObject jsonObj) throws JSONException {
		News news = new News();
		if (this.hasKeyValue(jsonObj, "id")) {
			news.setId(jsonObj.getString("id"));
		}

		if (this.hasKeyValue(jsonObj, "title")) {
			news.setTitle(jsonObj.getString("title"));
		}

		if(this.hasKeyValue(jsonObj, "images")){
			// Only the first image's string form becomes the cover; an empty images array makes
			// get(0) throw JSONException, which parseItem passes on.
			news.setCover(jsonObj.getJSONArray("images").get(0).toString());			
		}
		
		if(this.hasKeyValue(jsonObj, "fromName")){
			news.setFromName(jsonObj.getString("fromName"));
		}
		
		if(this.hasKeyValue(jsonObj, "url")){
			news.setUrl(jsonObj.getString("url"));
		}
		
		return news;
	}

}
