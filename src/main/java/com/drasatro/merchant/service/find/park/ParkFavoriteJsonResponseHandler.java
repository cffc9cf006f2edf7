/*
 * Maps each item of a park favorites response into a Park, copying five keys only when hasKeyValue
 * reports them. The leading industry comes from "industry" here, where ParkJsonResponseHandler
 * reads "leading". The other four keys are the same in both handlers.
 */
package com.drasatro.merchant.service.find.park;

import com.drasatro.merchant.entity.Park;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

//收藏
public class ParkFavoriteJsonResponseHandler extends JsonResponseHandler<Park> {

    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_NAME = "title";
    private static final String JSON_KEY_COVER = "cover";
    private static final String JSON_KEY_LEADING_INDUSTRY = "industry";
    private static final String JSON_KEY_URL = "url";

    @Override
    protected Park parseItem(JSONObject jsonObject) throws JSONException {
        Park park = new Park();
        if (hasKeyValue(jsonObject, JSON_KEY_ID)) {
            // The park id is read as an int with getInt, whereas member and investment ids are
            // kept as strings. A non-numeric id throws JSONException.
            park.setId(jsonObject.getInt(JSON_KEY_ID));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_NAME)) {
            park.setName(jsonObject.getString(JSON_KEY_NAME));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_COVER)) {
            park.setCover(jsonObject.getString(JSON_KEY_COVER));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_LEADING_INDUSTRY)) {
            park.setLeadingIndustry(jsonObject.getString(JSON_KEY_LEADING_INDUSTRY));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_URL)) {
            park.setUrl(jsonObject.getString(JSON_KEY_URL));
        }
        return park;
    }
}
