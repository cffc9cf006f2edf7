/*
 * Builds a Comment from one JSON object. The comment's own fields come from top-level keys, and
 * two Member objects, for the author and the quoted member, are assembled from flat prefixed keys
 * in the same object and attached to it. Each value is read only when hasKeyValue finds its key.
 */
package com.drasatro.merchant.service.comment;

import com.drasatro.merchant.entity.Comment;
import com.drasatro.merchant.entity.Member;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentJsonResponseHandler extends JsonResponseHandler<Comment> {

	private static final String JSON_KEY_CONTENT = "content";

	private static final String JSON_KEY_URL = "url";

	private static final String JSON_KEY_TIME = "time";

	private static final String JSON_KEY_TYPE = "type";

	private static final String JSON_KEY_CREATOR_ID = "memberId";

	private static final String JSON_KEY_CREATOR_NICKNAME = "nickname";

	private static final String JSON_KEY_CREATOR_AVATAR = "avatar";

	private static final String JSON_KEY_QUOTER_ID = "toMemberId";

	private static final String JSON_KEY_QUOTER_NICKNAME = "toNickname";

	@Override
	protected Comment parseItem(JSONObject json) throws JSONException {
		Comment comment = new Comment();
		if (hasKeyValue(json, "id")) {
			comment.setId(json.getString("id"));
		}
		if (hasKeyValue(json, JSON_KEY_CONTENT)) {
			comment.setContent(json.getString(JSON_KEY_CONTENT));
		}
		if (hasKeyValue(json, JSON_KEY_TIME)) {
			// time is read as a long and type as an int. If a value can't be converted, getLong or
			// getInt throws JSONException, which ends the parsing of this item.
			comment.setTime(json.getLong(JSON_KEY_TIME));
		}
		if (hasKeyValue(json, JSON_KEY_TYPE)) {
			comment.setType(json.getInt(JSON_KEY_TYPE));
		}
		if (hasKeyValue(json, JSON_KEY_URL)) {
			comment.setUrl(json.getString(JSON_KEY_URL));
		}

		// The author's id, nickname and avatar sit beside the comment's own fields rather than in
		// a nested object.
		Member creator = new Member();
		if (hasKeyValue(json, JSON_KEY_CREATOR_ID)) {
			creator.setId(json.getString(JSON_KEY_CREATOR_ID));
		}
		if (hasKeyValue(json, JSON_KEY_CREATOR_NICKNAME)) {
			creator.setNickname(json.getString(JSON_KEY_CREATOR_NICKNAME));
		}
		if (hasKeyValue(json, JSON_KEY_CREATOR_AVATAR)) {
			creator.setAvatar(json.getString(JSON_KEY_CREATOR_AVATAR));
		}
		comment.setCreator(creator);

		// A quoter Member is always attached, even when the toMemberId and toNickname keys are
		// missing. Comments parsed here therefore never have a null quoter; an empty one just
		// lacks an id.
		Member quoter = new Member();
		if (hasKeyValue(json, JSON_KEY_QUOTER_ID)) {
			quoter.setId(json.getString(JSON_KEY_QUOTER_ID));
		}
		if (hasKeyValue(json, JSON_KEY_QUOTER_NICKNAME)) {
			quoter.setNickname(json.getString(JSON_KEY_QUOTER_NICKNAME));
		}
		comment.setQuoter(quoter);

		return comment;
	}
}
