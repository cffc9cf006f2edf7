/*
 * Maps each item of an investment project-list response into an InvestmentPublication, copying
 * only the keys that hasKeyValue reports. Its key names differ from
 * InvestmentFavoriteJsonResponseHandler's for the id ("projectId"), the name ("projectName") and
 * the industry ("industryName"). It also fills contact and phone, which the favorites handler does
 * not.
 */
package com.drasatro.merchant.service.find.investment;

import com.drasatro.merchant.entity.publication.InvestmentPublication;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestmentJsonResponseHandler extends JsonResponseHandler<InvestmentPublication> {

    /**
     * The id key is "projectId", yet the value still lands in the same setId used by the favorites
     * handler with "id".
     */
    private static final String JSON_KEY_ID = "projectId";
    private static final String JSON_KEY_NAME = "projectName";
    private static final String JSON_KEY_COVER = "cover";
    private static final String JSON_KEY_CONTACTS = "contacts";
    /**
     * Read with getInt, so for example a "2" string coerces to 2, but a non-numeric value throws
     * JSONException out of parseItem.
     */
    private static final String JSON_KEY_COOPERATION = "projectStatus";
    private static final String JSON_KEY_URL = "url";
    /**
     * "industryName" is a plain string handed to setProjectIndustries unchanged.
     */
    private static final String JSON_KEY_INDUSTRY = "industryName";
    private static final String JSON_KEY_PHONE = "phone";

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
        if (hasKeyValue(jsonObject, JSON_KEY_CONTACTS)) {
            publication.setContact(jsonObject.getString(JSON_KEY_CONTACTS));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_INDUSTRY)) {
            publication.setProjectIndustries(jsonObject.getString(JSON_KEY_INDUSTRY));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_PHONE)) {
            publication.setPhone(jsonObject.getString(JSON_KEY_PHONE));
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
