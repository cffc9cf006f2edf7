/*
 * Wraps each ChatServiceImpl call in its own AsyncTask: sending a message, listing conversations
 * by opponent or for the current user, paging through a conversation's messages, deleting a
 * message or conversation, and counting unread conversations. The service call runs in
 * doInBackground, off the UI thread. onPostExecute then runs on the UI thread and passes the
 * returned handler, with the caller's listener, to the inherited postExecuteWithQtoken. All tasks
 * started by one instance share the single chatService built in the constructor.
 */
package com.drasatro.merchant.action.member;

import android.content.Context;
import android.os.AsyncTask;

import com.drasatro.merchant.action.base.BaseAction;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.login.chat.ChatServiceImpl;
import com.drasatro.merchant.service.login.chat.ConversationJsonResponseHandler;
import com.drasatro.merchant.service.login.chat.MessageJsonResponseHandler;

/**
 * 消息接口，包括会话，会话表，发送消息/查看/删除消息/未读消息数
 */
public class ChatActionImpl extends BaseAction {

	/**
	 * Created once per action and used from every background task this instance starts.
	 */
	private ChatServiceImpl chatService;

	/**
	 * The same context goes to BaseAction and to the chat service.
	 */
	public ChatActionImpl(Context context) {
		super(context);
		chatService = new ChatServiceImpl(context);
	}

	/** 发送消息 */
	public void sendMessage(final String opponentId,
			final String conversationId, final String msgContent,
			final LoginCallBackListener<MessageJsonResponseHandler> listener) {
		// A new AsyncTask is built on each call because an AsyncTask instance can be executed only
		// once. The parameters are final so the anonymous task can capture them.
		new AsyncTask<Void, Void, MessageJsonResponseHandler>() {

			@Override
			protected MessageJsonResponseHandler doInBackground(Void... params) {
				// Runs on a worker thread, so the service call does not block the UI. Its returned
				// handler becomes the argument of onPostExecute.
				return chatService.sendMessage(opponentId, conversationId,
						msgContent);
			}

			@Override
			protected void onPostExecute(
					MessageJsonResponseHandler messageJsonResponseHandler) {
				super.onPostExecute(messageJsonResponseHandler);
				// Runs on the UI thread after doInBackground returns. The listener is never called
				// directly here, only through postExecuteWithQtoken.
				postExecuteWithQtoken(listener, messageJsonResponseHandler);
			}

		}.execute();
	}

	/** 根据用户id获取会话列表 */
	public void queryConversationByOpponentId(final String opponentId,
			final int page,
			final LoginCallBackListener<ConversationJsonResponseHandler> listener) {
		new AsyncTask<Void, Void, ConversationJsonResponseHandler>() {

			@Override
			protected ConversationJsonResponseHandler doInBackground(
					Void... params) {
				// page is passed through unchanged, so its numbering is whatever the service
				// expects.
				return chatService.queryConversationByOpponentId(opponentId,
						page);
			}

			@Override
			protected void onPostExecute(
					ConversationJsonResponseHandler conversationJsonResponseHandler) {
				super.onPostExecute(conversationJsonResponseHandler);
				postExecuteWithQtoken(listener,
						conversationJsonResponseHandler);
			}

		}.execute();
	}

	/** 获取我的会话列表 */
	public void queryMyConversationList(
			final int page,
			final LoginCallBackListener<ConversationJsonResponseHandler> listener) {
		new AsyncTask<Void, Void, ConversationJsonResponseHandler>() {

			@Override
			protected ConversationJsonResponseHandler doInBackground(
					Void... params) {
				// Only the page is sent here, with no opponent filter, unlike
				// queryConversationByOpponentId.
				return chatService.queryMyConversation(page);
			}

			@Override
			protected void onPostExecute(
					ConversationJsonResponseHandler conversationJsonResponseHandler) {
				super.onPostExecute(conversationJsonResponseHandler);
				postExecuteWithQtoken(listener,
						conversationJsonResponseHandler);
			}

		}.execute();
	}

	/** 查看会话详情 */
	public void getConversationDetail(
			final String conversationId,
			final int page,
			final LoginCallBackListener<MessageJsonResponseHandler> listener) {
		new AsyncTask<Void, Void, MessageJsonResponseHandler>() {

			@Override
			protected MessageJsonResponseHandler doInBackground(Void... params) {
				return chatService.getConversationDetail(conversationId, page);
			}

			@Override
			protected void onPostExecute(
					MessageJsonResponseHandler messageJsonResponseHandler) {
				super.onPostExecute(messageJsonResponseHandler);
				postExecuteWithQtoken(listener, messageJsonResponseHandler);
			}

		}.execute();
	}

	/**
	 * Deletes one message by id. The result comes as a MessageJsonResponseHandler, the same type
	 * that sendMessage and getConversationDetail deliver.
	 */
	public void deleteMessage(
			final String msgId,
			final LoginCallBackListener<MessageJsonResponseHandler> listener) {
		new AsyncTask<Void, Void, MessageJsonResponseHandler>() {

			@Override
			protected MessageJsonResponseHandler doInBackground(Void... params) {
				return chatService.deleteMessage(msgId);
			}

			@Override
			protected void onPostExecute(
					MessageJsonResponseHandler messageJsonResponseHandler) {
				super.onPostExecute(messageJsonResponseHandler);
				postExecuteWithQtoken(listener, messageJsonResponseHandler);
			}

		}.execute();
	}

	/**
	 * Deletes a whole conversation by id. The result type matches the conversation queries rather
	 * than the message calls.
	 */
	public void deleteConversation(
			final String conversationId,
			final LoginCallBackListener<ConversationJsonResponseHandler> listener) {
		new AsyncTask<Void, Void, ConversationJsonResponseHandler>() {

			@Override
			protected ConversationJsonResponseHandler doInBackground(
					Void... params) {
				return chatService.deleteConversation(conversationId);
			}

			@Override
			protected void onPostExecute(
					ConversationJsonResponseHandler conversationJsonResponseHandler) {
				super.onPostExecute(conversationJsonResponseHandler);
				postExecuteWithQtoken(listener,
						conversationJsonResponseHandler);
			}

		}.execute();
	}

	/** 获取未读消息数 */
	public void getUnreadConversationNum(
			final LoginCallBackListener<SimpleJsonResponseHandler> listener) {
		// Takes no input. The unread count comes back in a SimpleJsonResponseHandler rather than a
		// chat-specific handler.
		new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {

			@Override
			protected SimpleJsonResponseHandler doInBackground(Void... params) {
				return chatService.getUnreadConversationNum();
			}

			@Override
			protected void onPostExecute(
					SimpleJsonResponseHandler simpleJsonResponseHandler) {
				super.onPostExecute(simpleJsonResponseHandler);
				postExecuteWithQtoken(listener, simpleJsonResponseHandler);
			}

		}.execute();
	}
}
