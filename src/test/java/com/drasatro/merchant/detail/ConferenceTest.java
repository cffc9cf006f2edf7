/*
 * Drives the conference screens against the test server with a member signed in per test, each on
 * its own phone number. One test checks the refresh toast and the filter screen's keyword, date
 * and province choices against the list. Another applies, edits and cancels an application across
 * the detail page, the form, the result screen and the member's own list. The last checks that
 * form validation shows a toast, keeps the form open and stores no application. Each screen is
 * started by hand from the intent the previous one started.
 */
package com.drasatro.merchant.detail;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.find.conference.ConferenceApplicationAddActivity_;
import com.drasatro.merchant.activity.find.conference.ConferenceApplicationAddResultActivity_;
import com.drasatro.merchant.activity.find.conference.ConferenceApplicationUpdateActivity_;
import com.drasatro.merchant.activity.find.conference.ConferenceDetailActivity_;
import com.drasatro.merchant.activity.find.conference.ConferenceFilterActivity_;
import com.drasatro.merchant.activity.find.conference.FindConferenceActivity_;
import com.drasatro.merchant.activity.member.MyConferenceApplicationActivity_;
import com.drasatro.merchant.entity.conference.Conference;
import com.drasatro.merchant.entity.conference.ConferenceApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Find conferences, filter them, apply, change or cancel an application. */
@RunWith(RobolectricTestRunner.class)
public class ConferenceTest {

