/*
 * Renders each Conversation as a list row showing the main message's creator avatar, nickname,
 * time and content, plus a nested list of follow-up messages that appears only when there are any.
 * initViewHolder looks up the row's views once into a ConversationViewHolder, and fillViewHolder
 * binds one item into it, first the nested list and then the click handlers. Taps are forwarded to
 * an optional OnConversationItemCLickListener, and no handlers are attached to rows bound while it
 * is unset. For reply and main-message taps, each row works out the opponent's id by comparing the
 * main message's creator with the logged-in user id stored in config.
 */
package com.drasatro.merchant.activity.member.chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.entity.chat.Conversation;
import com.drasatro.merchant.entity.chat.Message;
import com.drasatro.merchant.util.ImageLoaderHelper;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.umeng.comm.ui.widgets.CustomWrapperListView;
import com.widget.CircleImageView;

import java.util.List;

public class ConversationAdapter extends ViewHolderArrayAdapter<ConversationAdapter.ConversationViewHolder, Conversation> {
    /**
     * Stored settings; only userId() is read, in initListener, to decide which side of the main
     * message is the opponent.
     */
    protected Config_ config;

    /**
     * Stays null until the setter is called, and while it is null initListener attaches nothing.
     */
    private OnConversationItemCLickListener onConversationItemCLickListener;

    public ConversationAdapter(Context context, List<Conversation> data) {
        super(context, R.layout.item_conversation, data);
        config = new Config_(context);
    }

    @Override
    protected ConversationViewHolder initViewHolder(View convertView) {
        ConversationViewHolder holder = new ConversationViewHolder();
        holder.conversationGroup = (LinearLayout) convertView
                .findViewById(R.id.conversation_group);
        holder.mainMsgCreatorLl = (LinearLayout) convertView
                .findViewById(R.id.main_msg_creator_ll);
        holder.avatarImg = (CircleImageView) convertView.findViewById(R.id.avatar_img);
        holder.usernameTv = (TextView) convertView.findViewById(R.id.username_tv);
        holder.mainMsgTimeTv = (TextView) convertView.findViewById(R.id.main_msg_time_tv);
        holder.mainMsgTv = (TextView) convertView.findViewById(R.id.main_msg_tv);
        holder.detailTv = (TextView) convertView.findViewById(R.id.detail_tv);
        holder.msgListView = (CustomWrapperListView) convertView.findViewById(R.id.msg_list_view);
        holder.replyTv = (TextView) convertView.findViewById(R.id.reply_tv);
        return holder;
    }

    @Override
    protected void fillViewHolder(ConversationViewHolder holder, int position) {
        // The main message and its creator are dereferenced without checks, so every Conversation
        // bound here must carry both.
        final Conversation conversation = getItem(position);
        Message mainMsg = conversation.getMainMsg();

        ImageLoaderHelper.loadAvatarDefaultGray(mainMsg.getCreator().getAvatar(), holder.avatarImg);
        holder.usernameTv.setText(mainMsg.getCreator().getNickname());
        holder.mainMsgTimeTv.setText(mainMsg.getTime());
        holder.mainMsgTv.setText(mainMsg.getContent());

        // The nested list is bound before the listeners so that the item-click handler attaches to
        // the adapter just set for this conversation.
        initMessageListView(holder, conversation);
        initListener(holder, conversation);
    }

    /**
     * A null or empty message list hides both the detail link and the nested list, because the
     * layout would otherwise keep whatever visibility an earlier bind left.
     */
    protected void initMessageListView(ConversationViewHolder holder, Conversation conversation) {
        List<Message> messageList = conversation.getMessageList();
        if (messageList == null || messageList.size() == 0) {
            holder.detailTv.setVisibility(View.GONE);
            holder.msgListView.setVisibility(View.GONE);
        } else {
            holder.detailTv.setVisibility(View.VISIBLE);
            holder.msgListView.setVisibility(View.VISIBLE);
            // A fresh adapter is set on every bind, so a holder that last showed another
            // conversation now shows only this one's messages.
            MessageInConversationAdapter messageAdapter = new MessageInConversationAdapter(getContext(), conversation.getMessageList());
            holder.msgListView.setAdapter(messageAdapter);
            holder.msgListView.setDividerHeight(0);
            // A fully transparent drawable (color 0) with zero divider height leaves nested
            // messages with no separators and no press highlight.
            holder.msgListView.setSelector(new ColorDrawable(0));
        }
    }

    protected void initListener(final ConversationViewHolder holder, final Conversation conversation) {
        String opponentId = "";
        if (onConversationItemCLickListener != null) {
            // If the logged-in user created the main message, the opponent is its receiver;
            // otherwise it is the creator. For example, logged in as A, a main message A→B gives
            // B, and B→A also gives B.
            if (config.userId().get().equals(conversation.getMainMsg().getCreator().getId())) {
                opponentId = conversation.getMainMsg().getReceiver().getId();
            } else {
                opponentId = conversation.getMainMsg().getCreator().getId();
            }

            // Each bind replaces the handlers on the holder's views, so a reused holder reports
            // the conversation it now shows.
            holder.conversationGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConversationItemCLickListener.onConversationGroupClick(conversation);
                }
            });

            holder.mainMsgCreatorLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConversationItemCLickListener.onMainMsgCreatorLlClick(conversation);
                }
            });

            holder.avatarImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Member member = conversation.getMainMsg().getCreator();
                    onConversationItemCLickListener.onAvatarImgClick(member);
                }
            });

            // A nickname tap reports the creator through the same avatar callback, so both open
            // the same place.
            holder.usernameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Member member = conversation.getMainMsg().getCreator();
                    onConversationItemCLickListener.onAvatarImgClick(member);
                }
            });

            // The local is copied into a final variable because the anonymous classes below can
            // only capture final locals.
            final String finalOpponentId = opponentId;
            holder.replyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConversationItemCLickListener.onReplyTvClick(conversation.getId(), finalOpponentId);
                }
            });

            holder.mainMsgTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConversationItemCLickListener.onMainMsgClick(conversation.getId(), finalOpponentId);
                }
            });

            holder.detailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConversationItemCLickListener.onDetailTvClick(conversation);
                }
            });

            holder.msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped position indexes the same list the nested adapter was built from,
                    // so it picks the message that was displayed.
                    Message message = conversation.getMessageList().get(position);
                    onConversationItemCLickListener.onMsgItemClick(message);
                }
            });
        }
    }

    /**
     * Rows that are already bound keep their old handlers, or none, until they are bound again.
     */
    public void setOnConversationItemCLickListener(OnConversationItemCLickListener onConversationItemCLickListener) {
        this.onConversationItemCLickListener = onConversationItemCLickListener;
    }

    public class ConversationViewHolder extends ViewHolder {
        public LinearLayout conversationGroup;
        public LinearLayout mainMsgCreatorLl;
        public CircleImageView avatarImg;
        public TextView usernameTv;
        public TextView mainMsgTimeTv;
        public TextView mainMsgTv;
        public TextView detailTv;
        public CustomWrapperListView msgListView;
        public TextView replyTv;
    }

    /**
     * Callbacks for a row's tappable parts; the two id-based callbacks get the conversation id and
     * the opponent id computed in initListener.
     */
    public interface OnConversationItemCLickListener {
        void onConversationGroupClick(Conversation conversation);

        void onMainMsgCreatorLlClick(Conversation conversation);

        void onAvatarImgClick(Member member);

        void onReplyTvClick(String conversationId, String opponentId);

        void onMainMsgClick(String conversationId, String opponentUserId);

        void onDetailTvClick(Conversation conversation);

        void onMsgItemClick(Message message);
    }
}
