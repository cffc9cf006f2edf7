package com.drasatro.merchant.publish;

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
import com.drasatro.merchant.TestServer;
import com.drasatro.merchant.activity.find.partner.AssociationDetailActivity_;
import com.drasatro.merchant.activity.find.partner.FindPartnerActivity_;
import com.drasatro.merchant.activity.find.partner.PartnerSubmitActivity_;
import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.Association;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 11: the partner hub, the partner application and the associations. */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {

    /** Guide once, apply with the prefilled form, the guide tab's button follows the status; association → detail. */
    @Test
    public void applyForPartnerAndOpenAssociation() throws Exception {
        String token = Ui.login("13900001101");
        Config_ config = new Config_(RuntimeEnvironment.getApplication());
        config.edit().memberRealName().put("张三").phone().put("13900001101").memberMail().put("zs@mail.example")
                .company().put("厦门招商公司").duty().put("经理").apply();
        FindPartnerActivity_ hub = Ui.start(FindPartnerActivity_.class, null);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.guide_rl).getVisibility());
        hub.findViewById(R.id.guide_finish_tv).performClick();
        assertEquals(View.GONE, hub.findViewById(R.id.guide_rl).getVisibility());
        hub.findViewById(R.id.apply_btn).performClick();
        assertTrue(Ui.next(hub).getStringExtra("url").endsWith("partner.html"));

        final Button button = (Button) hub.findViewById(R.id.submit_btn);
        Ui.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return button.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("申请成为合伙人", button.getText().toString());
        button.performClick();
        PartnerSubmitActivity_ form = Ui.start(PartnerSubmitActivity_.class, Ui.next(hub));
        assertEquals("张三", Ui.text(form, R.id.real_name_et));
        assertEquals("经理", Ui.text(form, R.id.duty_et));
        ((CheckBox) form.findViewById(R.id.terms_check_box)).setChecked(true);
        form.findViewById(R.id.submit_btn).performClick();
        Ui.tapDialog("确定");
        Ui.tapDialog("我知道了");
        assertTrue(form.isFinishing());
        assertEquals("审核中", button.getText().toString());
        assertFalse(button.isClickable());
        Map<String, Object> partner = partner(token);
        assertEquals(1, partner.get("approvalStatus"));
        assertEquals("经理", partner.get("job"));

        // Approved on the server: a new visit shows no guide and a disabled "approved" button.
        TestServer.SERVER.verify((String) partner.get("id"), 2, null);
        hub = Ui.start(FindPartnerActivity_.class, null);
        assertEquals(View.GONE, hub.findViewById(R.id.guide_rl).getVisibility());
        final Button approved = (Button) hub.findViewById(R.id.submit_btn);
        Ui.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "您已是招商合伙人".contentEquals(approved.getText());
            }
        });
        assertFalse(approved.isClickable());

        // Association tab (and back by swipe), a row opens its detail.
        hub.findViewById(R.id.association_btn).performClick();
        ViewPager pager = (ViewPager) hub.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        final ListView list = (ListView) hub.findViewById(R.id.list_view);
        Ui.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 1;
            }
        });
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = Ui.next(hub);
        assertEquals(AssociationDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("厦门市投资促进会", ((Association) detail.getSerializableExtra("mAssociation")).getName());
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) hub.findViewById(R.id.partner_btn)).isChecked());
    }

    /** The form's checks stop the request with the code's toast: empty duty, unchecked terms, bad mail. */
    @Test
    public void partnerFormChecks() throws Exception {
        String token = Ui.login("13900001102");
        PartnerSubmitActivity_ form = Ui.start(PartnerSubmitActivity_.class, null);
        Ui.type(form, R.id.real_name_et, "李四");
        Ui.type(form, R.id.phone_et, "13900001102");
        Ui.type(form, R.id.mail_et, "ls@mail.example");
        Ui.type(form, R.id.company_et, "福建招商公司");
        ((CheckBox) form.findViewById(R.id.terms_check_box)).setChecked(true);
        submit(form, "请填写职务");
        Ui.type(form, R.id.duty_et, "总监");
        ((CheckBox) form.findViewById(R.id.terms_check_box)).setChecked(false);
        submit(form, "请先阅读并同意服务条款");
        ((CheckBox) form.findViewById(R.id.terms_check_box)).setChecked(true);
        Ui.type(form, R.id.mail_et, "ls-mail");
        submit(form, "邮箱格式不正确");
        assertNull(partner(token));
    }

    private static void submit(PartnerSubmitActivity_ form, final String toast) throws Exception {
        ShadowToast.reset();
        form.findViewById(R.id.submit_btn).performClick();
        Ui.tapDialog("确定");
        Ui.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> partner(String token) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("qtoken", token);
        return (Map<String, Object>) TestServer.SERVER.call("merchantsPartner/queryMerchantsPartner.shtml", p).get("data");
    }
}
