/*
 * Turns each item of a contacts reply into a Contact with member id, nickname, avatar, phone, type
 * and attention status. Missing keys do not fail the item, because optString gives an empty string
 * and optInt gives 0.
 */
package com.drasatro.merchant.service.member;

import com.drasatro.merchant.entity.Contact;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsJsonResponseHandler extends JsonResponseHandler<Contact> {

    @Override
    protected Contact parseItem(JSONObject json) throws JSONException {
        Contact contact = new Contact();
        contact.setMemberId(json.optString("memberId"));
        contact.setNickname(json.optString("nickname"));
        contact.setAvatar(json.optString("avatar"));
        contact.setPhone(json.optString("phone"));
        contact.setType(json.optInt("type"));
        contact.setAttentionStatus(json.optInt("attentionStatus"));
        return contact;
    }
}
