/*
 * Shows the user's contacts in two expandable groups, registered and unregistered, from lists that
 * are shared with the adapter. Cached contacts from ContactDao are shown first, then a server
 * query merges fresh data into the same lists and writes it back to the database on a background
 * thread. Attention and cancel taps call the fans action and, on success, flip the contact's
 * status in memory and in the database. Invite taps open the SMS app with a prefilled share
 * message.
 */
package com.drasatro.merchant.activity.more;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.member.ContactsActionImpl;
import com.drasatro.merchant.action.member.FansActionImpl;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.dataBase.ContactDao;
import com.drasatro.merchant.entity.Contact;
import com.drasatro.merchant.service.member.ContactsJsonResponseHandler;
import com.drasatro.merchant.service.member.FansJsonResponseHandler;
import com.drasatro.merchant.wdigets.adapter.ContactAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_contacts)
public class ContactsActivity extends MerchantActivity {

    /**
     * These are the two group headers, added in this order, so group 0 is the registered list and
     * group 1 the unregistered list.
     */
    public static final String REGISTER_GROUP_TITLE = "待添加";
    public static final String UNREGISTER_GROUP_TITLE = "可邀请";

    @ViewById(R.id.contacts_expandable_listview)
    protected ExpandableListView contactsListView;

    /**
     * The adapter receives these exact list instances, so the activity mutates them in place and
     * then calls notifyDataSetChanged instead of handing over new lists.
     */
    private List<String> groupTitleList;
    private List<Contact> registerMemberList;
    private List<Contact> unregisterMemberList;

    protected ContactAdapter contactAdapter;

    private ContactsActionImpl contactsAction;
    private FansActionImpl fansAction;

    private ContactDao contactDao;

