/*
 * Shows one conversation as a paged list of messages and lets the logged-in user reply to it,
 * delete single messages, or delete the whole conversation. requestData loads a page through
 * chatAction for conversationId, which arrives as an intent extra. MessageAdapter draws the list
 * and reports taps back here. A reply tap stores the opponent id in mOpponentId and opens the
 * input area; the send button, or a SEND_MSG event on EventBus, then sends the field's text to
 * that id. A successful delete posts update_conversation_list on EventBus, and the activity is
 * registered with EventBus from onCreate until onDestroy.
 */
package com.drasatro.merchant.activity.member.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.member.ChatActionImpl;
import com.drasatro.merchant.action.member.GetMemberInfoActionImpl;
import com.drasatro.merchant.base.BaseSwipeRefreshActivity;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.entity.chat.Conversation;
import com.drasatro.merchant.entity.chat.Message;
import com.drasatro.merchant.service.login.chat.ChatServiceImpl;
import com.drasatro.merchant.service.login.chat.ConversationJsonResponseHandler;
import com.drasatro.merchant.service.login.chat.MessageJsonResponseHandler;
import com.drasatro.merchant.wdigets.dialog.MerchantDialog;
import com.drasatro.merchant.wdigets.popupWindow.MerchantPopupWindowBuilder;
import com.drasatro.merchant.wdigets.popupWindow.PopupOption;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.ui.MemberInfo;
import com.umeng.comm.ui.widgets.CommentEditText;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EActivity
public class ConversationDetailActivity extends BaseSwipeRefreshActivity<Message> {
    /**
     * Created in initService. The load, both delete requests and the send all go through it, and
     * each reports back through a LoginCallBackListener.
     */
    protected ChatActionImpl chatAction;
    protected ChatServiceImpl chatService;
    /**
     * Set in initService. Used to show the keyboard for the reply field and to hide it again.
     */
    protected InputMethodManager mInputMgr;
    private CommunitySDK mCommSDK;
    private GetMemberInfoActionImpl getMemberInfoAction;

    /**
     * Filled from the launching intent; MyConversationListActivity passes it through the generated
     * intent builder. It names the conversation that is loaded, replied to and deleted.
     */
    @Extra
    protected String conversationId;

    protected ImageButton deleteBtn;

    protected View inputGroup;
    protected View inputExternalView;
    protected CommentEditText inputField;
    protected TextView sendTv;

    /**
     * Id of the user a reply is sent to. It is set only by a reply tap in the adapter, is read by
     * onSendTvClick, and stays null until the first reply tap.
     */
    protected String mOpponentId;
    /**
     * The message whose body was tapped last. sendDeleteMsgRequest removes this object from
     * mDataList on success, so it must still point at the deleted message when the response
     * arrives.
     */
    protected Message selectedMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets verifyMemberInfo receive SEND_MSG events. onDestroy undoes it so a
        // finished activity stops receiving them.
        EventBus.getDefault().register(this);

        // Opens the screen with the reply area collapsed. The views and mInputMgr used here are
        // assigned in initView and initService, so both must already have run inside
        // super.onCreate.
        hideCommentLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    /**
     * Any SEND_MSG event sends the current input text, just as a tap on the send button does. The
     * MemberInfo payload is not read.
     */
    @Subscriber(tag = "SEND_MSG")
    protected void verifyMemberInfo(MemberInfo memberInfo) {
        onSendTvClick();
    }

    @Override
    protected void initService() {
        chatService = new ChatServiceImpl(this);

        chatAction = new ChatActionImpl(this);
        mInputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mCommSDK = CommunityFactory.getCommSDK(getApplicationContext());
        getMemberInfoAction = new GetMemberInfoActionImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();

        deleteBtn = (ImageButton) findViewById(R.id.delete_btn);

        inputGroup = findViewById(R.id.input_group);
        inputExternalView = findViewById(R.id.input_external_view);
        inputField = (CommentEditText) findViewById(R.id.input_field);
        sendTv = (TextView) findViewById(R.id.send_tv);
    }

