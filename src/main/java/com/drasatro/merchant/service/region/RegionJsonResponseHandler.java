/*
 * Parses a region JSON object into a Region that holds only its integer id; other keys are
 * ignored, and a missing id leaves Region's default.
 */
package com.drasatro.merchant.service.region;

import com.drasatro.merchant.entity.Region;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class RegionJsonResponseHandler extends JsonResponseHandler<Region> {
    @Override
    protected Region parseItem(JSONObject json) throws JSONException {
        Region region = new Region();
        if(hasKeyValue(json,"id")){
            region.setId(json.getInt("id"));
        }
        return region;
    }
}
