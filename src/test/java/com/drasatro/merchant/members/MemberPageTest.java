/*
 * Checks another member's page against the test server's seed members: the details shown,
 * following and unfollowing with the fans count kept in step on screen and on the server, and the
 * follow and fans lists with the owner's privacy setting. Server counts are read back through
 * direct API calls and compared with the values seen before each click.
 */
package com.drasatro.merchant.members;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Another member's page: details, follow / unfollow with the counts, follow and fans lists. */
@RunWith(RobolectricTestRunner.class)
public class MemberPageTest {

    @Test
    public void followFromFindPeopleRaisesAndUnfollowLowersCounts() throws Exception {
        Map<String, Object> a = Members.signIn("13900008101", "关注测试甲", true);
        FindFriendActivity_ find = start(FindFriendActivity_.class, null);
        ListView list = (ListView) find.findViewById(R.id.list_view);
        // The list must have filled before the row can be tapped by name.
        await(() -> list.getAdapter().getCount() > 3);
        tapRow(list, "园区小张");
        MemberInfoActivity_ page = open(MemberInfoActivity_.class);
        assertEquals("园区小张", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("第三方机构", ((TextView) page.findViewById(R.id.identity_tv)).getText().toString());
        // A non-VIP member's mark is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.vip_tv).getVisibility());
        assertEquals("新能源发展有限公司", ((TextView) page.findViewById(R.id.company_value_tv)).getText().toString());
        String bId = String.valueOf(member("园区小张").get("id"));
        TextView attention = (TextView) page.findViewById(R.id.attention_tv);
        TextView fans = (TextView) page.findViewById(R.id.fans_num_tv);
        // The follow button gets its listener only once the page has loaded, so clicking earlier
        // would do nothing.
        await(attention::hasOnClickListeners);
        int fansBefore = Integer.parseInt(fans.getText().toString());
        // The seed member's fans count is not fixed, so only its change relative to this value is
        // checked.
        int serverBefore = count(a, "attention/queryFansCount.shtml", bId);

        attention.performClick();
        awaitText(attention, "取消关注");
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(fansBefore + 1), fans.getText().toString());
        assertEquals(serverBefore + 1, count(a, "attention/queryFansCount.shtml", bId));
        // The signing-in member is new, so its own follow count is exactly 1 after following and 0
        // after unfollowing.
        assertEquals(1, count(a, "attention/queryAttentionCount.shtml", String.valueOf(a.get("id"))));

        attention.performClick();
        // awaitText also requires the view to be clickable, so it waits until the button is
        // enabled again, not just relabelled. The exact text match tells this label apart from the
        // longer unfollow label.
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
        AttentionListRefusedActivity_ refused = open(AttentionListRefusedActivity_.class);
        // The refused screen is recognised by its notice text.
        assertNotNull(find(refused.getWindow().getDecorView(), "对方未公开关注列表"));

        // 招商小王 shows it: he follows 投资老李; 投资老李 and 园区小张 follow him.
        MemberInfoActivity_ open = Members.openMember("招商小王");
        assertEquals(View.VISIBLE, open.findViewById(R.id.vip_tv).getVisibility());
        open.findViewById(R.id.attention_group).performClick();
        // This member's follow list holds one name.
        assertNames(open(AttentionListActivity_.class), "投资老李");
        open.findViewById(R.id.fans_group).performClick();
        FansListActivity_ fans = open(FansListActivity_.class);
        ListView list = assertNames(fans, "投资老李", "园区小张");
        // Clicking position 1, the second fan, opens that member's page.
        list.performItemClick(null, 1, 1);
        assertEquals("园区小张", ((TextView) open(MemberInfoActivity_.class)
                .findViewById(R.id.title_tv)).getText().toString());
    }

    /**
     * Waits for the list to hold exactly as many rows as names, then checks the nicknames in order
     * and returns the list for further clicks.
     */
    private static ListView assertNames(Activity screen, String... names) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        await(() -> rows(list) == names.length);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.nickname_tv)).getText().toString());
        }
        return list;
    }

    private static void awaitText(TextView view, String text) throws Exception {
        await(() -> text.equals(view.getText().toString()) && view.isClickable());
    }

    private static int count(Map<String, Object> member, String path, String memberId) {
        Map<String, Object> r = call(member, path, "memberId", memberId);
        // A failed check prints the whole reply. Comparing with Integer.valueOf(200) matches the
        // boxed value the map holds.
        assertTrue(r.toString(), Integer.valueOf(200).equals(r.get("code")));
        return (Integer) r.get("count");
    }
}
