/*
 * Turns each item object of a member-list JSON response into a Member by overriding the parseItem
 * hook declared by JsonResponseHandler. Every field is read only after hasKeyValue approves its
 * key, so an absent key leaves that Member field unset instead of failing the item.
 * FindFriendServiceImpl passes this handler to its send helpers and returns getParsedItems() from
 * it.
 */
package com.drasatro.merchant.service.find.friend;

import com.drasatro.merchant.entity.Member;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class FindFriendJsonResponseHandler extends JsonResponseHandler<Member> {

    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_NICKNAME = "nickname";
    private static final String JSON_KEY_REAL_NAME = "realname";
    private static final String JSON_KEY_AVATAR = "avatar";
    private static final String JSON_KEY_COMPANY = "company";
    /**
     * The server's "type" key is stored as the member's identity, not as a type field.
     */
    private static final String JSON_KEY_IDENTITY = "type";

    /**
     * org.json getString throws JSONException for a missing key, which is why each read sits
     * behind a hasKeyValue guard.
     */
    @Override
    protected Member parseItem(JSONObject jsonObject) throws JSONException {
        Member member = new Member();
        if (hasKeyValue(jsonObject, JSON_KEY_ID)) {
            member.setId(jsonObject.getString(JSON_KEY_ID));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_NICKNAME)) {
            member.setNickname(jsonObject.getString(JSON_KEY_NICKNAME));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_REAL_NAME)) {
            member.setRealName(jsonObject.getString(JSON_KEY_REAL_NAME));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_AVATAR)) {
            member.setAvatar(jsonObject.getString(JSON_KEY_AVATAR));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_COMPANY)) {
            member.setCompany(jsonObject.getString(JSON_KEY_COMPANY));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_IDENTITY)) {
            member.setIdentity(jsonObject.getString(JSON_KEY_IDENTITY));
        }
        return member;
    }
}
