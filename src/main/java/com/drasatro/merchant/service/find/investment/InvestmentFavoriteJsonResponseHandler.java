/*
 * Maps each item of an investment favorites response into an InvestmentPublication, copying only
 * the keys that hasKeyValue reports. It reads "id", "title" and "industry", where
 * InvestmentJsonResponseHandler reads "projectId", "projectName" and "industryName". It sets no
 * contact or phone, so those fields stay unset on favorites.
 */
package com.drasatro.merchant.service.find.investment;

import com.drasatro.merchant.entity.publication.InvestmentPublication;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestmentFavoriteJsonResponseHandler extends JsonResponseHandler<InvestmentPublication> {

    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_NAME = "title";
    private static final String JSON_KEY_COVER = "cover";
    /**
     * projectStatus is read with getInt, unlike the string fields. A value that cannot be coerced
     * to a number makes parseItem throw JSONException.
     */
    private static final String JSON_KEY_COOPERATION = "projectStatus";
    private static final String JSON_KEY_URL = "url";
    /**
     * The industry string is stored as given, with no splitting, through setProjectIndustries.
     */
    private static final String JSON_KEY_INDUSTRY = "industry";

    @Override
    protected InvestmentPublication parseItem(JSONObject jsonObject) throws JSONException {
        InvestmentPublication publication = new InvestmentPublication();
        if (hasKeyValue(jsonObject, JSON_KEY_ID)) {
            publication.setId(jsonObject.getString(JSON_KEY_ID));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_NAME)) {
            publication.setProjectName(jsonObject.getString(JSON_KEY_NAME));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_COVER)) {
            publication.setCover(jsonObject.getString(JSON_KEY_COVER));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_INDUSTRY)) {
            publication.setProjectIndustries(jsonObject.getString(JSON_KEY_INDUSTRY));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_COOPERATION)) {
            publication.setCooperationStatus(jsonObject.getInt(JSON_KEY_COOPERATION));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_URL)) {
            publication.setUrl(jsonObject.getString(JSON_KEY_URL));
        }
        return publication;
    }
}
