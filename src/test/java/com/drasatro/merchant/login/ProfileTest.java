/*
 * Drives the member's own profile screens against the test server and checks that each edit lands
 * on the server record, in the local config and, for the nickname, in the community SDK's login
 * user. Each test logs in with its own phone number, so no test sees another's edits. Editors
 * started for a result are closed out by the test itself: it waits for the editor to finish, then
 * passes the editor's result code and intent back to the profile screen through receiveResult so
 * the profile can refresh its rows. Popup choices are made by the text they show.
 */
package com.drasatro.merchant.login;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.member.MyAttentionIndustryActivity_;
import com.drasatro.merchant.activity.member.MyInfoActivity_;
import com.drasatro.merchant.activity.member.edit.EditCompanyActivity_;
import com.drasatro.merchant.activity.member.edit.EditDepartmentActivity_;
import com.drasatro.merchant.activity.member.edit.EditDutyActivity_;
import com.drasatro.merchant.activity.member.edit.EditMailActivity_;
import com.drasatro.merchant.activity.member.edit.EditMerchantInfoActivity_;
import com.drasatro.merchant.activity.member.edit.EditNicknameActivity_;
import com.drasatro.merchant.activity.member.edit.EditRealNameActivity_;
import com.drasatro.merchant.activity.member.edit.UpdatePasswordActivity_;
import com.drasatro.merchant.activity.tools.filter.GradingIndustryFilterActivity_;
import com.drasatro.merchant.service.login.MerchantLoginServiceImpl;
import com.umeng.comm.core.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/** My profile and its editors. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Logs in with the fixed password 123456, which changePassword later uses as the correct old
     * password, then starts the profile screen with no intent.
     */
    private static Activity myInfo(String phone, String nickname) {
        loginApp(phone, nickname, "123456");
        return start(MyInfoActivity_.class, null);
    }

    /**
     * Collects every view in the current popup whose text matches and clicks the first one. If
     * nothing matches, get(0) throws and the test fails there.
     */
    private static void clickPopupOption(String text) {
        ArrayList<View> found = new ArrayList<View>();
        popup().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void changeNickname() throws Exception {
        // The new nickname is checked in three places. The server record is looked up by the new
        // name, and its phone proves it is the same member.
        Activity info = myInfo("13922220001", "改名前");
        click(info, R.id.nickname_group);
        Activity edit = open(EditNicknameActivity_.class);
        type(edit, R.id.content_et, "改名后");
        click(edit, R.id.submit_tv);
        // The editor finishes only once the save round trip is over, so the assertions below wait
        // on it.
        await(edit::isFinishing);
        assertEquals("改名后", config().nickname().get());
        assertEquals("13922220001", member("改名后").get("phone"));
        assertEquals("改名后", CommonUtils.getLoginUser(edit).name);
    }

    @Test
    public void nicknameRules() throws Exception {
        loginApp("13922220002", "规则会员", "123456");
        Activity edit = start(EditNicknameActivity_.class, null);
        // An empty nickname is refused with a toast before anything is sent.
        type(edit, R.id.content_et, "");
        click(edit, R.id.submit_tv);
        awaitToast("昵称不能为空");
        type(edit, R.id.content_et, "12345678901");
        // Eleven digits are typed and only ten are kept, so the field itself caps the length at
        // 10.
        assertEquals(10, ((TextView) edit.findViewById(R.id.content_et)).getText().length());
        // The space makes the name fail the allowed-character rule.
        type(edit, R.id.content_et, "坏 名字");
        click(edit, R.id.submit_tv);
        awaitToast("昵称只能包含中文、字母、数字、下划线和减号，长度2到20个字符");
        // A refused submit leaves the editor open, and the server still holds the old nickname.
        assertFalse(edit.isFinishing());
        assertEquals("规则会员", member("规则会员").get("nickname"));
    }

    @Test
    public void editorsReachServerAndConfig() throws Exception {
        Activity info = myInfo("13922220003", "资料会员");
        // Each row is {group to click on the profile, editor class, input view id, value typed,
        // server field name}. The mail editor takes its text in an autocomplete field rather than
        // content_et.
        Object[][] rows = {
                {R.id.real_name_group, EditRealNameActivity_.class, R.id.content_et, "张三", "realname"},
                {R.id.mail_group, EditMailActivity_.class, R.id.mail_auto_tv, "zs@example.com", "email"},
                {R.id.company_group, EditCompanyActivity_.class, R.id.content_et, "某公司", "company"},
                {R.id.department_group, EditDepartmentActivity_.class, R.id.content_et, "市场部", "department"},
                {R.id.duty_group, EditDutyActivity_.class, R.id.content_et, "经理", "job"}};
        for (Object[] row : rows) {
            click(info, (Integer) row[0]);
            // The cast is unchecked because the table is typed Object[][].
            @SuppressWarnings("unchecked")
            Activity edit = open((Class<Activity>) row[1]);
            type(edit, (Integer) row[2], (String) row[3]);
            click(edit, R.id.submit_tv);
            await(edit::isFinishing);
            assertEquals(row[3], member("资料会员").get(row[4]));
            // Passing the editor's result back is what makes the profile rows show the new values
            // that are asserted after the loop.
            shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        }
        assertEquals("张三", ((TextView) info.findViewById(R.id.real_name_tv)).getText().toString());
        assertEquals("经理", ((TextView) info.findViewById(R.id.duty_tv)).getText().toString());
        assertEquals("zs@example.com", config().memberMail().get());

        // Gender, identity, address and follow-list permission are changed on the profile page
        // itself, with no editor. The address popup is confirmed with whatever it preselects, so
        // later checks only require the address to be non-empty.
        click(info, R.id.gender_group);
        clickPopupOption("女");
        click(info, R.id.investor_btn);
        click(info, R.id.address_group);
        clickPopupOption("确定");
        click(info, R.id.attention_permission_btn);
        // These saves complete asynchronously, so the test polls until all four config values have
        // changed.
        await(() -> "女".equals(config().gender().get()) && "投资人".equals(config().memberIdentity().get())
                && !config().address().get().isEmpty() && !config().attentionPermission().get());
        Map<String, Object> member = member("资料会员");
        // All four server fields are joined with slashes into one comparison. After the permission
        // toggle, the config flag reads false while the server field reads 1.
        assertEquals("女/投资人/" + config().address().get() + "/1", member.get("gender") + "/" + member.get("type")
                + "/" + member.get("address") + "/" + member.get("permission"));
    }

    @Test
    public void openedLoggedOutItWorksOnceTheLoginReturns() throws Exception {
        // Opened while logged out, the profile starts the login screen for a result. The test logs
        // in behind it and answers RESULT_OK, and the later gender change must reach the new
        // member's server record.
        Activity info = start(MyInfoActivity_.class, null);
        Intent login = shadowOf(info).getNextStartedActivityForResult().intent;
        loginApp("13922220009", "后登录会员", "123456");
        shadowOf(info).receiveResult(login, Activity.RESULT_OK, null);
        click(info, R.id.gender_group);
        clickPopupOption("女");
        await(() -> "女".equals(member("后登录会员").get("gender")));
    }

    @Test
    public void merchantInfo() throws Exception {
        loginApp("13922220004", "招商会员", "123456");
        Activity edit = start(EditMerchantInfoActivity_.class, null);
        // Empty fields show their placeholders as hints, so the placeholders are never sent.
        assertEquals("", ((TextView) edit.findViewById(R.id.real_name_et)).getText().toString());
        // Submitting with the name left empty yields the name-format toast.
        click(edit, R.id.submit_btn);
        awaitToast("姓名格式不正确");
        type(edit, R.id.real_name_et, "李四");
        // The address and industry views are filled directly. The two industries typed with a
        // space between them come back from the server and config joined by a comma.
        type(edit, R.id.address_tv, "福建 厦门市");
        type(edit, R.id.company_et, "某公司");
        type(edit, R.id.industry_tv, "集成电路 物联网");
        // This identity button is what the server stores as the member's type.
        click(edit, R.id.merchant_btn);
        click(edit, R.id.submit_btn);
        await(edit::isFinishing);
        // The merchant-info editor finishes with result code 22.
        assertEquals(22, shadowOf(edit).getResultCode());
        Map<String, Object> member = member("招商会员");
        assertEquals("李四/福建 厦门市/某公司/招商人员/集成电路,物联网", member.get("realname") + "/" + member.get("address")
                + "/" + member.get("company") + "/" + member.get("type") + "/" + member.get("attentionField"));
        assertEquals("集成电路,物联网", config().attentionIndustries().get());
        // opened again, the industry picker receives the followed industries one by one
        click(start(EditMerchantInfoActivity_.class, null), R.id.industry_btn);
        assertEquals("[集成电路, 物联网]", String.valueOf(next().getStringArrayListExtra("selectedIndustryNameList")));
    }

    @Test
    public void uploadAvatar() throws Exception {
        Activity info = myInfo("13922220005", "头像会员");
        click(info, R.id.avatar_group);
        clickPopupOption("从相册选择");
        // Choosing from the album starts a picker for a result. Answering it with a content URI
        // makes the screen start a crop request, checked by its action.
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The crop answer carries a 300x300 bitmap in the data extra. The upload stores it under
        // the server's files/ path, and the same URL must appear in both config and the server
        // record.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        await(() -> config().avatarImg().get().startsWith(url() + "files/"));
        assertEquals(config().avatarImg().get(), member("头像会员").get("avatar"));
        awaitToast("图片上传成功");
    }

    @Test
    public void changePassword() throws Exception {
        Activity info = myInfo("13922220006", "改密会员");
        click(info, R.id.update_password_group);
        Activity edit = open(UpdatePasswordActivity_.class);
        // The checks are ordered. A mismatched confirmation is refused first, then a wrong old
        // password is refused, and only the correct one succeeds.
        type(edit, R.id.old_password_et, "654321");
        type(edit, R.id.new_password_et, "newpass");
        type(edit, R.id.confirm_password_et, "other12");
        click(edit, R.id.submit_btn);
        awaitToast("两次输入的新密码不一致");
        type(edit, R.id.confirm_password_et, "newpass");
        click(edit, R.id.submit_btn);
        awaitToast("原密码错误");
        type(edit, R.id.old_password_et, "123456");
        click(edit, R.id.submit_btn);
        await(edit::isFinishing);
        // Once the editor has finished, the latest toast is the success one.
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in again through the login service with the new password proves the change
        // reached the server.
        assertTrue(new MerchantLoginServiceImpl(info).login("13922220006", "newpass").isSuccess());
    }

    @Test
    public void followedIndustries() throws Exception {
        loginApp("13922220007", "行业会员", "123456");
        Activity mine = start(MyAttentionIndustryActivity_.class, null);
        click(mine, R.id.industry_ll);
        Activity picker = open(GradingIndustryFilterActivity_.class);
        ListView second = (ListView) picker.findViewById(R.id.second_lv_list_view);
        shadowOf(second).performItemClick(0);
        shadowOf(second).performItemClick(1);
        click(picker, R.id.submit_tv);
        String two = shadowOf(picker).getResultIntent().getStringExtra("selected_industry");
        assertEquals(2, two.split(",").length);
        shadowOf(mine).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        await(() -> two.equals(member("行业会员").get("attentionField")));

        GridView grid = (GridView) mine.findViewById(R.id.industry_gv);
        grid.getAdapter().getView(0, null, grid).performClick();
        String one = two.split(",")[1];
        await(() -> one.equals(config().attentionIndustries().get()));
        assertEquals(one, member("行业会员").get("attentionField"));
    }

    @Test
    public void logout() throws Exception {
        Activity info = myInfo("13800000001", "招商小王"); // a seed member, with name, address, company, identity, industries
        // The token is read before logging out, so it can be checked against the server
        // afterwards. The server answers code 101 for it once the member has logged out.
        Map<String, String> token = Collections.singletonMap("qtoken", config().qToken().get());
        click(info, R.id.logout_btn);
        await(info::isFinishing);
        assertFalse(config().isLogin().get());
        assertFalse(CommonUtils.isLogin(info));
        assertEquals(101, call(token, "member/checkQtoken.shtml").get("code"));
        // The five fields are concatenated, so the empty result shows that every one of them is
        // empty for the new member.
        loginApp("13922220008", "退出会员", "123456"); // has none of them: none of the first member's is kept
        assertEquals("", config().memberRealName().get() + config().address().get() + config().company().get()
                + config().memberIdentity().get() + config().attentionIndustries().get());
    }
}
