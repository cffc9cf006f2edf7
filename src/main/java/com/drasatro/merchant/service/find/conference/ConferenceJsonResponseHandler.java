/*
 * Maps one JSON conference object into a Conference; ConferenceServiceImpl parses its conference
 * list, detail and fetch responses with this handler. String fields are copied directly,
 * generalize and isApply are integers folded into booleans, and state is kept as an integer. The
 * field handling mirrors ConferenceFavoriteJsonResponseHandler step for step. It differs only in
 * reading the link from conferenceUrl and the state from state, so an edit to a shared field has
 * to be made in both handlers.
 */
package com.drasatro.merchant.service.find.conference;

import com.drasatro.merchant.entity.conference.Conference;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceJsonResponseHandler extends JsonResponseHandler<Conference> {
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_NAME = "title";
    private static final String JSON_KEY_COVER = "cover";
    private static final String JSON_KEY_BEGIN_TIME = "beginTime";
    private static final String JSON_KEY_END_TIME = "endTime";
    private static final String JSON_KEY_ADDRESS = "address";
    private static final String JSON_KEY_VENUE = "venue";
    private static final String JSON_KEY_GENERALIZE = "generalize";
    /**
     * This is not the url key the favourite handler reads, so a response that carries only url
     * leaves the link unset here.
     */
    private static final String JSON_KEY_URL = "conferenceUrl";
    private static final String JSON_KEY_IS_APPLY = "isApply";
    private static final String JSON_KEY_STATE = "state";
    private static final String JSON_KEY_APPLICATION_ID = "applyId";

    @Override
    protected Conference parseItem(JSONObject object) throws JSONException {
        Conference conference = new Conference();
        // Keys are checked one by one with hasKeyValue, so an absent key is skipped rather than
        // failing the item.
        if (hasKeyValue(object, JSON_KEY_ID)) {
            conference.setId(object.getString(JSON_KEY_ID));
        }
        if (hasKeyValue(object, JSON_KEY_NAME)) {
            conference.setName(object.getString(JSON_KEY_NAME));
        }
        if (hasKeyValue(object, JSON_KEY_COVER)) {
            conference.setCover(object.getString(JSON_KEY_COVER));
        }
        if (hasKeyValue(object, JSON_KEY_BEGIN_TIME)) {
            conference.setBeginTime(object.getString(JSON_KEY_BEGIN_TIME));
        }
        if (hasKeyValue(object, JSON_KEY_END_TIME)) {
            conference.setEndTime(object.getString(JSON_KEY_END_TIME));
        }
        if (hasKeyValue(object, JSON_KEY_ADDRESS)) {
            conference.setAddress(object.getString(JSON_KEY_ADDRESS));
        }
        if (hasKeyValue(object, JSON_KEY_VENUE)) {
            conference.setVenue(object.getString(JSON_KEY_VENUE));
        }
        if (hasKeyValue(object, JSON_KEY_GENERALIZE)) {
            // Any nonzero integer counts as true: 0 gives false, and both 1 and 5 give true.
            int isGeneralize = object.getInt(JSON_KEY_GENERALIZE);
            if (isGeneralize == 0) {
                conference.setIsGeneralize(false);
            } else {
                conference.setIsGeneralize(true);
            }
        }
        if (hasKeyValue(object, JSON_KEY_URL)) {
            conference.setUrl(object.getString(JSON_KEY_URL));
        }
        if (hasKeyValue(object, JSON_KEY_IS_APPLY)) {
            // isApply follows the same rule, where 0 gives false and anything else gives true.
            int isApply = object.getInt(JSON_KEY_IS_APPLY);
            if (isApply == 0) {
                conference.setIsApply(false);
            } else {
                conference.setIsApply(true);
            }
        }
        if (hasKeyValue(object, JSON_KEY_STATE)) {
            // The state is read from the key state here, not from conferenceStatus.
            conference.setState(object.getInt(JSON_KEY_STATE));
        }
        if (hasKeyValue(object, JSON_KEY_APPLICATION_ID)) {
            // applyId is copied as text into the application id.
            conference.setApplicationId(object.getString(JSON_KEY_APPLICATION_ID));
        }

        return conference;
    }
}