    @Override
    protected void initData() {
        super.initData();

        titleTv.setText(R.string.conversation_detail_activity_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_conversation_detail;
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Pressing back while the field has focus collapses the reply area. Returning true marks
        // the back press as handled.
        inputField.setEditTextBackListener(new CommentEditText.EditTextBackEventListener() {
            @Override
            public boolean onClickBack() {
                hideCommentLayout();
                return true;
            }
        });

        // Keeps the send button's colour and click handler in step with whether the field holds
        // any non-blank text.
        inputField.addTextChangedListener(keywordValueWatch);
    }

    @Override
    public BaseAdapter getAdapter() {
        MessageAdapter adapter = new MessageAdapter(this, mDataList);
        adapter.setOnMessageClickListener(new MessageAdapter.OnMessageClickListener() {
            @Override
            public void onMessageGroupClick(Message msg, int position) {
                // Stored on every body tap, even when no popup follows. The later delete response
                // therefore removes the message that was tapped last.
                selectedMsg = msg;

                // Position 0 is the main message and offers no delete here. Only messages created
                // by the logged-in user open the delete popup.
                if (position != 0 && msg.getCreator().getId().equals(config.userId().get())) {
                    showDeleteMsgPopupWindow(msg.getId());
                }
            }

            @Override
            public void onAvatarClick(Member member) {
                getMemberInfoAction.openMemberInfoActivity(member);
            }

            @Override
            public void onReplyTvClick(String opponentId) {
                // The adapter has already chosen the opponent: the receiver if the user wrote the
                // message, otherwise its creator.
                mOpponentId = opponentId;

                showCommentLayout();
            }
        });

        return adapter;
    }

    @Override
    public List<Message> getData() {
        return null;
    }

    @Override
    public void onListItemClick(int position) {

    }

    @Override
    public void requestData() {
        onRequestStart();

        onRequestSuccess();

        // Requests the page in mCurrentPage. The code that follows reads mDataList straight after
        // loadDataSuccess, so it relies on that list holding the loaded items.
        chatAction.getConversationDetail(conversationId, mCurrentPage, new LoginCallBackListener<MessageJsonResponseHandler>() {
            @Override
            public void onSuccess(MessageJsonResponseHandler handler) {
                loadDataSuccess(handler.getParsedItems());
                // An empty list leaves the delete button as it was. Otherwise its visibility
                // follows the creator of the list's first item, the main message.
                if (!mDataList.isEmpty()) {
                    setDeleteBtnVisibility(mDataList.get(0));
                }

                onRequestFinish();
            }
        });
    }

    protected void setDeleteBtnVisibility(Message msg) {
        if (config.userId().get().equals(msg.getCreator().getId())) {
            deleteBtn.setVisibility(View.GONE);
        } else {
            deleteBtn.setVisibility(View.VISIBLE);
        }
    }

    @Click(R.id.delete_btn)
    protected void onDeleteBtnClick() {
        // Asks for confirmation first. Only the positive button sends the delete request for the
        // whole conversation.
        new MerchantDialog.Builder(ConversationDetailActivity.this)
                .setTitle("提示消息")
                .setContent("确认要删除留言？")
                .setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendDeleteConversationRequest(conversationId);
                    }
                })
                .create()
                .show();
    }

    protected void showCommentLayout() {
        // The external view acts as a tap-outside area; a tap on it collapses the reply input.
        inputExternalView.setVisibility(View.VISIBLE);
        inputExternalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCommentLayout();
            }
        });

        inputGroup.setVisibility(View.VISIBLE);
        inputGroup.requestFocus();
        // The keyboard request waits 30 ms, so it runs after the group has been made visible and
        // asked for focus rather than in the same pass.
        inputField.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputMgr.showSoftInput(inputField, 0);
            }
        }, 30);
    }

    protected void hideCommentLayout() {
        inputExternalView.setVisibility(View.GONE);
        inputGroup.setVisibility(View.GONE);

        // Pan mode shifts the window to keep the focused field in view instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // 隐藏软键盘
        mInputMgr.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
    }

    protected void sendDeleteConversationRequest(String conversationId) {
        // On success the activity shows a toast, posts the refresh event, returns result code 24
        // with an empty intent to the caller, and closes.
        chatAction.deleteConversation(conversationId, new LoginCallBackListener<ConversationJsonResponseHandler>(){
            @Override
            public void onSuccess(ConversationJsonResponseHandler handler) {
                makeToast("删除成功");

                // A new, empty Conversation is posted under this tag after each successful delete,
                // here and in sendDeleteMsgRequest.
                EventBus.getDefault().post(new Conversation(), "update_conversation_list");

                Intent intent = new Intent();
                setResult(24, intent);

                finish();
            }
        });
    }

    /**
     * The parameter receives msg.getId() from the body-tap handler and passes it on as the id of
     * the message to delete.
     */
    protected void showDeleteMsgPopupWindow(final String creatorId) {
        MerchantPopupWindowBuilder builder = new MerchantPopupWindowBuilder(this);
        builder.addOption(new PopupOption("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDeleteMsgRequest(creatorId);
            }
        }));
        builder.show();
    }

    protected void sendDeleteMsgRequest(final String msgId) {
        chatAction.deleteMessage(msgId, new LoginCallBackListener<MessageJsonResponseHandler>(){
            @Override
            public void onSuccess(MessageJsonResponseHandler handler) {
                makeToast("删除成功");

                EventBus.getDefault().post(new Conversation(), "update_conversation_list");

                // The message is removed locally instead of reloading the list, so the row
                // disappears without a second request.
                mDataList.remove(selectedMsg);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    protected void onSendTvClick() {
        // The text is sent exactly as typed, without trimming, to mOpponentId within this
        // conversation.
        String msgContent = inputField.getEditableText().toString();

        chatAction.sendMessage(mOpponentId, conversationId, msgContent, new LoginCallBackListener<MessageJsonResponseHandler>(){
            @Override
            public void onSuccess(MessageJsonResponseHandler handler) {
                // After a successful send the input is collapsed and cleared, and refresh reloads
                // the list so the new message shows.
                hideCommentLayout();

                inputField.setText("");

                makeToast("发送成功");

                refresh();
            }
        });
    }

    // 监听留言框的输入
    private TextWatcher keywordValueWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text counts as empty: "  " trims to "", so the button turns gray and
            // is made unclickable. Any other text turns it orange and attaches the send listener;
            // on Android, attaching a click listener also makes the view clickable again.
            if (TextUtils.isEmpty(s.toString().trim())) {
                sendTv.setTextColor(getResources().getColor(R.color.gray_text));
                sendTv.setClickable(false);
            } else {
                sendTv.setTextColor(getResources().getColor(R.color.orange));
                sendTv.setOnClickListener(onSendTvClickListener);
            }
        }
    };

    private View.OnClickListener onSendTvClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onSendTvClick();
        }
    };
}
