/*
 * Binds Message items to item_message rows and forwards taps to a single OnMessageClickListener.
 * Each row shows the creator's avatar, nickname, time and content, and only the row at position 0
 * shows the reply button. Binding a row works out the reply opponent by comparing the message
 * creator with the logged-in user id from Config_. It then attaches handlers for the row body, the
 * reply button and the avatar, each tied to that row's message and position.
 */
package com.drasatro.merchant.activity.member.chat;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.entity.chat.Message;
import com.drasatro.merchant.util.ImageLoaderHelper;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.widget.CircleImageView;

import java.util.List;

public class MessageAdapter extends ViewHolderArrayAdapter<MessageAdapter.MessageHolder, Message> {

    /**
     * Gives access to the logged-in user's id, which decides who the reply opponent is.
     */
    protected Config_ config;
    private OnMessageClickListener onMessageClickListener;

    /**
     * Callbacks for row taps. The host decides what each one does; ConversationDetailActivity, for
     * example, opens the delete popup, the member info screen or the reply input.
     */
    public interface OnMessageClickListener {
        void onMessageGroupClick(Message msg, int position);
        void onAvatarClick(Member member);
        void onReplyTvClick(String opponentId);
    }

    public MessageAdapter(Context context, final List<Message> data) {
        super(context, R.layout.item_message, data);

        config = new Config_(context);
    }

    @Override
    protected MessageHolder initViewHolder(View view) {
        MessageHolder holder = new MessageHolder();

        holder.msgGroup = (LinearLayout) view.findViewById(R.id.msg_group);
        holder.avatarImg = (CircleImageView) view.findViewById(R.id.avatar_img);
        holder.usernameTv = (TextView) view.findViewById(R.id.username_tv);
        holder.msgTimeTv = (TextView) view.findViewById(R.id.msg_time_tv);
        holder.msgTv = (TextView) view.findViewById(R.id.msg_tv);
        holder.replyTv = (TextView) view.findViewById(R.id.reply_tv);

        return holder;
    }

    @Override
    protected void fillViewHolder(MessageHolder holder, int position) {
        Message message = getItem(position);

        ImageLoaderHelper.loadAvatarDefaultGray(message.getCreator().getAvatar(), holder.avatarImg);

        holder.usernameTv.setText(message.getCreator().getNickname());
        holder.msgTimeTv.setText(message.getTime());
        holder.msgTv.setText(message.getContent());

        // INVISIBLE keeps the reply button's space instead of removing it. Both branches set
        // visibility, so a reused row never keeps the state left by another position.
        if (position == 0) {
            holder.replyTv.setVisibility(View.VISIBLE);
        } else {
            holder.replyTv.setVisibility(View.INVISIBLE);
        }

        initListener(holder, message, position);
    }

    protected void initListener(final MessageHolder holder, final Message message, final int position) {
        // With no listener set, no click handlers are attached at all, so
        // setOnMessageClickListener has to be called before rows are bound.
        if (onMessageClickListener != null) {
            String opponentId;
            // The opponent is the other party. If the logged-in user wrote the message, a reply
            // goes to its receiver; if someone else wrote it, the reply goes back to that creator.
            if (config.userId().get().equals(message.getCreator().getId())) {
                opponentId = message.getReceiver().getId();
            } else {
                opponentId = message.getCreator().getId();
            }

            // Handlers are replaced on every bind, so each closure holds the message and position
            // of the row currently shown.
            holder.msgGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMessageClickListener.onMessageGroupClick(message, position);
                }
            });

            final String finalOpponentId = opponentId;
            holder.replyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMessageClickListener.onReplyTvClick(finalOpponentId);
                }
            });

            holder.avatarImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMessageClickListener.onAvatarClick(message.getCreator());
                }
            });
        }
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        onMessageClickListener = listener;
    }

    public class MessageHolder extends ViewHolder {
        public LinearLayout msgGroup;
        public CircleImageView avatarImg;
        public TextView usernameTv;
        public TextView msgTimeTv;
        public TextView msgTv;
        public TextView replyTv;
    }
}
