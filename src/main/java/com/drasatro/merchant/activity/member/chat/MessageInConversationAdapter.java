/*
 * Draws each Message as one line of text, the creator's name, a full-width colon and then the
 * content, with the name in orange. When the creator's nickname matches the logged-in user's
 * nickname from Config_, a fixed label replaces the name.
 */
package com.drasatro.merchant.activity.member.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.chat.Message;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

public class MessageInConversationAdapter extends ViewHolderArrayAdapter<MessageInConversationAdapter.MessageInConversationHolder, Message> {
    private Config_ config;

    public MessageInConversationAdapter(Context context, final List<Message> data) {
        super(context, R.layout.item_message_in_conversation, data);

        config = new Config_(context);
    }

    @Override
    protected MessageInConversationHolder initViewHolder(View view) {
        MessageInConversationHolder holder = new MessageInConversationHolder();

        holder.messageTv = (TextView) view.findViewById(R.id.message_tv);

        return holder;
    }

    @Override
    protected void fillViewHolder(MessageInConversationHolder holder, int position) {
        Message message = getItem(position);

        String creatorName = message.getCreator().getNickname();
        // The match compares nicknames, not user ids.
        if (creatorName.equals(config.nickname().get())) {
            creatorName = "我";
        }

        // The length is measured after any replacement, so the span covers exactly the name shown.
        int creatorNameLength = creatorName.length();

        SpannableString spanText = new SpannableString(creatorName
                + "："
                + message.getContent());
        // Example: name "Ann" and content "hi" give "Ann：hi"; the span runs from index 0 to 3 and
        // covers only the three letters, leaving the colon and the content in the default colour.
        spanText.setSpan(
                new ForegroundColorSpan(getContext().getResources().getColor(R.color.orange)),
                0, creatorNameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.messageTv.setText(spanText);
    }

    public class MessageInConversationHolder extends ViewHolder {
        public TextView messageTv;
    }
}
