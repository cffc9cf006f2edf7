package com.drasatro.merchant.activity.comment;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.Comment;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.util.ImageLoaderHelper;
import com.drasatro.merchant.util.MyDateFormat;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

/**
 * Adapter for comment rows, using the item_comment layout.
 */
public class CommentAdapter extends ViewHolderArrayAdapter<CommentAdapter.CommentViewHolder, Comment> {

    public CommentAdapter(Context context, List<Comment> objects) {
        super(context, R.layout.item_comment, objects);
    }

    @Override
    protected CommentViewHolder initViewHolder(View convertView) {
        CommentViewHolder holder = new CommentViewHolder();
        holder.avatarImg = (ImageView) convertView.findViewById(R.id.avatar_img);
        holder.nicknameTv = (TextView) convertView.findViewById(R.id.nickname_tv);
        holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
        holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
        holder.replyTv = (TextView) convertView.findViewById(R.id.reply_tv);

        return holder;
    }

    @Override
    protected void fillViewHolder(CommentViewHolder holder, int position) {
        Comment comment = this.getItem(position);

        // The creator is used without a null check, so every comment needs one. The quoter is
        // optional.
        final Member creator = comment.getCreator();
        Member quoter = comment.getQuoter();

        //头像
        ImageLoaderHelper.loadAvatarDefaultGray(creator.getAvatar(), holder.avatarImg);

        //昵称
        holder.nicknameTv.setText(creator.getNickname());

        //时间
        holder.timeTv.setText(MyDateFormat.formatDateToDiffTime(comment.getTime()));

        String content = comment.getContent();
        // The reply prefix is added only when the quoter has a non-empty nickname. Otherwise the
        // plain content is shown.
        if(quoter != null && !TextUtils.isEmpty(quoter.getNickname())) {
            final SpannableString spanContent = new SpannableString("回复" + quoter.getNickname()
                    + "："+ content);

            // This span only colours the nickname orange. Its onClick is empty, so tapping it does
            // nothing.
            final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getContext().getResources().getColor(R.color.orange));
                }

                @Override
                public void onClick(View widget) {
                }
            };

            //被回复者昵称在拼接后文本中的位置
            int start = spanContent.toString().indexOf(quoter.getNickname());
            // indexOf returns the first occurrence. For nickname "Tom", the text is "回复Tom：…" and
            // the span covers indexes 2 to 5. EXCLUSIVE_EXCLUSIVE keeps text inserted at either
            // edge from taking the colour.
            spanContent.setSpan(clickableSpan, start, start + quoter.getNickname().length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.contentTv.setText(spanContent);
        }else {
            holder.contentTv.setText(content);
        }
    }

    public class CommentViewHolder extends ViewHolder {

        public ImageView avatarImg;
        public TextView nicknameTv;
        public TextView timeTv;
        public TextView contentTv;
        public TextView replyTv;

    }

    private CommentAdapterListener mListener;
    /**
     * 设置监听器
     */
    public void setListener(CommentAdapterListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks for taps on the avatar, the creator's nickname, the quoter's nickname and the
     * reply view.
     */
    public interface CommentAdapterListener {
        public void onAvatarImgClick(Member creator);
        public void onCreatorNickNameTvClick(Member member);
        public void onQuoterNickNameClick(Member quoter);
        public void onReplyTvClick(Comment comment);
    }

}
