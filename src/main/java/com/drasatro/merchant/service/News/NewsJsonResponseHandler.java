/*
 * Turns one JSON object from a news list response into a News entity. The inherited
 * JsonResponseHandler drives parseItem. Each field is copied only when hasKeyValue accepts its
 * key, so absent keys leave the News field at its default.
 */
package com.drasatro.merchant.service.News;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.util.MyDateFormat;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsJsonResponseHandler extends JsonResponseHandler<News> {

	protected static final String JSON_KEY_TITLE = "title";
	protected static final String JSON_KEY_FROMNAME = "fromName";
	protected static final String JSON_KEY_UPDATETIME = "updatetime";
	protected static final String JSON_KEY_URL = "url";
	protected static final String JSON_KEY_IMAGES = "images";
	

	@Override
	protected News parseItem(JSONObject jsonObject) throws JSONException {
		News news = new News();

		if(hasKeyValue(jsonObject , "id")){
			news.setId(jsonObject.getString("id"));
		}
		
		if (hasKeyValue(jsonObject, JSON_KEY_TITLE)) {
			news.setTitle(jsonObject.getString(JSON_KEY_TITLE));
		}

		// Only the first entry of the images array becomes the cover. An empty array makes get(0)
		// throw JSONException, which ends parsing of this item.
		if (hasKeyValue(jsonObject, JSON_KEY_IMAGES)) {
			news.setCover(jsonObject.getJSONArray(JSON_KEY_IMAGES).get(0).toString());
		}

		if (hasKeyValue(jsonObject, JSON_KEY_FROMNAME)) {
			news.setFromName(jsonObject.getString(JSON_KEY_FROMNAME));
		}

		if (hasKeyValue(jsonObject, JSON_KEY_UPDATETIME)) {
			// The date string is converted by MyDateFormat.stringToDate, so the accepted format is
			// whatever that method parses.
			news.setUpdateTime(MyDateFormat.stringToDate(jsonObject.getString(JSON_KEY_UPDATETIME)));
		}

		if (hasKeyValue(jsonObject, JSON_KEY_URL)) {
			news.setUrl(jsonObject.getString(JSON_KEY_URL));
		}
		
		return news;
	}
}
