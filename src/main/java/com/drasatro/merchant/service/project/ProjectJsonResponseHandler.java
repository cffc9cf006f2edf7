/*
 * Turns one JSON object of a project list response into a News, overriding the item parser of
 * NewsJsonResponseHandler.
 */
package com.drasatro.merchant.service.project;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.News.NewsJsonResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectJsonResponseHandler extends NewsJsonResponseHandler {
    @Override
    protected News parseItem(JSONObject response) throws JSONException {
        // Each field is copied only when hasKeyValue reports the key, so absent keys leave that
        // News field at its default.
        News news = new News();

        if(hasKeyValue(response,"id")){
            news.setId(response.getString("id"));
        }
        if (hasKeyValue(response, "title")) {
            news.setTitle(response.getString("title"));
        }

        // the first image serves as the cover
        if (hasKeyValue(response, "images")) {
            // If images is empty, the cover is left unset.
            JSONArray images = response.getJSONArray("images");
            if (images.length() > 0) {
                // toString gives the plain text for a string element; for a nested object or array
                // it gives its JSON text.
                String cover = images.get(0).toString();
                news.setCover(cover);
            }
        }
        if (hasKeyValue(response, "fromName")) {
            news.setFromName(response.getString("fromName"));
        }
        if (hasKeyValue(response, "url")) {
            news.setUrl(response.getString("url"));
        }

        return news;
    }

}
