/*
 * Turns one JSON object from the industry list into an Industry, with an integer id from
 * category_id and a name from category_name; parseItem supplies this per-object mapping to the
 * JsonResponseHandler base.
 */
package com.drasatro.merchant.service.filter;

import com.drasatro.merchant.entity.Industry;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class IndustryFilterJsonResponseHandler extends JsonResponseHandler<Industry>{
    private static final String JSON_KEY_ID = "category_id";
    private static final String JSON_KEY_NAME = "category_name";


    @Override
    protected Industry parseItem(JSONObject object) throws JSONException {
        Industry industry = new Industry();
        // Each field is set only when hasKeyValue accepts the key, and a value getInt cannot read
        // as a number throws JSONException to the caller.
        if (hasKeyValue(object, JSON_KEY_ID)) {
            industry.setId(object.getInt(JSON_KEY_ID));
        }
        if (hasKeyValue(object, JSON_KEY_NAME)) {
            industry.setName(object.getString(JSON_KEY_NAME));
        }

        // Attention is always reset to false, whatever the JSON holds.
        industry.setAttention(false);

        return industry;
    }
}