    private String shareTitle;
    private String shareContent;
    private String shareTargetUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contactsAction = new ContactsActionImpl(this);
        contactDao = new ContactDao(this);
        fansAction = new FansActionImpl(this);
        groupTitleList = new ArrayList<String>();
        registerMemberList = new ArrayList<Contact>();
        unregisterMemberList = new ArrayList<Contact>();
        contactAdapter = new ContactAdapter(this, groupTitleList, registerMemberList, unregisterMemberList);
        // The share strings are loaded here, so they are already set by the time any invite tap
        // builds a message.
        initShareContent();
    }

    @Override
    protected void initView() {
        super.initView();
        contactsListView.setAdapter(contactAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        contactAdapter.setOnAttentionBtnClickListener(new ContactAdapter.OnAttentionBtnClickListener() {
            @Override
            public void attention(Contact contact) {
                addAttentionMember(contact);
            }

            @Override
            public void cancelAttention(Contact contact) {
                cancelAttentionMember(contact);
            }
        });
        contactAdapter.setOnInviteBtnClickListener(new ContactAdapter.onInviteBtnClickListener() {
            @Override
            public void onInviteBtnClick(String phone) {
                inviteMember(phone);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.contacts_activity_title);
        // The titles must be added before expandListView, because it expands one group per entry
        // in groupTitleList; with an empty list nothing would expand.
        groupTitleList.add(REGISTER_GROUP_TITLE);
        groupTitleList.add(UNREGISTER_GROUP_TITLE);
        showAsyncProgressDialog(); // 显示整体进度框
        expandListView();   // 展开列表
        // The cached rows are shown at once, while the server query below runs and later merges
        // into the same lists.
        initListDataFromDB();
        contactsAction.queryMembers(new LoginCallBackListener<ContactsJsonResponseHandler>() {
            @Override
            public void onSuccess(ContactsJsonResponseHandler responseHandler) {
                // The same parsed list is merged into the view and then saved, so the database
                // ends up matching what the server returned.
                refreshListView(responseHandler.getParsedItems());
                saveData(responseHandler.getParsedItems());
                // The progress dialog is hidden in each of the three overridden outcomes, so a
                // failure or a login timeout does not leave it on screen.
                hideProcessingIndicator();
            }

            @Override
            public void onFailure(Context context, int failureCode, String errorMsg) {
                super.onFailure(context, failureCode, errorMsg);
                hideProcessingIndicator();
            }

            @Override
            public void onLoginTimeOut(Context context) {
                super.onLoginTimeOut(context);
                hideProcessingIndicator();
            }
        });
    }

    @Override
    protected void initAfter() {

    }

    private void expandListView() {
        for (int i = 0; i < groupTitleList.size(); i++) {
            contactsListView.expandGroup(i);
        }
    }

    /**
     * Type 1 rows fill the registered list and type 2 rows the unregistered list, appended after
     * anything already present; a null query result is skipped.
     */
    private void initListDataFromDB() {
        // 1：已注册，2：未注册
        List<Contact> inTable = contactDao.query(1);
        if (inTable != null) {
            registerMemberList.addAll(inTable);
        }
        inTable = contactDao.query(2);
        if (inTable != null) {
            unregisterMemberList.addAll(inTable);
        }
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * contains, indexOf and remove all rely on Contact.equals to decide which rows are the same
     * contact. Rows of any type other than 1 or 2 are ignored.
     */
    private void refreshListView(List<Contact> contactList) {
        for (Contact item : contactList) {
            if (item.getType() == 1) {
                // For example, a cached contact sitting in the unregistered group that the server
                // now reports as type 1 is removed from that group and appended to the registered
                // group.
                if (unregisterMemberList.contains(item)) {
                    unregisterMemberList.remove(item);
                }
                if (!registerMemberList.contains(item)) {
                    registerMemberList.add(item);
                } else {
                    // An existing registered entry is updated in place rather than replaced, and
                    // only its attention status, avatar and nickname are copied from the server
                    // row.
                    int index = registerMemberList.indexOf(item);
                    Contact contact = registerMemberList.get(index);
                    contact.setAttentionStatus(item.getAttentionStatus());
                    contact.setAvatar(item.getAvatar());
                    contact.setNickname(item.getNickname());
                }
            } else if (item.getType() == 2) {
                if (!unregisterMemberList.contains(item)) {
                    unregisterMemberList.add(item);
                }
                if (registerMemberList.contains(item)) {
                    registerMemberList.remove(item);
                }
            }
        }
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * This runs on a background thread, so the database write does not block the UI thread that
     * called it from the query callback.
     */
    @Background
    protected void saveData(List<Contact> contactList) {
        contactDao.addOrUpdate(contactList);
    }

    private void addAttentionMember(final Contact contact) {
        fansAction.addAttention(contact.getMemberId(), new LoginCallBackListener<FansJsonResponseHandler>() {
            @Override
            public void onSuccess(FansJsonResponseHandler fansJsonResponseHandler) {
                makeToast("已关注");
                // Status 1 marks a contact as followed and 0 as not followed, which the adapter
                // reads when it redraws.
                contact.setAttentionStatus(1);
                contactAdapter.notifyDataSetChanged();
                // The in-memory object is updated first, and the same object is then written to
                // the database, so a later cached load shows the new status.
                contactDao.update(contact);
            }
        });
    }

    private void cancelAttentionMember(final Contact contact) {
        fansAction.cancelAttention(contact.getMemberId(), new LoginCallBackListener<FansJsonResponseHandler>() {
            @Override
            public void onSuccess(FansJsonResponseHandler fansJsonResponseHandler) {
                makeToast("已取消关注");
                contact.setAttentionStatus(0);
                contactAdapter.notifyDataSetChanged();
                contactDao.update(contact);
            }
        });
    }

    private void inviteMember(String phone) {
        Uri smsToUri = Uri.parse("smsto:" + phone);
        // The SMS body joins the share title, the share content and the download address, with the
        // same separator between each.
        String content = shareTitle + "。" + shareContent + "。" + shareTargetUrl;
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", content);
        startActivity(intent);
    }

    private void initShareContent() {
        shareTitle = getString(R.string.share_app_activity_share_title);
        shareContent = getString(R.string.share_app_activity_share_content);
        shareTargetUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.drasatro.merchant";
    }

}
