/*
 * Covers publishing from the member's side: a project through the main screen's publish menu, an
 * investment intention from its own form, and the member's publications, split into published,
 * verifying and refused pages. The tests drive the screens, then read the member's publications
 * back from the server with publications(). SERVER.verify with a status moves a record from one
 * page to another. The helpers fill the forms the same way each time: industry() answers the
 * picker with a fixed result instead of running it, region() confirms the region popup as it
 * opens, and rowShown() waits on a page's list until a named publication appears.
 */
package com.drasatro.merchant.publish;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.MainActivity_;
import com.drasatro.merchant.activity.publish.PublishFailDescActivity_;
import com.drasatro.merchant.activity.publish.UserPublicationActivity_;
import com.drasatro.merchant.activity.publish.invest.InvestmentPublicationUpdateActivity_;
import com.drasatro.merchant.activity.publish.invest.PublishInvestmentActivity_;
import com.drasatro.merchant.activity.publish.invest.PublishInvestmentResultActivity_;
import com.drasatro.merchant.activity.publish.project.ProjectPublicationUpdateActivity_;
import com.drasatro.merchant.activity.publish.project.PublishProjectActivity_;
import com.drasatro.merchant.activity.publish.project.PublishProjectResultActivity_;
import com.drasatro.merchant.entity.publication.Publication;
import com.drasatro.merchant.fragment.publication.PublishedFragment_;
import com.drasatro.merchant.fragment.publication.RefusedFragment_;
import com.drasatro.merchant.fragment.publication.VerifyingFragment_;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Publishing projects and investment intentions, and the member's publications. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /** Main screen → publish a project → result → edit; verifying, then (verified) published: cooperation, delete. */
    @Test
    public void publishProjectThenManageIt() throws Exception {
        Map<String, Object> me = signIn("13900001301");
        MainActivity_ main = start(MainActivity_.class, null);
        // The publish button shows a popup; its project entry starts the form, which is then built
        // from that intent.
        main.findViewById(R.id.publish_btn).performClick();
        find(popup(), "发布项目").performClick();
        PublishProjectActivity_ form = start(PublishProjectActivity_.class, next());
        // The main screen leaves the event bus once the form exists, so it can't respond to the
        // form's later events.
        leaveEventBus(main);
        // The ppp_btn mode is the one the server later reports as mode "1".
        fillProject(form, "智慧园区项目", R.id.ppp_btn);
        form.findViewById(R.id.submit_btn).performClick();
        // Submitting starts the result screen and finishes the form.
        Activity result = start(PublishProjectResultActivity_.class, next());
        assertTrue(form.isFinishing());
        UserPublicationActivity_ mine = start(UserPublicationActivity_.class, null);
        // A new publication waits on the verifying page (1); its edit link opens an update screen
        // showing the area chosen through the region popup.
        mine.findViewById(R.id.verifying_btn).performClick();
        rowShown(mine, 1, "智慧园区项目").findViewById(R.id.update_tv).performClick();
        assertEquals("北京北京市全市", text(start(ProjectPublicationUpdateActivity_.class, next()), R.id.area_tv));
        // The result screen has its own edit link; this second update screen is the one that gets
        // changed and submitted.
        result.findViewById(R.id.update_tv).performClick();
        Activity edit = start(ProjectPublicationUpdateActivity_.class, next());
        assertEquals("智慧园区项目", text(edit, R.id.project_name_et));
        type(edit, R.id.project_name_et, "智慧园区二期");
        edit.findViewById(R.id.submit_btn).performClick();
        // toast() waits for the text and then resets, so the next toast() call can't match this
        // one.
        toast("修改成功");
        List<Map<String, Object>> pubs = publications(me);
        // Still one publication: the edit changed the stored record instead of adding another.
        assertEquals(1, pubs.size());
        assertEquals("智慧园区二期", pubs.get(0).get("projectName"));
        assertEquals("1", pubs.get(0).get("mode"));

        // A fresh list screen is started, since the earlier one was loaded before the rename.
        mine = start(UserPublicationActivity_.class, null);
        mine.findViewById(R.id.verifying_btn).performClick();
        rowShown(mine, 1, "智慧园区二期");

        // Status 2 moves the publication to the published page (0), where the rows below are
        // looked for.
        SERVER.verify((String) pubs.get(0).get("id"), 2, null);
        // approved, it is the newest project of the recommendation feed, its company the source
        MainActivity_ home = start(MainActivity_.class, null);
        leaveEventBus(home);
        ListView feed = home.findViewById(R.id.list_view);
        // Equal row indexes mean one feed row shows both the project and the company typed by
        // fillProject. The >= 0 check keeps two missing names from counting as equal.
        await("in the feed", () -> row(feed, "智慧园区二期") >= 0 && row(feed, "智慧园区二期") == row(feed, "厦门建设集团"));
        mine = start(UserPublicationActivity_.class, null);
        View row = rowShown(mine, 0, "智慧园区二期");
        TextView cooperation = (TextView) row.findViewById(R.id.cooperation_tv);
        assertEquals("未对接", cooperation.getText().toString());
        // The cooperation label asks for confirmation first; the server then holds
        // cooperationStatus 2.
        cooperation.performClick();
        tapDialog("确定");
        toast("修改成功");
        assertEquals(2, publications(me).get(0).get("cooperationStatus"));
        // The row is fetched again because rowShown builds a new view from the adapter each time,
        // and the earlier view still shows the old label.
        row = rowShown(mine, 0, "智慧园区二期");
        assertEquals("已对接", ((TextView) row.findViewById(R.id.cooperation_tv)).getText().toString());
        row.findViewById(R.id.delete_tv).performClick();
        tapDialog("确定");
        toast("删除成功");
        assertTrue(publications(me).isEmpty());
        // Once the only publication is deleted, the published page's adapter holds exactly one
        // entry.
        assertEquals(0, list(mine, 0).getAdapter().getCount() - 1);
    }

    /** A refused publication shows under "refused"; its reason opens the reason page. */
    @Test
    public void refusedShowsReason() throws Exception {
        Map<String, Object> me = signIn("13900001302");
        // The project is added straight through the server call instead of the form, then refused
        // with status 3 and a reason.
        String id = (String) data(call(me, "project/addProject.shtml", "projectName", "旧城改造项目", "type", "1")).get("id");
        SERVER.verify(id, 3, "资料不完整");
        UserPublicationActivity_ mine = start(UserPublicationActivity_.class, null);
        mine.findViewById(R.id.refused_btn).performClick();
        // Refused publications are on page 2; the reason link opens a page showing the text given
        // to verify.
        rowShown(mine, 2, "旧城改造项目").findViewById(R.id.reason_tv).performClick();
        Activity reason = start(PublishFailDescActivity_.class, next());
        assertEquals("资料不完整", text(reason, R.id.reason_tv));
    }

    /** The checks stop the request with the code's toast: empty name, no mode chosen, bad phone. */
    @Test
    public void projectChecks() throws Exception {
        Map<String, Object> me = signIn("13900001303");
        PublishProjectActivity_ form = start(PublishProjectActivity_.class, null);
        // An empty name with mode 0 leaves the mode unset; the other fields are valid, so the name
        // is the first rule to fail.
        fillProject(form, "", 0);
        form.findViewById(R.id.submit_btn).performClick();
        toast("请填写项目名称");
        type(form, R.id.project_name_et, "港口物流项目");
        form.findViewById(R.id.submit_btn).performClick();
        toast("请选择合作模式");
        // Choosing a mode leaves the too-short phone as the only error.
        form.findViewById(R.id.business_btn).performClick();
        type(form, R.id.phone_et, "12345");
        form.findViewById(R.id.submit_btn).performClick();
        toast("手机号码格式不正确");
        // None of the three attempts created a publication on the server.
        assertTrue(publications(me).isEmpty());
    }

    /** Investment intention: the mail address copies, publish → result → edit updates it. */
    @Test
    public void publishInvestmentThenEdit() throws Exception {
        Map<String, Object> me = signIn("13900001304");
        PublishInvestmentActivity_ form = start(PublishInvestmentActivity_.class, null);
        TextView intro = (TextView) form.findViewById(R.id.intro_tv);
        Spanned text = (Spanned) intro.getText();
        // The first clickable span of the intro is clicked directly; that copies the address to
        // the clipboard and shows a toast.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(intro);
        ClipboardManager clipboard = (ClipboardManager) form.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invest@mail.example", clipboard.getText().toString());
        toast("已复制到剪贴板");

        type(form, R.id.project_name_et, "新能源投资");
        // The investment form's industry and area views differ from the project form's, which is
        // why the helpers take the view to click.
        industry(form, form.findViewById(R.id.industry_tv));
        region(form, form.findViewById(R.id.area_tv));
        type(form, R.id.company_et, "厦门投资公司");
        type(form, R.id.duty_et, "投资总监");
        type(form, R.id.contact_name_et, "王五");
        type(form, R.id.phone_et, "13900001304");
        form.findViewById(R.id.submit_btn).performClick();
        Activity result = start(PublishInvestmentResultActivity_.class, next());
        result.findViewById(R.id.update_tv).performClick();
        Activity edit = start(InvestmentPublicationUpdateActivity_.class, next());
        // The update screen opens with the duty that was published.
        assertEquals("投资总监", text(edit, R.id.duty_et));
        type(edit, R.id.duty_et, "副总裁");
        edit.findViewById(R.id.submit_btn).performClick();
        toast("修改成功");
        List<Map<String, Object>> pubs = publications(me);
        assertEquals(1, pubs.size());
        // The intention comes back from the same list call as projects, told apart by type "2".
        assertEquals("2", pubs.get(0).get("type"));
        assertEquals("副总裁", pubs.get(0).get("duty"));
    }

    /** Fills the project form; the industry through the picker's result, the region through the picker. */
    private static void fillProject(PublishProjectActivity_ form, String name, int mode) throws Exception {
        type(form, R.id.project_name_et, name);
        industry(form, form.findViewById(R.id.filter_industry_tv));
        region(form, form.findViewById(R.id.area_ll));
        // Mode 0 means no mode button is clicked, which projectChecks uses to leave the mode
        // unchosen.
        if (mode != 0) {
            form.findViewById(mode).performClick();
        }
        type(form, R.id.company_et, "厦门建设集团");
        type(form, R.id.contact_name_et, "赵六");
        type(form, R.id.phone_et, "13900001300");
    }

    private static void industry(Activity form, View opener) throws Exception {
        opener.performClick();
        Intent picker = next();
        // The picker screen never runs: Robolectric's receiveResult hands the form an OK result
        // for the started intent, carrying a fixed industry name and id list, as if the picker had
        // returned.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("industry", "电子信息").putExtra("industryIds", "1"));
    }

    private static void region(Activity form, View opener) {
        opener.performClick();
        // The popup is confirmed without changes, so the form gets the popup's initial region.
        find(popup(), "确定").performClick();
    }

    private static void toast(String text) throws Exception {
        awaitToast(text);
        // The reset comes after the wait, so the next toast() call only sees toasts shown from
        // here on.
        ShadowToast.reset();
    }

    /** The list of the tab's page (0 published, 1 verifying, 2 refused). */
    private static ListView list(UserPublicationActivity_ mine, int page) {
        // Any page other than 0 or 1 maps to the refused fragment.
        Class<?> type = page == 0 ? PublishedFragment_.class : page == 1 ? VerifyingFragment_.class : RefusedFragment_.class;
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return (ListView) f.getView().findViewById(R.id.list_view);
            }
        }
        // Null while the fragment is not in the manager yet; rowShown treats that as not ready.
        return null;
    }

    /** Waits until the tab's list holds the publication; returns its row. */
    private static View rowShown(UserPublicationActivity_ mine, int page, String name) throws Exception {
        View[] row = new View[1];
        // await retries the lambda until it returns true. The row leaves the lambda through a
        // one-element array, because a lambda can't assign a local variable.
        await(() -> {
            ListView list = list(mine, page);
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof Publication && name.equals(((Publication) item).getProjectName())) {
                    // getView with no recycled view builds a new row bound to the item at i.
                    row[0] = list.getAdapter().getView(i, null, list);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /** The member's publications on the server, latest first. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> publications(Map<String, Object> me) {
        // pageSize 100 keeps every publication a test makes on one page.
        return (List<Map<String, Object>>) data(call(me, "project/queryMyList.shtml", "pageSize", "100")).get("list");
    }
}
