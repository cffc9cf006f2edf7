/*
 * Maps one JSON object of a conference application into a ConferenceApplication by copying eight
 * keys onto its setters and returning the filled entity. Every value is read with getString,
 * including id, memberId and the number count, so the entity holds them all as text. Two keys
 * differ from the entity's field names: number feeds setCount and position feeds setDuty.
 * conferenceId, userName, phone, number, company and position are also the parameter names
 * ConferenceServiceImpl posts when adding an application, so renaming a key on one side means
 * renaming it on the other.
 */
package com.drasatro.merchant.service.find.conference;

import com.drasatro.merchant.entity.conference.ConferenceApplication;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceApplicationJsonResponseHandler extends JsonResponseHandler<ConferenceApplication>{
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_MEMBER_ID = "memberId";
    private static final String JSON_KEY_CONFERENCE_ID = "conferenceId";
    private static final String JSON_KEY_USER_NAME = "userName";
    private static final String JSON_KEY_PHONE = "phone";
    private static final String JSON_KEY_COUNT = "number";
    private static final String JSON_KEY_COMPANY = "company";
    private static final String JSON_KEY_DUTY = "position";
    @Override
    protected ConferenceApplication parseItem(JSONObject object) throws JSONException {
        ConferenceApplication application = new ConferenceApplication();
        // A key that hasKeyValue rejects is skipped, and that field stays as the new
        // ConferenceApplication holds it, so a partial object still yields an entity.
        if (hasKeyValue(object, JSON_KEY_ID)) {
            application.setId(object.getString(JSON_KEY_ID));
        }
        if (hasKeyValue(object, JSON_KEY_MEMBER_ID)) {
            application.setMemberId(object.getString(JSON_KEY_MEMBER_ID));
        }
        if (hasKeyValue(object, JSON_KEY_CONFERENCE_ID)) {
            application.setConferenceId(object.getString(JSON_KEY_CONFERENCE_ID));
        }
        if (hasKeyValue(object, JSON_KEY_USER_NAME)) {
            application.setUserName(object.getString(JSON_KEY_USER_NAME));
        }
        if (hasKeyValue(object, JSON_KEY_PHONE)) {
            application.setPhone(object.getString(JSON_KEY_PHONE));
        }
        if (hasKeyValue(object, JSON_KEY_COUNT)) {
            application.setCount(object.getString(JSON_KEY_COUNT));
        }
        if (hasKeyValue(object, JSON_KEY_COMPANY)) {
            application.setCompany(object.getString(JSON_KEY_COMPANY));
        }
        if (hasKeyValue(object, JSON_KEY_DUTY)) {
            application.setDuty(object.getString(JSON_KEY_DUTY));
        }

        return application;
    }
}
