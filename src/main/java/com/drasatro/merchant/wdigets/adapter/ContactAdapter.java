/*
 * Contacts appear as an expandable list of titled groups, with all rows built in code rather than
 * from a layout. Group position 0 reads the registered list and every other position reads the
 * unregistered list, while the group count comes from the number of titles. Each child row holds a
 * name and one button, and a tap on the button goes to the attention or invite listener set by the
 * caller. The adapter never changes a contact itself, so the caller must update the data and
 * refresh the list before a button shows a new label.
 */
package com.drasatro.merchant.wdigets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatro.merchant.entity.Contact;

import java.util.List;

/**
 * Phone contacts in two groups: group 0 the registered members, with follow / unfollow, group 1
 * the others, with invite.
 */
public class ContactAdapter extends BaseExpandableListAdapter {

    /**
     * Receives taps in group 0. Which method fires depends on the contact's follow state at the
     * time its row was built.
     */
    public interface OnAttentionBtnClickListener {
        void attention(Contact contact);

        void cancelAttention(Contact contact);
    }

    public interface onInviteBtnClickListener {
        void onInviteBtnClick(String phone);
    }

    private final Context context;
    /**
     * There is one title per group, and its size is the group count. Every title after the first
     * shows the unregistered contacts.
     */
    private final List<String> groupTitles;
    private final List<Contact> registered;
    private final List<Contact> unregistered;
    /**
     * Both listeners may stay null, and a tap then does nothing.
     */
    private OnAttentionBtnClickListener attentionListener;
    private onInviteBtnClickListener inviteListener;

    public ContactAdapter(Context context, List<String> groupTitles, List<Contact> registered, List<Contact> unregistered) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.registered = registered;
        this.unregistered = unregistered;
    }

    public void setOnAttentionBtnClickListener(OnAttentionBtnClickListener listener) {
        attentionListener = listener;
    }

    public void setOnInviteBtnClickListener(onInviteBtnClickListener listener) {
        inviteListener = listener;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).size();
    }

    @Override
    public List<Contact> getGroup(int groupPosition) {
        // Any position other than 0 maps to the unregistered list.
        return groupPosition == 0 ? registered : unregistered;
    }

    @Override
    public Contact getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, not contact ids, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = convertView == null ? text() : (TextView) convertView;
        // Adds the child count in full-width brackets, so a title with 3 contacts reads title（3）.
        view.setText(groupTitles.get(groupPosition) + "（" + getChildrenCount(groupPosition) + "）");
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row is built on every call, because convertView is never reused for children.
        LinearLayout row = new LinearLayout(context);
        final Contact contact = getChild(groupPosition, childPosition);
        TextView nameTv = text();
        // Falls back to the phone number when the nickname is null or empty.
        nameTv.setText(TextUtils.isEmpty(contact.getNickname()) ? contact.getPhone() : contact.getNickname());
        row.addView(nameTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView button = text();
        // Only status 1 counts as followed, and any other value shows the follow label. The value
        // is captured here, so a later click acts on the state at bind time.
        final boolean followed = contact.getAttentionStatus() == 1;
        button.setText(groupPosition != 0 ? "邀请" : followed ? "已关注" : "关注");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupPosition != 0) {
                    if (inviteListener != null) {
                        inviteListener.onInviteBtnClick(contact.getPhone());
                    }
                } else if (attentionListener != null) {
                    if (followed) {
                        attentionListener.cancelAttention(contact);
                    } else {
                        attentionListener.attention(contact);
                    }
                }
            }
        });
        row.addView(button);
        return row;
    }

    private TextView text() {
        TextView view = new TextView(context);
        // Padding is in pixels, not dp.
        view.setPadding(32, 24, 32, 24);
        return view;
    }
}
