package com.drasatro.merchant.members;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.find.friend.FindFriendActivity_;
import com.drasatro.merchant.activity.member.account.MemberInfoActivity_;
import com.drasatro.merchant.activity.member.account.fans.AttentionListActivity_;
import com.drasatro.merchant.activity.member.account.fans.AttentionListRefusedActivity_;
import com.drasatro.merchant.activity.member.account.fans.FansListActivity_;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.drasatro.merchant.members.Members.await;
import static com.drasatro.merchant.members.Members.call;
import static com.drasatro.merchant.members.Members.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another member's page: details, follow / unfollow with the counts, follow and fans lists. */
@RunWith(RobolectricTestRunner.class)
public class MemberPageTest {

    @Test
    public void followFromFindPeopleRaisesAndUnfollowLowersCounts() throws Exception {
        final Map<String, Object> a = Members.signIn("13900008101", "关注测试甲", true);
        final FindFriendActivity_ find = Robolectric.buildActivity(FindFriendActivity_.class).setup().get();
        final ListView list = (ListView) find.findViewById(R.id.list_view);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > 3;
            }
        });
        int row = 0;
        while (!"园区小张".equals(((TextView) list.getAdapter().getView(row, null, list)
                .findViewById(R.id.nickname_tv)).getText().toString())) {
            row++;
        }
        list.performItemClick(null, row, row);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(find).peekNextStartedActivity() != null;
            }
        });
        MemberInfoActivity_ page = Members.follow(find, MemberInfoActivity_.class);
        assertEquals("园区小张", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("第三方机构", ((TextView) page.findViewById(R.id.identity_tv)).getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.vip_tv).getVisibility());
        assertEquals("新能源发展有限公司", ((TextView) page.findViewById(R.id.company_value_tv)).getText().toString());
        final String bId = Members.idOf("园区小张");
        final TextView attention = (TextView) page.findViewById(R.id.attention_tv);
        TextView fans = (TextView) page.findViewById(R.id.fans_num_tv);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return attention.hasOnClickListeners();
            }
        });
        int fansBefore = Integer.parseInt(fans.getText().toString());
        int serverBefore = count(a, "attention/queryFansCount.shtml", bId);

        attention.performClick();
        awaitText(attention, "取消关注");
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(fansBefore + 1), fans.getText().toString());
        assertEquals(serverBefore + 1, count(a, "attention/queryFansCount.shtml", bId));
        assertEquals(1, count(a, "attention/queryAttentionCount.shtml", String.valueOf(a.get("id"))));

        attention.performClick();
        awaitText(attention, "关注");
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(fansBefore), fans.getText().toString());
        assertEquals(serverBefore, count(a, "attention/queryFansCount.shtml", bId));
        assertEquals(0, count(a, "attention/queryAttentionCount.shtml", String.valueOf(a.get("id"))));
    }

    @Test
    public void followListFollowsPermissionAndFansListShowsFollowers() throws Exception {
        Members.signIn("13900008102", "关注测试乙", true);
        // 北京林总 keeps the follow list private.
        MemberInfoActivity_ hidden = Members.openMember("北京林总");
        hidden.findViewById(R.id.attention_group).performClick();
        awaitStarted(hidden);
        AttentionListRefusedActivity_ refused = Members.follow(hidden, AttentionListRefusedActivity_.class);
        assertNotNull(findText(refused.getWindow().getDecorView(), "对方未公开关注列表"));

        // 招商小王 shows it: he follows 投资老李; 投资老李 and 园区小张 follow him.
        MemberInfoActivity_ open = Members.openMember("招商小王");
        assertEquals(View.VISIBLE, open.findViewById(R.id.vip_tv).getVisibility());
        open.findViewById(R.id.attention_group).performClick();
        awaitStarted(open);
        assertNames(Members.follow(open, AttentionListActivity_.class), "投资老李");
        open.findViewById(R.id.fans_group).performClick();
        final FansListActivity_ fans = Members.follow(open, FansListActivity_.class);
        ListView list = assertNames(fans, "投资老李", "园区小张");
        list.performItemClick(null, 1, 1);
        awaitStarted(fans);
        assertEquals("园区小张", ((TextView) Members.follow(fans, MemberInfoActivity_.class)
                .findViewById(R.id.title_tv)).getText().toString());
    }

    private static ListView assertNames(android.app.Activity screen, String... names) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.list_view);
        final int n = names.length;
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() - list.getFooterViewsCount() == n;
            }
        });
        for (int i = 0; i < n; i++) {
            assertEquals(names[i], ((TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.nickname_tv)).getText().toString());
        }
        return list;
    }

    private static void awaitStarted(final android.app.Activity from) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    private static void awaitText(final TextView view, final String text) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(view.getText().toString()) && view.isClickable();
            }
        });
    }

    private static int count(Map<String, Object> member, String path, String memberId) {
        Map<String, Object> r = call(member, path, "memberId", memberId);
        assertTrue(r.toString(), Integer.valueOf(200).equals(r.get("code")));
        return (Integer) r.get("count");
    }
}
