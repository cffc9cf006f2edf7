package com.drasatro.merchant.members;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.more.ContactsActivity_;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Address-book friends: members among the device contacts to follow, the others to invite by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** The device's address book: a member's number (园区小张) and a stranger's. */
    public static class Phones extends ContentProvider {
        /**
         * No setup is needed, so creation always succeeds.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the URI, selection and order, and builds its columns from the caller's
            // projection. Each row holds one value, so a projection with any other column count
            // makes addRow throw IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The numbers carry spaces and dashes. The SMS target later shows digits only, so the
            // screen strips the formatting.
            cursor.addRow(new Object[]{"138 0000 0003"});
            cursor.addRow(new Object[]{"139-1234-5678"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining provider operations do nothing and report no type, no URI and zero
            // rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void followsARegisteredContactAndInvitesTheOther() throws Exception {
        // The provider is registered before the screen starts, so the screen's contact query
        // reaches it.
        Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
        Map<String, Object> a = Members.signIn("13900008301", "通讯录测试甲", true);
        ContactsActivity_ screen = start(ContactsActivity_.class, null);
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.contacts_expandable_listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Matching numbers against members is asynchronous, so the test waits until each group has
        // one child.
        await(() -> adapter.getChildrenCount(0) == 1 && adapter.getChildrenCount(1) == 1);
        // Each child view is rebuilt with a null convertView. Its first child is the name and its
        // second is the action button.
        ViewGroup member = (ViewGroup) adapter.getChildView(0, 0, false, null, list);
        assertEquals("园区小张", ((TextView) member.getChildAt(0)).getText().toString());
        TextView followBtn = (TextView) member.getChildAt(1);
        assertEquals("关注", followBtn.getText().toString());
        followBtn.performClick();
        awaitToast("已关注");
        // The server answers 200 for the follow check once the follow is done.
        assertEquals(Integer.valueOf(200), call(a, "attention/isAttention.shtml", "otherId", String.valueOf(member("园区小张").get("id"))).get("code"));
        // A rebuilt row shows the followed label, so the adapter's own data was updated, not just
        // the clicked view.
        assertEquals("已关注", ((TextView) ((ViewGroup) adapter.getChildView(0, 0, false, null, list)).getChildAt(1))
                .getText().toString());

        View stranger = ((ViewGroup) adapter.getChildView(1, 0, false, null, list)).getChildAt(1);
        assertEquals("邀请", ((TextView) stranger).getText().toString());
        stranger.performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS target is the stranger's number with its dashes removed.
        assertEquals("smsto:13912345678", sms.getDataString());
        // The message body ends with the app's fixed share suffix.
        assertTrue(sms.getStringExtra("sms_body").endsWith("。http://a.app.qq.com/o/simple.jsp?pkgname=com.drasatro.merchant"));
    }
}
