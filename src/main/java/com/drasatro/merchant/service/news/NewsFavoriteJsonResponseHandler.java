/*
 * Parses favourite news items, copying title, url, source and outline.
 */
package com.drasatro.merchant.service.news;

import com.drasatro.merchant.entity.news.News;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Favourite news; cover holds the comma-joined cover list.
 */
public class NewsFavoriteJsonResponseHandler extends JsonResponseHandler<News> {

    @Override
    protected News parseItem(JSONObject json) throws JSONException {
        News news = new News();
        news.setTitle(json.optString("title"));
        news.setUrl(json.optString("url"));
        news.setSource(json.optString("source"));
        news.setOutline(json.optString("outline"));
        // With cover "a.jpg,b.jpg" the list becomes [a.jpg, b.jpg] and the single cover becomes
        // a.jpg. When hasKeyValue is false, both stay unset.
        if (hasKeyValue(json, "cover")) {
            news.setCoverList(Arrays.asList(json.getString("cover").split(",")));
            news.setCover(news.getCoverList().get(0));
        }
        return news;
    }
}
