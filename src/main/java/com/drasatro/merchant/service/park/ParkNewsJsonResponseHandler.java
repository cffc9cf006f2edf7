/*
 * Builds a News item from one park news JSON object, copying id, title, fromName and url when
 * hasKeyValue reports them and leaving absent fields unset.
 */
package com.drasatro.merchant.service.park;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.News.NewsJsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkNewsJsonResponseHandler extends NewsJsonResponseHandler {
	
	
	@Override
	protected News parseItem(JSONObject item) throws JSONException {
		News parkNews = new News();
		if(hasKeyValue(item, "id"))
			parkNews.setId(item.getString("id"));
		if(hasKeyValue(item, "title"))
			parkNews.setTitle(item.getString("title"));
		// The cover is the first entry of images and is set only when that array is present and
		// non-empty.
		if(hasKeyValue(item,"images") && item.getJSONArray("images").length() > 0)
		    parkNews.setCover(item.getJSONArray("images").get(0).toString());
		if(hasKeyValue(item, "fromName"))
			parkNews.setFromName(item.getString("fromName"));
		if(hasKeyValue(item,"url"))
		    parkNews.setUrl(item.getString("url"));
		return parkNews;
	}
	
}
