/*
 * Tests message boards between two members against the test server. One member writes through the
 * board screen, and the other sees the unread count and the conversation and replies from the
 * list. Then the deletion rules are checked on the detail screen. The tests sign a member in again
 * to act as that member, so the order of the signIn calls decides whose screens are driven.
 * Server-side effects are read back through direct API calls rather than the UI.
 */
package com.drasatro.merchant.members;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.member.ChatActionImpl;
import com.drasatro.merchant.activity.member.account.MemberInfoActivity_;
import com.drasatro.merchant.activity.member.chat.ConversationBoardActivity_;
import com.drasatro.merchant.activity.member.chat.ConversationDetailActivity_;
import com.drasatro.merchant.activity.member.chat.MyConversationListActivity_;
import com.drasatro.merchant.entity.chat.Conversation;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Message boards: send, see it on the other side with the unread count, delete. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void sentMessageReachesTheOpponentsBoardAndUnreadCount() throws Exception {
        // The recipient is signed in first only so that the account exists. The sender is signed
        // in last, so the screens act as the sender.
        Members.signIn("13900008202", "留言测试乙", true);
        Map<String, Object> a = Members.signIn("13900008201", "留言测试甲", true);
        MemberInfoActivity_ page = Members.openMember("留言测试乙");
        page.findViewById(R.id.chat_tv).performClick();
        ConversationBoardActivity_ board = open(ConversationBoardActivity_.class);
        EditText input = (EditText) board.findViewById(R.id.input_field);
        TextView send = (TextView) board.findViewById(R.id.send_tv);

        // Blank text leaves the send button grey and not clickable: nothing can be sent.
        input.setText("你好");
        // Setting non-blank text first checks that blank text turns the button back off, not just
        // that it starts off.
        input.setText("   ");
        assertFalse(send.isClickable());
        assertEquals(board.getResources().getColor(R.color.gray_text), send.getCurrentTextColor());

        input.setText("你好，想聊聊合作");
        send.performClick();
        awaitRows(board, 1);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // A successful send clears the input field.
        assertEquals("", input.getText().toString());

        Members.signIn("13900008202", "留言测试乙", true);
        // The one-element array lets the anonymous callback store the response. The await below
        // polls until it is set.
        String[] unread = new String[1];
        new ChatActionImpl(RuntimeEnvironment.getApplication()).getUnreadConversationNum(
                new LoginCallBackListener<SimpleJsonResponseHandler>() {
                    @Override
                    public void onSuccess(SimpleJsonResponseHandler handler) {
                        unread[0] = handler.getResponse();
                    }
                });
        await(() -> unread[0] != null);
        // The recipient has exactly one unread conversation, returned as the string 1.
        assertEquals("1", unread[0]);
        MyConversationListActivity_ mine = start(MyConversationListActivity_.class, null);
        View row = awaitRows(mine, 1);
        assertEquals("你好，想聊聊合作", ((TextView) row.findViewById(R.id.main_msg_tv)).getText().toString());
        assertEquals("留言测试甲", ((TextView) row.findViewById(R.id.username_tv)).getText().toString());

        // 回复 in the row's detail popup answers the row's writer
        row.findViewById(R.id.detail_tv).performClick();
        find(popup(), "回复").performClick();
        ((EditText) mine.findViewById(R.id.input_field)).setText("好的");
        mine.findViewById(R.id.send_tv).performClick();
        // The topic id taken from the first list item lets the sender's own API view confirm two
        // messages: the original and the reply.
        String topic = ((Conversation) ((ListView) mine.findViewById(R.id.list_view)).getAdapter().getItem(0)).getId();
        await(() -> messages(a, topic).size() == 2);
    }

    @Test
    public void memberDeletesOwnReplyAndTheOtherTheWholeConversation() throws Exception {
        Map<String, Object> b = Members.signIn("13900008204", "删除测试乙", true);
        Map<String, Object> a = Members.signIn("13900008203", "删除测试甲", true);
        // The first insert has no topicId, so it opens a topic, and its id is read from the
        // reply's data. The next two inserts append to that topic, giving the thread sender,
        // recipient, sender.
        String topic = id(call(a, "message/insertMessage.shtml", "toUserId", str(b.get("id")), "message", "第一条"));
        call(b, "message/insertMessage.shtml", "toUserId", str(a.get("id")), "topicId", topic, "message", "乙的回复");
        call(a, "message/insertMessage.shtml", "toUserId", str(b.get("id")), "topicId", topic, "message", "甲的补充");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationDetailActivity_.class)
                .putExtra("conversationId", topic);

        ConversationDetailActivity_ detail = start(ConversationDetailActivity_.class, intent);
        awaitRows(detail, 3);
        // My first message opens no delete popup, another's neither; my later one does.
        assertEquals(View.GONE, detail.findViewById(R.id.delete_btn).getVisibility());
        rowView(detail, 1).findViewById(R.id.msg_group).performClick();
        // Clicking the other member's message opens no popup window.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null);
        rowView(detail, 2).findViewById(R.id.msg_group).performClick();
        find(popup(), "删除").performClick();
        awaitRows(detail, 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After the delete, the API still lists two messages for the topic.
        assertEquals(2, messages(a, topic).size());

        // The member map is replaced by the fresh sign-in's map, which the final API call uses.
        b = Members.signIn("13900008204", "删除测试乙", true);
        ConversationDetailActivity_ other = start(ConversationDetailActivity_.class, intent);
        awaitRows(other, 2);
        other.findViewById(R.id.delete_btn).performClick();
        tapDialog("确定");
        await(other::isFinishing);
        // Deleting the whole conversation finishes the screen with result code 24. The server then
        // answers code 0 for the topic, compared as a boxed Integer to match the map value.
        assertEquals(24, shadowOf(other).getResultCode());
        assertEquals(Integer.valueOf(0), call(b, "message/getMessageDetail.shtml", "topicId", topic).get("code"));
    }

    /**
     * Polls until the list holds exactly n rows, then builds row 0 for the caller to inspect or
     * click.
     */
    private static View awaitRows(Activity screen, int n) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        await(() -> rows(list) == n);
        return rowView(screen, 0);
    }

    /**
     * Passes null as the convertView, so every call builds a fresh row view from the adapter's
     * current data. The view is not attached to the list.
     */
    private static View rowView(Activity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Reads the topic's messages through the API as the given member.
     */
    private static List<?> messages(Map<String, Object> member, String topic) {
        return (List<?>) data(call(member, "message/getMessageDetail.shtml", "topicId", topic)).get("list");
    }

    /**
     * Takes the topicId from the data part of an insert reply.
     */
    private static String id(Map<String, Object> reply) {
        return str(data(reply).get("topicId"));
    }

    /**
     * Uses String.valueOf, so numeric ids become text and null becomes the string "null".
     */
    private static String str(Object o) {
        return String.valueOf(o);
    }
}
