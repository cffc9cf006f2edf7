/*
 * Turns one conversation JSON object into a Conversation by running each entry of its messageList
 * through a MessageJsonResponseHandler. The first message becomes the main message and the rest
 * form the message list, and the conversation id is then copied from that main message.
 */
package com.drasatro.merchant.service.login.chat;

import com.drasatro.merchant.entity.chat.Conversation;
import com.drasatro.merchant.entity.chat.Message;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationJsonResponseHandler extends JsonResponseHandler<Conversation> {

    protected static final String JSON_KEY_ID = "";

    protected static final String JSON_KEY_MESSAGE_LIST = "messageList";

    protected MessageJsonResponseHandler messageHandler;

    @Override
    protected Conversation parseItem(JSONObject json) throws JSONException {

        Conversation conversation = new Conversation();
        // A fresh message parser is created for each conversation and stored in the field,
        // replacing the one left by the previous item.
        messageHandler= new MessageJsonResponseHandler();
        List<Message> msgList = new ArrayList<Message>();

        // When messageList is absent, setMessageList is never called and the Conversation keeps
        // its default list.
        if (hasKeyValue(json, JSON_KEY_MESSAGE_LIST)) {
            JSONArray messageJsonArray = json.getJSONArray(JSON_KEY_MESSAGE_LIST);
            for(int i=0;i<messageJsonArray.length();i++){
                JSONObject messageJsonObject = messageJsonArray.getJSONObject(i);
                Message message=messageHandler.parseItem(messageJsonObject);
                // With three messages, element 0 becomes the main message and elements 1 and 2 go
                // into the list; an empty array gives an empty list and no main message.
                if(i==0){
                    conversation.setMainMsg(message);
                }else{
                    msgList.add(message);
                }
            }

            conversation.setMessageList(msgList);
        }

        // the conversation id comes from its first message, which may be absent
        if (conversation.getMainMsg() != null) {
            conversation.setId(conversation.getMainMsg().getConversationId());
        }
        return conversation;
    }
}
