/*
 * Lists the conversations with one opponent, given by the opponentId extra, using the paging,
 * refresh and empty-view behaviour of BaseSwipeRefreshActivity, and lets the user reply without
 * leaving the board. requestData loads the page mCurrentPage through chatAction into mDataList,
 * which the ConversationAdapter shares. Row taps do one of three things: open
 * ConversationDetailActivity_ for a result while remembering selectedConversation, open the
 * member's profile, or show the reply input while remembering selectedConversationId for
 * sendMsgRequest. The activity is registered with EventBus from onCreate to onDestroy, and an
 * "update_conversation_list" event reloads the list.
 */
package com.drasatro.merchant.activity.member.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.member.ChatActionImpl;
import com.drasatro.merchant.action.member.GetMemberInfoActionImpl;
import com.drasatro.merchant.base.BaseSwipeRefreshActivity;
import com.drasatro.merchant.common.MemberHelper;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.entity.chat.Conversation;
import com.drasatro.merchant.entity.chat.Message;
import com.drasatro.merchant.service.login.chat.ConversationJsonResponseHandler;
import com.drasatro.merchant.service.login.chat.MessageJsonResponseHandler;
import com.drasatro.merchant.util.DpPxHelper;
import com.drasatro.merchant.wdigets.dialog.ImproveInfoDialog;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.ui.widgets.CommentEditText;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EActivity
public class ConversationBoardActivity extends BaseSwipeRefreshActivity<Conversation> {
    /**
     * Filled from the launching intent by AndroidAnnotations; used both as the query key and as
     * the recipient in sendMsgRequest.
     */
    @Extra
    protected String opponentId;
    protected View inputGroup;
    protected View inputExternalView;
    protected InputMethodManager mInputMgr;
    protected CommentEditText inputField;
    protected TextView sendTv;
    /**
     * Set by the taps that open the detail screen, so onActivityResult knows which row to drop.
     */
    protected Conversation selectedConversation;
    /**
     * Set by the reply-type taps and read when sending; it keeps the last tapped conversation
     * until another tap replaces it.
     */
    protected String selectedConversationId;

