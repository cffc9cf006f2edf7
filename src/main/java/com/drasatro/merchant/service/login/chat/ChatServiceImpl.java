/*
 * Wraps the chat endpoints. Each method builds a form map that includes the session token from the
 * inherited config, posts it to one Urls endpoint, and returns a handler typed for the reply: a
 * ConversationJsonResponseHandler for conversation results and a MessageJsonResponseHandler for
 * message results. getUnreadConversationNum works differently, because it takes the raw response
 * string from sendPostRequest and fills a SimpleJsonResponseHandler itself. Paging is passed as a
 * currentPage form value.
 */
package com.drasatro.merchant.service.login.chat;

import android.content.Context;

import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.Urls;
import com.drasatro.merchant.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChatServiceImpl extends MerchantServiceImpl{

    public ChatServiceImpl(Context context) {
        super(context);
    }

    public ConversationJsonResponseHandler queryMyConversation(int page) {
        Map<String, String> params = new HashMap<String, String>();
        // The page number is sent as decimal text with no bounds check, so zero or a negative page
        // goes to the server as given.
        params.put("currentPage", String.valueOf(page));
        params.put("qtoken", config.qToken().get());
        final ConversationJsonResponseHandler handler = new ConversationJsonResponseHandler();
        sendPostRequest(Urls.getQueryMyConversationListUrl(), params, handler);
        return handler;
    }

    public ConversationJsonResponseHandler queryConversationByOpponentId(String opponentId,int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("otherId", opponentId);
        params.put("currentPage", String.valueOf(page));
        params.put("qtoken", config.qToken().get());
        final ConversationJsonResponseHandler handler = new ConversationJsonResponseHandler();
        sendPostRequest(Urls.getQueryConversationByOpponentIdUrl(), params, handler);
        return handler;
    }

    public MessageJsonResponseHandler sendMessage(String receiverId, String conversationId, String content) {
        Map<String, String> params = new HashMap<String, String>();
        // The sender is always the current user id from config, never a caller-supplied value, and
        // the conversation id is sent as topicId.
        params.put("fromUserId", config.userId().get());
        params.put("toUserId", receiverId);
        params.put("message", content);
        params.put("topicId", conversationId);
        params.put("qtoken", config.qToken().get());
        final MessageJsonResponseHandler handler = new MessageJsonResponseHandler();
        sendPostRequest(Urls.getSendMessageUrl(), params, handler);
        return handler;
    }

    public MessageJsonResponseHandler getConversationDetail(String conversationId,int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("topicId", conversationId);
        // Concatenating with an empty string gives the same text that String.valueOf gives in the
        // other paging methods.
        params.put("currentPage", ""+page);
        params.put("qtoken", config.qToken().get());
        final MessageJsonResponseHandler handler = new MessageJsonResponseHandler();
        sendPostRequest(Urls.getMessageDetailUrl(), params, handler);
        LogHelper.e("getConversationDetail:"+handler.getResponse());
        return handler;
    }

    public ConversationJsonResponseHandler deleteConversation(String conversationId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("topicId", conversationId);
        params.put("qtoken", config.qToken().get());
        final ConversationJsonResponseHandler handler = new ConversationJsonResponseHandler();
        sendPostRequest(Urls.getDeleteConversationUrl(), params, handler);
        return handler;
    }

    public MessageJsonResponseHandler deleteMessage(String msgId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", msgId);
        params.put("qtoken", config.qToken().get());
        final MessageJsonResponseHandler handler = new MessageJsonResponseHandler();
        sendPostRequest(Urls.getDeleteMessageUrl(), params, handler);
        return handler;
    }

    /***     获取未读消息数    ***/
    public SimpleJsonResponseHandler getUnreadConversationNum() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());
        final SimpleJsonResponseHandler handler = new SimpleJsonResponseHandler();
        try {
            // This overload returns the response body as a string, which is parsed right here
            // instead of by a handler's own parse step.
            String response = sendPostRequest(Urls.getUnreadMessagesUrl(), params);
            JSONObject jsonObject = new JSONObject(response);
            // Each getString or getInt throws if its key is missing, which jumps to the catch;
            // fields set before the failing read keep their values, so for example a missing
            // message key still leaves response set.
            handler.setResponse(String.valueOf(jsonObject.getString("result")));
            handler.setMessage(jsonObject.getString("message"));
            handler.setCode(jsonObject.getInt("code"));
        } catch (Exception e) {
            // Any failure in the request or the parsing leaves the handler with code 0 and an
            // empty message.
            handler.setCode(0);
            handler.setMessage("");
            e.printStackTrace();
        }
        return handler;
    }
}
