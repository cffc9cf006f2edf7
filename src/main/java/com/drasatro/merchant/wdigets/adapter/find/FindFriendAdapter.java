/*
 * Shows Member entities in item_find_friend rows with avatar, nickname, company and identity.
 * initViewHolder looks up these views once. fillViewHolder loads the avatar through
 * ImageLoaderHelper and sets the texts, putting a string resource in place of an identity that is
 * missing.
 */
package com.drasatro.merchant.wdigets.adapter.find;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.util.ImageLoaderHelper;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

public class FindFriendAdapter extends ViewHolderArrayAdapter<FindFriendAdapter.FindFriendViewHolder, Member> {

    public FindFriendAdapter(Context context, List<Member> dataList) {
        super(context, R.layout.item_find_friend, dataList);
    }

    @Override
    protected FindFriendViewHolder initViewHolder(View paramView) {
        FindFriendViewHolder viewHolder = new FindFriendViewHolder();
        viewHolder.avatarImg = (ImageView) paramView.findViewById(R.id.avatar_img);
        viewHolder.nicknameTv = (TextView) paramView.findViewById(R.id.nickname_tv);
        viewHolder.companyTv = (TextView) paramView.findViewById(R.id.company_tv);
        viewHolder.identityTv = (TextView) paramView.findViewById(R.id.identity_tv);
        return viewHolder;
    }

    @Override
    protected void fillViewHolder(FindFriendViewHolder holder, int position) {
        Member member = getItem(position);
        ImageLoaderHelper.loadAvatarDefaultGray(member.getAvatar(), holder.avatarImg);
        holder.nicknameTv.setText(member.getNickname());
        holder.companyTv.setText(member.getCompany());
        // TextUtils.isEmpty is true for both null and "", so either case shows the
        // identity_default_value resource. A whitespace-only identity is not empty and is shown as
        // it is.
        if (TextUtils.isEmpty(member.getIdentity())) {
            holder.identityTv.setText(R.string.identity_default_value);
        } else {
            holder.identityTv.setText(member.getIdentity());
        }
    }

    /**
     * The fields are public, but only initViewHolder sets them and only fillViewHolder reads them.
     * Each one stays null if its id is missing from item_find_friend.
     */
    public class FindFriendViewHolder extends ViewHolder {
        public ImageView avatarImg;
        public TextView nicknameTv;
        public TextView companyTv;
        public TextView identityTv;
    }

}
