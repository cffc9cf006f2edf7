/*
 * Lists the logged-in user's own conversations page by page, using fields, services and views
 * inherited from ConversationBoardActivity. Taps in ConversationAdapter store the chosen
 * conversation id and the opponent id in inherited fields. Depending on the tap, it then opens the
 * reply input directly or shows a popup. The popup offers to open ConversationDetailActivity for
 * that conversation or to reply. The input area starts hidden and is shown and hidden with the
 * same keyboard handling as the detail screen.
 */
package com.drasatro.merchant.activity.member.chat;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.entity.chat.Conversation;
import com.drasatro.merchant.entity.chat.Message;
import com.drasatro.merchant.service.login.chat.ConversationJsonResponseHandler;
import com.drasatro.merchant.wdigets.popupWindow.MerchantPopupWindowBuilder;
import com.drasatro.merchant.wdigets.popupWindow.PopupOption;

import org.androidannotations.annotations.EActivity;

@EActivity
public class MyConversationListActivity extends ConversationBoardActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opens the screen with the reply area collapsed.
        hideCommentLayout();
    }

    @Override
    protected void initData() {
        super.initData();

        titleTv.setText(R.string.my_conversation_list_activity_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_conversation_list;
    }

    @Override
    public BaseAdapter getAdapter() {
        ConversationAdapter conversationAdapter = new ConversationAdapter(this, mDataList);
        conversationAdapter.setOnConversationItemCLickListener(new ConversationAdapter.OnConversationItemCLickListener() {
            @Override
            public void onConversationGroupClick(Conversation conversation) {

            }

            @Override
            public void onMainMsgCreatorLlClick(Conversation conversation) {
                // The creator of the main message becomes the opponent, so a reply chosen from the
                // popup goes to whoever started the conversation.
                selectedConversation = conversation;

                selectedConversationId = conversation.getId();
                opponentId = conversation.getMainMsg().getCreator().getId();

                buildPopupWindowByMessage(conversation.getId());
            }

            @Override
            public void onAvatarImgClick(Member member) {
                openUserInfoActivity(member);
            }

            @Override
            public void onReplyTvClick(String conversationId, String opponentUserId) {
                // The reply-button tap and the main-message tap behave the same way: both store
                // the ids the adapter supplies and open the input at once.
                selectedConversationId = conversationId;
                opponentId = opponentUserId;

                showCommentLayout();
            }

            @Override
            public void onMainMsgClick(String conversationId, String opponentUserId) {
                selectedConversationId = conversationId;
                opponentId = opponentUserId;

                showCommentLayout();
            }

            @Override
            public void onDetailTvClick(Conversation conversation) {
                selectedConversation = conversation;

                selectedConversationId = conversation.getId();
                opponentId = conversation.getMainMsg().getCreator().getId();

                buildPopupWindowByMessage(conversation.getId());
            }

            @Override
            public void onMsgItemClick(Message message) {
                // The conversation id is stored on every message tap. The opponent and the popup
                // are set only for messages written by someone else, so a tap on one's own message
                // leaves opponentId as it was.
                selectedConversationId = message.getConversationId();

                if (!message.getCreator().getId().equals(config.userId().get())) {
                    opponentId = message.getCreator().getId();

                    buildPopupWindowByMessage(message.getConversationId());
                }
            }
        });

        return conversationAdapter;
    }

    @Override
    public void requestData() {
        onRequestStart();

        onRequestSuccess();

        // Unlike the detail screen, this query takes only the page number and no conversation id.
        chatAction.queryMyConversationList(mCurrentPage, new LoginCallBackListener<ConversationJsonResponseHandler>() {
            @Override
            public void onSuccess(ConversationJsonResponseHandler handler) {
                loadDataSuccess(handler.getParsedItems());

                onRequestFinish();
            }
        });
    }

    @Override
    protected void showCommentLayout() {
        inputExternalView.setVisibility(View.VISIBLE);
        inputExternalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCommentLayout();
            }
        });

        inputGroup.setVisibility(View.VISIBLE);
        inputGroup.requestFocus();
        inputField.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputMgr.showSoftInput(inputField, 0);
            }
        }, 30);
    }

    @Override
    protected void hideCommentLayout() {
        inputExternalView.setVisibility(View.GONE);
        inputGroup.setVisibility(View.GONE);

        // Pan mode shifts the window to keep the field in view instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // 隐藏软键盘
        mInputMgr.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
    }

    /**
     * Builds two options. The first opens the detail screen with the given id as its extra. The
     * second opens the reply input, which relies on the ids stored just before the popup was
     * built.
     */
    protected void buildPopupWindowByMessage(final String conversationId) {
        MerchantPopupWindowBuilder builder = new MerchantPopupWindowBuilder(this);
        builder.addOption(new PopupOption("查看详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationDetailActivity_.intent(MyConversationListActivity.this)
                        .conversationId(conversationId)
                        .start();
            }
        }));
        builder.addOption(new PopupOption("回复", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentLayout();
            }
        }));
        builder.show();
    }
}
