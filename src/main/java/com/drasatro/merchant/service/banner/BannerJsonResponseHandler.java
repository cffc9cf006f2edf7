/*
 * Maps one banner JSON object to a Banner, copying each field only when hasKeyValue reports the
 * key, so absent keys leave the Banner's defaults in place. The JsonResponseHandler base supplies
 * parse and the response state, and this class supplies only the per-object mapping in parseItem,
 * which parseBannerItem makes callable from outside.
 */
package com.drasatro.merchant.service.banner;

import com.drasatro.merchant.entity.Banner;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerJsonResponseHandler extends JsonResponseHandler<Banner> {

    private static final String JSON_KEY_TITLE = "name";
    private static final String JSON_KEY_COVER = "image";
    private static final String JSON_KEY_ACTION = "action";
    private static final String JSON_KEY_BACKGROUND = "background";
    private static final String JSON_KEY_PARAM = "param";
    private static final String JSON_KEY_URL = "url";

    public BannerJsonResponseHandler() {
        super();
    }

    /**
     * Carries a status code and message; BannerServiceImpl builds it with code 0 and an empty
     * message as its failure result.
     */
    public BannerJsonResponseHandler(int code, String message) {
        super(code, message);
    }

    @Override
    protected Banner parseItem(JSONObject json) throws JSONException {
        Banner banner = new Banner();

        if (hasKeyValue(json, "id")) {
            banner.setId(json.getString("id"));
        }
        if (hasKeyValue(json, JSON_KEY_TITLE)) {
            banner.setTitle(json.getString(JSON_KEY_TITLE));
        }
        if (hasKeyValue(json, JSON_KEY_COVER)) {
            banner.setCover(json.getString(JSON_KEY_COVER));
        }
        if (hasKeyValue(json, JSON_KEY_ACTION)) {
            banner.setAction(json.getString(JSON_KEY_ACTION));
        }
        if (hasKeyValue(json, JSON_KEY_BACKGROUND)) {
            banner.setBackground(json.getString(JSON_KEY_BACKGROUND));
        }
        if (hasKeyValue(json, JSON_KEY_PARAM)) {
            // getJSONObject throws JSONException when param is present but not an object, which
            // aborts parsing of this banner.
            JSONObject paramObject = json.getJSONObject(JSON_KEY_PARAM);
            if(hasKeyValue(paramObject,JSON_KEY_URL)){
                banner.setUrl(json.getJSONObject(JSON_KEY_PARAM).getString(JSON_KEY_URL));
            }
        }
        // Checked after param, so a top-level url overwrites the nested one: with param.url "a"
        // and url "b", the banner ends up with url "b".
        if (hasKeyValue(json, JSON_KEY_URL)) {
            banner.setUrl(json.getString(JSON_KEY_URL));
        }

        return banner;
    }

    public Banner parseBannerItem(JSONObject json) throws JSONException{
        return parseItem(json);
    }

}
