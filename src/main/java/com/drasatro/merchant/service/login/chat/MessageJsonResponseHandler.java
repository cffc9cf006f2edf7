/*
 * Maps one message JSON object onto a Message, including a sender Member and a receiver Member
 * built from the fromUser and toUser keys. Each field is copied only when hasKeyValue reports its
 * key, so a missing key leaves the Message or Member default in place instead of raising an error.
 * ConversationJsonResponseHandler uses this parser for every entry in a conversation's
 * messageList.
 */
package com.drasatro.merchant.service.login.chat;

import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.entity.chat.Message;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageJsonResponseHandler extends JsonResponseHandler<Message> {

    protected static final String JSON_KEY_ID = "id";

    protected static final String JSON_KEY_CREATOR_ID = "fromUserId";

    protected static final String JSON_KEY_CREATOR_NAME = "fromUserName";

    protected static final String JSON_KEY_CREATOR_AVATAR = "fromUserAvatar";

    protected static final String JSON_KEY_RECEIVER_ID = "toUserId";

    protected static final String JSON_KEY_RECEIVER_NAME = "toUserName";

    protected static final String JSON_KEY_RECEIVER_AVATAR = "toUserAvatar";

    protected static final String JSON_KEY_CONVERSATION_ID = "topicId";

    protected static final String JSON_KEY_CONTENT = "message";

    protected static final String JSON_KEY_TIME = "sendTime";

    @Override
    protected Message parseItem(JSONObject json) throws JSONException {

        Message message = new Message();

        // Every value, including id and sendTime, is read with getString, so the Message holds
        // them as text and no time parsing happens here.
        if (hasKeyValue(json, JSON_KEY_ID)) {
            message.setId(json.getString(JSON_KEY_ID));
        }

        if (hasKeyValue(json, JSON_KEY_CONVERSATION_ID)) {
            message.setConversationId(json.getString(JSON_KEY_CONVERSATION_ID));
        }

        // A creator Member is attached even when none of the three fromUser keys is present, so
        // the creator set on the message is never null; the receiver below follows the same rule.
        Member creator = new Member();
        if (hasKeyValue(json, JSON_KEY_CREATOR_ID)) {
            creator.setId(json.getString(JSON_KEY_CREATOR_ID));
        }
        if (hasKeyValue(json, JSON_KEY_CREATOR_NAME)) {
            creator.setNickname(json.getString(JSON_KEY_CREATOR_NAME));
        }
        if (hasKeyValue(json, JSON_KEY_CREATOR_AVATAR)) {
            creator.setAvatar(json.getString(JSON_KEY_CREATOR_AVATAR));
        }
        message.setCreator(creator);

        Member receiver=new Member();
        if (hasKeyValue(json, JSON_KEY_RECEIVER_ID)) {
            receiver.setId(json.getString(JSON_KEY_RECEIVER_ID));
        }
        if (hasKeyValue(json, JSON_KEY_RECEIVER_NAME)) {
            receiver.setNickname(json.getString(JSON_KEY_RECEIVER_NAME));
        }
        if (hasKeyValue(json, JSON_KEY_RECEIVER_AVATAR)) {
            receiver.setAvatar(json.getString(JSON_KEY_RECEIVER_AVATAR));
        }
        message.setReceiver(receiver);

        if (hasKeyValue(json, JSON_KEY_CONTENT)) {
            message.setContent(json.getString(JSON_KEY_CONTENT));
        }

        if (hasKeyValue(json, JSON_KEY_TIME)) {
            message.setTime(json.getString(JSON_KEY_TIME));
        }
        return message;
    }
}
