/*
 * Turns one JSON object from a recommendation response into a BaseInfo by overriding the parseItem
 * hook of JsonResponseHandler. Each known key is copied only when hasKeyValue reports it present,
 * so a missing key leaves the BaseInfo field at its default.
 */
package com.drasatro.merchant.service.recommendation;

import com.drasatro.merchant.entity.BaseInfo;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendationJsonResponseHandler extends JsonResponseHandler<BaseInfo> {
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_TYPE = "type";
    private static final String JSON_KEY_TITLE = "title";
    private static final String JSON_KEY_IMAGES = "images";
    /**
     * The source field is read from the "fromName" key, not from a key named "source".
     */
    private static final String JSON_KEY_SOURCE = "fromName";
    private static final String JSON_KEY_URL = "url";
    private static final String JSON_KEY_TIME = "time";
    private static final String JSON_KEY_TAG = "tag";


    @Override
    protected BaseInfo parseItem(JSONObject json) throws JSONException {
        BaseInfo baseInfo = new BaseInfo();
        if (hasKeyValue(json, JSON_KEY_ID)) {
            baseInfo.setId(json.getString(JSON_KEY_ID));
        }
        // The type is read with getInt, so a value that cannot be converted to an int throws
        // JSONException and the whole item fails.
        if (hasKeyValue(json, JSON_KEY_TYPE)) {
            baseInfo.setType(json.getInt(JSON_KEY_TYPE));
        }
        if (hasKeyValue(json, JSON_KEY_TITLE)) {
            baseInfo.setTitle(json.getString(JSON_KEY_TITLE));
        }
        //设置封面图片
        if(hasKeyValue(json,JSON_KEY_IMAGES)){
            JSONArray imgsJsonArray = json.getJSONArray(JSON_KEY_IMAGES);
            List<String> imgList = new ArrayList<String>();
            for(int i = 0;i<imgsJsonArray.length();i++){
                imgList.add(imgsJsonArray.getString(i));
            }
            baseInfo.setCoverList(imgList);
        }

        if (hasKeyValue(json, JSON_KEY_SOURCE)) {
            baseInfo.setSource(json.getString(JSON_KEY_SOURCE));
        }

        if (hasKeyValue(json, JSON_KEY_TIME)) {
            baseInfo.setTime(json.getString(JSON_KEY_TIME));
        }
        if (hasKeyValue(json, JSON_KEY_URL)) {
            baseInfo.setUrl(json.getString(JSON_KEY_URL));
        }
        // The tag is read as an int, like type, so a non-numeric tag throws JSONException.
        if (hasKeyValue(json, JSON_KEY_TAG)) {
            baseInfo.setTag(json.getInt(JSON_KEY_TAG));
        }

        return baseInfo;
    }
}
