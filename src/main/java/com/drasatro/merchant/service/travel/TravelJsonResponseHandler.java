package com.drasatro.merchant.service.travel;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.News.NewsJsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelJsonResponseHandler extends NewsJsonResponseHandler {


    protected News parseItem(JSONObject jsonObject) throws JSONException {
        // Each field is set only when its key is present. The cover is the first element of
        // images; an empty images array leaves the cover unset.
        News retVal = new News();

        if (hasKeyValue(jsonObject, "id")) {
            retVal.setId(jsonObject.getString("id"));
        }

        if (hasKeyValue(jsonObject, "title")) {
            retVal.setTitle(jsonObject.getString("title"));
        }

        if (hasKeyValue(jsonObject, "images") && jsonObject.getJSONArray("images").length() > 0) {
            retVal.setCover(jsonObject.getJSONArray("images").get(0).toString());
        }

        if (hasKeyValue(jsonObject, "fromName")) {
            retVal.setFromName(jsonObject.getString("fromName"));
        }

        if (hasKeyValue(jsonObject, "url")) {
            retVal.setUrl(jsonObject.getString("url"));
        }

        return retVal;
    }
}
