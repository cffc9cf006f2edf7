/*
 * Drives the partner screens under Robolectric against the test server. One test walks from the
 * hub's guide through the prefilled application, the server's approval, the find tab's badge and
 * the association list. The other test feeds the application form invalid input, one rule at a
 * time. Both read the member's partner record back from the server with partner(), so the screen's
 * state can be compared with what was stored. submit() clears earlier toasts before each attempt,
 * so the awaited text always belongs to that click.
 */
package com.drasatro.merchant.publish;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.MainActivity_;
import com.drasatro.merchant.activity.find.partner.AssociationDetailActivity_;
import com.drasatro.merchant.activity.find.partner.FindPartnerActivity_;
import com.drasatro.merchant.activity.find.partner.PartnerSubmitActivity_;
import com.drasatro.merchant.entity.Association;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The partner hub, the partner application and the associations. */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {

    /** Guide once, apply with the prefilled form, the guide tab's button follows the status; association → detail. */
    @Test
    public void applyForPartnerAndOpenAssociation() throws Exception {
        Map<String, Object> me = signIn("13900001101");
        // The profile is saved before the hub opens, which is what lets the form started later
        // show the name and duty asserted further down.
        config().edit().memberRealName().put("张三").phone().put("13900001101").memberMail().put("zs@mail.example")
                .company().put("厦门招商公司").duty().put("经理").apply();
        FindPartnerActivity_ hub = start(FindPartnerActivity_.class, null);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.guide_rl).getVisibility());
        hub.findViewById(R.id.guide_finish_tv).performClick();
        assertEquals(View.GONE, hub.findViewById(R.id.guide_rl).getVisibility());
        hub.findViewById(R.id.apply_btn).performClick();
        // Only the end of the started page's url extra is compared.
        assertTrue(next().getStringExtra("url").endsWith("110024896.html"));

        Button button = (Button) hub.findViewById(R.id.submit_btn);
        // The button turns visible only some time after the hub starts, so its text is read after
        // this wait.
        await(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("申请成为合伙人", button.getText().toString());
        button.performClick();
        PartnerSubmitActivity_ form = start(PartnerSubmitActivity_.class, next());
        assertEquals("张三", text(form, R.id.real_name_et));
        assertEquals("经理", text(form, R.id.duty_et));
        ((CheckBox) form.findViewById(R.id.terms_check_box)).setChecked(true);
        form.findViewById(R.id.submit_btn).performClick();
        // Two dialogs are tapped in turn; once both are gone the form is expected to be finishing.
        tapDialog("确定");
        tapDialog("我知道了");
        assertTrue(form.isFinishing());
        // The button is still the one found before submitting; it now shows the status text
        // checked here and no longer takes clicks.
        assertEquals("审核中", button.getText().toString());
        assertFalse(button.isClickable());
        Map<String, Object> partner = partner(me);
        // The stored record has approvalStatus 1 and keeps the typed duty under the key job.
        assertEquals(1, partner.get("approvalStatus"));
        assertEquals("经理", partner.get("job"));

        // Approved on the server: a new visit shows no guide and a disabled "approved" button.
        SERVER.verify((String) partner.get("id"), 2, null);
        // the answer is unread: the find tab shows its count
        MainActivity_ main = start(MainActivity_.class, null);
        // Opening the find tab of a freshly started main screen must bring the badge to exactly 1
        // for the unread answer.
        click(main, R.id.find_btn);
        TextView badge = (TextView) main.findViewById(R.id.partner_badge_tv);
        await(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()));
        // The main screen leaves the event bus before the hub starts again, so it can't react to
        // the hub's events.
        leaveEventBus(main);
        hub = start(FindPartnerActivity_.class, null);
        assertEquals(View.GONE, hub.findViewById(R.id.guide_rl).getVisibility());
        Button approved = (Button) hub.findViewById(R.id.submit_btn);
        await(() -> "您已是招商合伙人".contentEquals(approved.getText()));
        assertFalse(approved.isClickable());

        // Association tab (and back by swipe), a row opens its detail.
        hub.findViewById(R.id.association_btn).performClick();
        // The association button moves the pager to page 1; page 0 belongs to the partner button,
        // as the last check shows.
        ViewPager pager = (ViewPager) hub.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        ListView list = (ListView) hub.findViewById(R.id.list_view);
        // More than one entry is awaited before row 0 is clicked.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = next();
        assertEquals(AssociationDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the clicked Association as a serializable extra under
        // mAssociation.
        assertEquals("厦门市投资促进会", ((Association) detail.getSerializableExtra("mAssociation")).getName());
        // Setting page 0 directly, as a swipe would, must bring the partner radio button back in
        // step with the pager.
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) hub.findViewById(R.id.partner_btn)).isChecked());
    }

    /** The form's checks stop the request with the code's toast: empty duty, unchecked terms, bad mail. */
    @Test
    public void partnerFormChecks() throws Exception {
        Map<String, Object> me = signIn("13900001102");
        PartnerSubmitActivity_ form = start(PartnerSubmitActivity_.class, null);
        // Every field except duty is filled and the terms are checked, so the first submission can
        // fail on the empty duty alone.
        type(form, R.id.real_name_et, "李四");
        type(form, R.id.phone_et, "13900001102");
        type(form, R.id.mail_et, "ls@mail.example");
        type(form, R.id.company_et, "福建招商公司");
        ((CheckBox) form.findViewById(R.id.terms_check_box)).setChecked(true);
        submit(form, "请填写职务");
        type(form, R.id.duty_et, "总监");
        ((CheckBox) form.findViewById(R.id.terms_check_box)).setChecked(false);
        // Duty is now filled, so the unchecked terms are the only failing rule.
        submit(form, "请先阅读并同意服务条款");
        ((CheckBox) form.findViewById(R.id.terms_check_box)).setChecked(true);
        // With all else valid, a mail address without the expected format is the last rule tried.
        type(form, R.id.mail_et, "ls-mail");
        submit(form, "邮箱格式不正确");
        // None of the three attempts reached the server: the member still has no partner record.
        assertNull(partner(me));
    }

    /**
     * Resets the recorded toasts before clicking, so awaitToast can't be satisfied by an earlier
     * attempt's message. Each attempt passes the confirm dialog before its toast is awaited.
     */
    private static void submit(PartnerSubmitActivity_ form, String toast) throws Exception {
        ShadowToast.reset();
        form.findViewById(R.id.submit_btn).performClick();
        tapDialog("确定");
        awaitToast(toast);
    }

    /**
     * Asks the server for the record with the member's own session; partnerFormChecks expects null
     * while the member has never applied.
     */
    private static Map<String, Object> partner(Map<String, Object> me) {
        return data(call(me, "merchantsPartner/queryMerchantsPartner.shtml"));
    }
}