    protected ChatActionImpl chatAction;
    private GetMemberInfoActionImpl getMemberInfoAction;
    private CommunitySDK mCommSDK;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInputMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Registration here is paired with the unregister in onDestroy, so updateConversationList
        // only receives events while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();
        inputGroup = findViewById(R.id.input_group);
        inputExternalView = findViewById(R.id.input_external_view);
        inputField = (CommentEditText) findViewById(R.id.input_field);
        sendTv = (TextView) findViewById(R.id.send_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the improve-info dialog comes back each time the user
        // returns with an incomplete profile.
        if (!MemberHelper.isMemberInfoCompletion(this)) {
            ImproveInfoDialog.buildDialog(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 24 removes the remembered conversation. The request code is not
        // checked, so any finished child returning 24 removes the row last opened through a detail
        // tap.
        if (resultCode == 24) {
            mDataList.remove(selectedConversation);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initService() {
        getMemberInfoAction = new GetMemberInfoActionImpl(this);
        chatAction = new ChatActionImpl(this);
        mCommSDK = CommunityFactory.getCommSDK(getApplicationContext());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_conversation_board;
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        mListView.setFooterDividersEnabled(false);
        mListView.setHeaderDividersEnabled(false);
        // Opaque light gray gaps of 5 dp between rows, with none added around header and footer
        // views.
        mListView.setDivider(new ColorDrawable(0xfff1f1f1));
        mListView.setDividerHeight(DpPxHelper.dip2px(this, 5.0F));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The watcher recolours the send button and attaches its click handler as the text
        // changes.
        inputField.addTextChangedListener(keywordValueWatch);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.conversation_board_activity_title);
    }

    @Override
    public BaseAdapter getAdapter() {
        // The adapter is given mDataList itself, so removals in onActivityResult and pages loaded
        // by loadDataSuccess show after notifyDataSetChanged.
        ConversationAdapter conversationAdapter = new ConversationAdapter(this, mDataList);
        conversationAdapter.setOnConversationItemCLickListener(new ConversationAdapter.OnConversationItemCLickListener() {
            @Override
            public void onConversationGroupClick(Conversation conversation) {
                selectedConversation = conversation;
                ConversationDetailActivity_.intent(ConversationBoardActivity.this).conversationId(conversation.getId()).startForResult(1);
            }

            @Override
            public void onMainMsgCreatorLlClick(Conversation conversation) {
                selectedConversation = conversation;
                ConversationDetailActivity_.intent(ConversationBoardActivity.this).conversationId(conversation.getId()).startForResult(1);
            }

            @Override
            public void onAvatarImgClick(Member member) {
                openUserInfoActivity(member);
            }

            @Override
            public void onReplyTvClick(String conversationId, String opponentId) {
                // The opponentId argument is not stored; sendMsgRequest uses the activity's own
                // opponentId extra.
                selectedConversationId = conversationId;
                showCommentLayout();
            }

            @Override
            public void onMainMsgClick(String conversationId, String opponentUserId) {
                selectedConversationId = conversationId;
                showCommentLayout();
            }

            @Override
            public void onDetailTvClick(Conversation conversation) {
                selectedConversation = conversation;
                ConversationDetailActivity_.intent(ConversationBoardActivity.this)
                        .conversationId(conversation.getId())
                        .startForResult(1);
            }

            @Override
            public void onMsgItemClick(Message message) {
                // Tapping a nested message replies into the conversation that message belongs to.
                selectedConversationId = message.getConversationId();
                showCommentLayout();
            }

        });
        return conversationAdapter;
    }

    @Override
    public List<Conversation> getData() {
        return null;
    }

    @Override
    public void requestData() {
        // Start and success are both signalled before the query is sent. The list is filled, and
        // onRequestFinish called, only from the success callback.
        onRequestStart();
        onRequestSuccess();
        chatAction.queryConversationByOpponentId(opponentId, mCurrentPage, new LoginCallBackListener<ConversationJsonResponseHandler>() {
            @Override
            public void onSuccess(ConversationJsonResponseHandler handler) {
                loadDataSuccess(handler.getParsedItems());
                onRequestFinish();
            }
        });
    }

    @Override
    public void onListItemClick(int position) {
    }

    @Override
    protected int getEmptyViewImgId() {
        return R.drawable.conversation_empty_img;
    }

    @Override
    protected String getEmptyViewHint() {
        return getString(R.string.my_conversation_list_activity_empty_hint);
    }

    protected void openUserInfoActivity(Member member) {
        getMemberInfoAction.openMemberInfoActivity(member);
    }

    protected void sendMsgRequest() {
        // The text is sent as typed, untrimmed, even though the watcher tests the trimmed text.
        String msgContent = inputField.getEditableText().toString();
        chatAction.sendMessage(opponentId, selectedConversationId, msgContent, new LoginCallBackListener<MessageJsonResponseHandler>() {
            @Override
            public void onSuccess(MessageJsonResponseHandler handler) {
                // After a successful send the input closes and empties, and the list reloads so
                // the new message appears under its conversation.
                hideCommentLayout();
                inputField.setText("");
                makeToast("发送成功");
                refresh();
            }
        });
    }

    private TextWatcher keywordValueWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text counts as empty; for example "  " turns the button gray, while
            // any visible character turns it orange and attaches the send handler.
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
            sendMsgRequest();
        }
    };

    /**
     * A tap on the overlay view closes the input. The keyboard request is posted 30 ms after the
     * focus request, on the field's own message queue.
     */
    protected void showCommentLayout() {
        inputExternalView.setVisibility(View.VISIBLE);
        inputExternalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCommentLayout();
            }
        });

        inputField.requestFocus();
        inputField.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputMgr.showSoftInput(inputField, 0);
            }
        }, 30);
    }

    protected void hideCommentLayout() {
        inputExternalView.setVisibility(View.GONE);
        // The soft-input mode is switched to pan before the keyboard is hidden through the field's
        // window token.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mInputMgr.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
    }

    /**
     * The posted conversation is ignored; any event with this tag reloads the whole list.
     */
    @Subscriber(tag = "update_conversation_list")
    protected void updateConversationList(Conversation conversation) {
        refresh();
    }
}