    /**
     * The conference the apply tests use, matched by the name shown in list rows.
     */
    private static final String BIO = "生物医药招商推介会";
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Reads the names in adapter order, counting only the rows that rows() reports, so footer
     * views are never cast to Conference.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows(list); i++) {
            names.add(((Conference) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /**
     * Polls until the names match in exact order, since the list reloads in the background after
     * each search.
     */
    private static void awaitNames(ListView list, List<String> expected) throws Exception {
        await(() -> names(list).equals(expected));
    }

    /** Opens the filter screen from the list, lets it be filled, searches and hands the result back. */
    private static ConferenceFilterActivity_ filter(FindConferenceActivity_ list) throws Exception {
        // Asserts that the search button started the filter screen, then starts it from that
        // intent.
        click(list, R.id.searchBtn);
        return open(ConferenceFilterActivity_.class);
    }

    private static void search(FindConferenceActivity_ list, ConferenceFilterActivity_ filter) {
        click(filter, R.id.search_btn);
        assertTrue(filter.isFinishing());
        // Hands the filter's result intent to the list screen's onActivityResult; the list only
        // reloads with the new criteria through this call.
        shadowOf(list).receiveResult(filter.getIntent(), Activity.RESULT_OK, shadowOf(filter).getResultIntent());
    }

    @Test
    public void listCountsNewOnesFiltersByKeywordAndCityAndShowsTheExpiredState() throws Exception {
        signIn("13900005010");
        FindConferenceActivity_ screen = start(FindConferenceActivity_.class, FindConferenceActivity_.intent(app).get());
        ListView list = screen.findViewById(R.id.list_view);
        // Waits for the first page of five rows before refreshing, so the refresh toast reports
        // the new count.
        await(() -> rows(list) == 5);
        screen.onRefresh();
        awaitToast("为您更新了6条内容");

        ConferenceFilterActivity_ filter = filter(screen);
        type(filter, R.id.keyword_et, "投资");
        search(screen, filter);
        awaitNames(list, Arrays.asList("中国国际投资贸易洽谈会", "新能源产业投资峰会"));

        filter = filter(screen);
        click(filter, R.id.date_ll);
        // The picker opens on the current month, so confirming it at once picks that month.
        find(popup(), "确定").performClick(); // the picker starts at this month
        search(screen, filter);
        awaitNames(list, Collections.singletonList("中国国际投资贸易洽谈会"));

        filter = filter(screen);
        click(filter, R.id.address_ll);
        View picker = popup();
        ((WheelView) picker.findViewById(R.id.provincePicker)).setCurrentItem(
                Arrays.asList(app.getResources().getStringArray(R.array.provinces)).indexOf("北京"));
        picker.findViewById(R.id.submitBtn).performClick();
        assertEquals("北京市", text(filter, R.id.address_value_tv));
        search(screen, filter);
        awaitNames(list, Collections.singletonList("高端装备招商大会"));

        // the one Beijing conference is over: grey bar, no apply action
        tapRow(list, "高端装备招商大会");
        // The intent is the one the row tap started, and next() waits for it.
        ConferenceDetailActivity_ detail = start(ConferenceDetailActivity_.class, next());
        assertEquals("已过期", text(detail, R.id.apply_tv));
        assertFalse(detail.findViewById(R.id.apply_ll).isClickable());
        // Starting the expired detail page opened no further screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void applyFindItUnderMyApplicationsChangeAndCancelIt() throws Exception {
        signIn("13900005011");
        FindConferenceActivity_ screen = start(FindConferenceActivity_.class, FindConferenceActivity_.intent(app).get());
        tapRow((ListView) screen.findViewById(R.id.list_view), BIO);
        ConferenceDetailActivity_ detail = start(ConferenceDetailActivity_.class, next());
        awaitApplyBar(detail, "参会登记");
        click(detail, R.id.apply_ll);
        // Tapping the apply bar started the form with this conference, as the name check below
        // shows.
        ConferenceApplicationAddActivity_ form = start(ConferenceApplicationAddActivity_.class, next());
        assertEquals(BIO, text(form, R.id.conference_name_tv));
        type(form, R.id.contact_name_et, "王明");
        type(form, R.id.phone_et, "13912345678");
        type(form, R.id.count_et, "2");
        type(form, R.id.company_et, "厦门投资有限公司");
        type(form, R.id.duty_et, "经理");
        click(form, R.id.submit_btn);
        awaitToast("提交成功");
        assertTrue(form.isFinishing());
        // The form's submit started the result screen; its intent is held here and only started
        // after the edit, on the next numbered step below.
        Intent result = next();
        // The detail page changed its bar to applied without being restarted.
        assertEquals("已登记", text(detail, R.id.apply_tv));

        // right after applying, the same page edits the new application
        click(detail, R.id.apply_ll);
        // The edit entry comes from a popup the apply bar opens once an application exists.
        tap(popup(), "修改登记信息");
        ConferenceApplicationUpdateActivity_ edit = start(ConferenceApplicationUpdateActivity_.class, next());
        // The edit form opens filled with the values just submitted.
        assertEquals("王明", text(edit, R.id.contact_name_et));
        type(edit, R.id.count_et, "3");
        click(edit, R.id.submit_btn);
        awaitToast("修改成功");

        // The result screen's button starts the member's application list, checked by class name
        // below.
        click(start(ConferenceApplicationAddResultActivity_.class, result), R.id.submit_btn);
        Intent mine = next();
        assertEquals(MyConferenceApplicationActivity_.class.getName(), mine.getComponent().getClassName());
        ListView applied = start(MyConferenceApplicationActivity_.class, mine).findViewById(R.id.list_view);
        tapRow(applied, BIO);
        ConferenceDetailActivity_ again = start(ConferenceDetailActivity_.class, next());
        // A freshly started detail page learns from the server that the member has applied, so
        // this waits for the bar.
        awaitApplyBar(again, "已登记");
        click(again, R.id.apply_ll);
        tap(popup(), "修改登记信息");
        // Reading the count back as 3 shows the edit reached the server.
        assertEquals("3", text(start(ConferenceApplicationUpdateActivity_.class, next()), R.id.count_et));

        click(again, R.id.apply_ll);
        tap(popup(), "取消登记");
        tapDialog("确定");
        awaitToast("已成功取消登记");
        assertEquals("参会登记", text(again, R.id.apply_tv));
        // The application list started earlier drops its row once the cancel succeeds.
        await(() -> rows(applied) == 0);
    }

    /**
     * Polls because the detail page fills the bar after a background load.
     */
    private static void awaitApplyBar(Activity detail, String text) throws Exception {
        await(() -> text.equals(text(detail, R.id.apply_tv)));
    }

    @Test
    public void applicationFormChecksSendNothing() throws Exception {
        // The member map supplies the qtoken for the server query at the end.
        Map<String, Object> me = signIn("13900005012");
        ConferenceApplication application = new ConferenceApplication();
        application.setConferenceId("0");
        application.setConferenceName(BIO);
        ConferenceApplicationAddActivity_ form = start(ConferenceApplicationAddActivity_.class,
                ConferenceApplicationAddActivity_.intent(app).application(application).get());
        type(form, R.id.phone_et, "13912345678");
        type(form, R.id.count_et, "1");
        type(form, R.id.company_et, "厦门投资有限公司");
        type(form, R.id.duty_et, "经理");
        click(form, R.id.submit_btn);
        // Every field but the contact name is filled, so this toast comes from the name check
        // alone.
        awaitToast("请填写您的真实姓名");
        type(form, R.id.contact_name_et, "王明");
        type(form, R.id.phone_et, "12345");
        click(form, R.id.submit_btn);
        // With the name set, a five-digit phone is now the only failing field.
        awaitToast("手机号码格式有误");
        assertFalse(form.isFinishing());

        // The member's own list on the server confirms that neither failed submit stored an
        // application.
        Map<String, Object> mine = call(me, "conference/queryMyConferenceList.shtml");
        assertEquals(0, data(mine).get("total"));
    }
}
