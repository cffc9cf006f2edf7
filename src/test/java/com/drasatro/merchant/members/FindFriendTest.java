/*
 * Checks the find-people screen against the test server. The filter screen, started for a result,
 * narrows the list to one member by identity and industry. Its result is passed back by the test
 * through receiveResult. A member whose profile is incomplete is first asked to complete it, both
 * on this screen and on the message board.
 */
package com.drasatro.merchant.members;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.find.friend.FindFriendActivity_;
import com.drasatro.merchant.activity.find.friend.FriendFilterActivity_;
import com.drasatro.merchant.activity.member.chat.MyConversationListActivity_;
import com.drasatro.merchant.activity.member.edit.EditMerchantInfoActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Find people: the filter narrows the list by identity and industry; an incomplete profile is asked for. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendTest {

    @Test
    public void filterByIdentityAndIndustry() throws Exception {
        Members.signIn("13900008401", "找人测试甲", true);
        FindFriendActivity_ find = start(FindFriendActivity_.class, null);
        ListView list = (ListView) find.findViewById(R.id.list_view);
        // Waiting for more than three rows makes the single filtered row later a real narrowing.
        await(() -> list.getAdapter().getCount() > 3);
        find.findViewById(R.id.filter_btn).performClick();
        // peek leaves the request queued, so open can still pick it up. The peeked intent is
        // reused later to deliver the filter's result.
        Intent filterIntent = shadowOf(find).peekNextStartedActivityForResult().intent;
        FriendFilterActivity_ filter = open(FriendFilterActivity_.class);
        filter.findViewById(R.id.investor_btn).performClick();
        // the industry picker answers with the names chosen
        filter.findViewById(R.id.industry_layout).performClick();
        // Taking the picker request consumes it. Its answer is faked with one industry name, which
        // the filter then shows.
        ShadowActivity.IntentForResult picker = shadowOf(filter).getNextStartedActivityForResult();
        shadowOf(filter).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("selected_industry", "光伏"));
        assertEquals("光伏", ((TextView) filter.findViewById(R.id.industry_value_tv)).getText().toString());
        filter.findViewById(R.id.save_btn).performClick();
        // Saving finishes the filter with a result at once.
        assertTrue(filter.isFinishing());

        // Only after the filter's result is fed back does the list reload with the narrowed query.
        shadowOf(find).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        await(() -> rows(list) == 1);
        TextView identity = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.identity_tv);
        assertEquals("投资人", identity.getText().toString());
    }

    @Test
    public void incompleteProfileAsksToCompleteIt() throws Exception {
        // Signed in with false, this member gets the complete-your-profile prompt that the other
        // tests never see.
        Members.signIn("13900008402", "找人测试乙", false);
        FindFriendActivity_ find = start(FindFriendActivity_.class, null);
        // Confirming the prompt starts the merchant-info editor.
        tapDialog("去完善");
        assertEquals(EditMerchantInfoActivity_.class.getName(),
                shadowOf(find).getNextStartedActivity().getComponent().getClassName());
        // The message board asks too; cancelling closes the screen.
        MyConversationListActivity_ board = start(MyConversationListActivity_.class, null);
        // The cancel listener runs on the main looper, so the looper is idled before checking that
        // the board has closed.
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(board.isFinishing());
    }
}
