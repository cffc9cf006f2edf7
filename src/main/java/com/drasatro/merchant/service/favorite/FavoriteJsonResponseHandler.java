/*
 * Converts favorite-news JSON into News objects through two static parser methods: the array form
 * walks the elements in order and calls the single-object form on each. Every key is optional, so
 * a missing one leaves the matching News field at its default instead of failing.
 */
package com.drasatro.merchant.service.favorite;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.util.MyDateFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteJsonResponseHandler {
	private static final String JSON_KEY_TITLE = "title";
	private static final String JSON_KEY_COVER = "cover";
	private static final String JSON_KEY_SOURCE = "source";
	private static final String JSON_KEY_UPDATE_TIME = "date";
	private static final String JSON_KEY_URL = "url";
	private static final String JSON_KEY_OUTLINE = "outline";

	/**
	 * 解析单条新闻信息
	 * 
	 * @param raw
	 *            未解析对象
	 * @return 新闻对象
	 * @throws Exception
	 *             json解析异常
	 */
	public static News parser(JSONObject raw) throws Exception {
		News news = new News();
		if (raw.has(JSON_KEY_TITLE)) {
			news.setTitle(raw.getString(JSON_KEY_TITLE));
		}
		if (raw.has(JSON_KEY_COVER)) {
			news.setCover(raw.getString(JSON_KEY_COVER));
		}
		if (raw.has(JSON_KEY_SOURCE)) {
			news.setFromName(raw.getString(JSON_KEY_SOURCE));
		}
		if (raw.has(JSON_KEY_UPDATE_TIME)) {
			// The source key fills fromName, and the date text goes through
			// MyDateFormat.stringToDate rather than being stored as text.
			news.setUpdateTime(MyDateFormat.stringToDate(raw
					.getString(JSON_KEY_UPDATE_TIME)));
		}
		if (raw.has(JSON_KEY_URL)) {
			news.setUrl(raw.getString(JSON_KEY_URL));
		}
		if (raw.has(JSON_KEY_OUTLINE)) {
			news.setOutline(raw.getString(JSON_KEY_OUTLINE));
		}
		return news;

	}

	/**
	 * 解析最新的多条新闻信息
	 * 
	 * @param rawArray
	 *            未解析对象
	 * @return 新闻列表对象
	 * @throws Exception
	 *             json解析异常
	 */
	public static List<News> parser(JSONArray rawArray) throws Exception {
		List<News> newsList = new ArrayList<News>();
		for (int i = 0; i < rawArray.length(); i++) {
			// getJSONObject throws when an element is not an object, so one bad entry fails the
			// whole call and no partial list is returned; an empty array gives an empty list.
			JSONObject raw = rawArray.getJSONObject(i);
			News news = FavoriteJsonResponseHandler.parser(raw);
			newsList.add(news);
		}
		return newsList;

	}

	public FavoriteJsonResponseHandler() {
	}
}
