/*
 * Walks the login flows through the screens and the test server: registering and then logging in,
 * the checks a registration must pass, refused logins, a password reset, and the choose screen's
 * buttons, back handling and request codes. TestServer.login gives a test an account that already
 * exists on the server. After a successful login, the tests read the config for the stored
 * session.
 */
package com.drasatro.merchant.login;

import static com.drasatro.merchant.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.TestServer;
import com.drasatro.merchant.activity.login.ChooseActivity_;
import com.drasatro.merchant.activity.login.MerchantLoginActivity_;
import com.drasatro.merchant.activity.login.RegisterActivity_;
import com.drasatro.merchant.activity.login.ResetPasswordActivity_;
import com.drasatro.merchant.activity.web.WebViewActivity_;
import com.drasatro.merchant.common.Config_;
import com.umeng.comm.core.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, reset the password, the choose screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Blank strings are typed as well, which is how a test sends an empty phone.
     */
    private static void login(Activity screen, String phone, String password) {
        type(screen, R.id.phone_et, phone);
        type(screen, R.id.password_et, password);
        click(screen, R.id.login_btn);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        Activity choose = start(ChooseActivity_.class, null);
        click(choose, R.id.register_btn);
        Activity register = open(RegisterActivity_.class);
        type(register, R.id.name_et, "新会员");
        type(register, R.id.mail_et, "new@example.com");
        type(register, R.id.phone_et, "13911110001");
        click(register, R.id.code_btn);
        awaitToast("验证码已发送，请注意查收");
        assertFalse(register.findViewById(R.id.code_btn).isClickable());
        type(register, R.id.code_et, "1234");
        type(register, R.id.password_et, "secret1");
        click(register, R.id.register_btn);
        await(register::isFinishing);
        assertEquals(21, shadowOf(register).getResultCode());

        Config_ config = config();
        // The config is cleared so every value checked below comes from this login and not from
        // the registration.
        config.edit().clear().apply();
        Activity login = start(MerchantLoginActivity_.class, null);
        login(login, "13911110001", "secret1");
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(config.isLogin().get());
        assertEquals("新会员", config.nickname().get());
        assertEquals("13911110001", config.phone().get());
        // A non-empty token and CommonUtils.isLogin together show that both the app's config and
        // the community SDK see the user as logged in.
        assertFalse(config.qToken().get().isEmpty());
        assertTrue(CommonUtils.isLogin(login));
    }

    @Test
    public void registerChecks() throws Exception {
        TestServer.login("13911110004", "已有昵称", "123456");
        Activity register = start(RegisterActivity_.class, null);
        TextView name = (TextView) register.findViewById(R.id.name_et);
        name.setText("已有昵称");
        // The name field checks for a taken nickname when it loses focus, so the listener is
        // called directly with false.
        name.getOnFocusChangeListener().onFocusChange(name, false);
        awaitToast("昵称已被使用");
        // nickname, mail, phone, code, password, and the toast of the first check that fails
        String[][] rows = {
                {"", "a@b.cn", "13911110005", "1234", "secret1", "请输入昵称"},
                {"坏 名字", "a@b.cn", "13911110005", "1234", "secret1", "昵称只能包含中文、字母、数字、下划线和减号，长度2到20个字符"},
                {"新名字", "", "13911110005", "1234", "secret1", "请填写邮箱"},
                {"新名字", "ab", "13911110005", "1234", "secret1", "邮箱格式不正确"},
                {"新名字", "a@b.cn", "123", "1234", "secret1", "手机号码格式不正确"},
                {"新名字", "a@b.cn", "13911110005", "", "secret1", "请输入验证码"},
                {"新名字", "a@b.cn", "13911110005", "1234", "12345", "密码至少6位"}};
        int[] fields = {R.id.name_et, R.id.mail_et, R.id.phone_et, R.id.code_et, R.id.password_et};
        // Every row differs from valid input in one field only, so the awaited toast shows that
        // exactly that check failed. All fields are retyped on each pass because nothing resets
        // them between rows.
        for (String[] row : rows) {
            for (int i = 0; i < fields.length; i++) {
                type(register, fields[i], row[i]);
            }
            click(register, R.id.register_btn);
            awaitToast(row[5]);
        }
        // The last row left a five-character password, so it is set back to a valid one before the
        // agreement check.
        type(register, R.id.password_et, "secret1");
        // With every field valid, the click on sheet_img leaves the agreement unaccepted, so
        // registration is refused and the screen stays open.
        click(register, R.id.sheet_img);
        click(register, R.id.register_btn);
        awaitToast("请先阅读并同意服务协议");
        assertFalse(register.isFinishing());

        TextView sheet = (TextView) register.findViewById(R.id.sheet_tv);
        ((Spanned) sheet.getText()).getSpans(0, sheet.length(), ClickableSpan.class)[0].onClick(sheet);
        Activity terms = open(WebViewActivity_.class);
        assertEquals("《服务协议》", ((TextView) terms.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void loginRefusals() throws Exception {
        TestServer.login("13911110002", "老会员", "123456");
        Activity login = start(MerchantLoginActivity_.class, null);
        // The empty phone and the wrong password each get their own toast, and neither leaves a
        // login state or a token behind.
        login(login, "", "123456");
        awaitToast("请填写手机号码");
        login(login, "13911110002", "wrong1");
        awaitToast("密码错误");
        assertFalse(login.isFinishing());
        assertFalse(config().isLogin().get());
        assertEquals("", config().qToken().get());
    }

    @Test
    public void resetPasswordThenLogIn() throws Exception {
        TestServer.login("13911110003", "忘记密码", "123456");
        Activity login = start(MerchantLoginActivity_.class, null);
        click(login, R.id.reset_password_tv);
        Activity reset = open(ResetPasswordActivity_.class);
        type(reset, R.id.phone_et, "13911110003");
        click(reset, R.id.code_btn);
        awaitToast("验证码已发送，请注意查收");
        type(reset, R.id.code_et, "1234");
        type(reset, R.id.password_et, "newpass");
        click(reset, R.id.submit_btn);
        await(reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // The login screen from before the reset is still open. With the config cleared, the
        // nickname can only come from logging in with the new password.
        config().edit().clear().apply();
        login(login, "13911110003", "newpass");
        await(login::isFinishing);
        assertEquals("忘记密码", config().nickname().get());
    }

    @Test
    public void chooseScreen() throws Exception {
        Activity choose = start(ChooseActivity_.class, null);
        click(choose, R.id.login_btn);
        assertEquals(MerchantLoginActivity_.class.getName(),
                shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        // Back must be pressed twice: the first press leaves the screen open and the second
        // finishes it.
        choose.onBackPressed();
        assertFalse(choose.isFinishing());
        choose.onBackPressed();
        assertTrue(choose.isFinishing());

        // An expired login (LoginCallBackListener) opens it with requestCode 101: login at once.
        Intent expired = new Intent().putExtra("requestCode", 101);
        Activity chooseAgain = start(ChooseActivity_.class, expired);
        open(MerchantLoginActivity_.class);
        // A login screen started with requestCode 102 shows the log-in-first toast as soon as it
        // is set up.
        Robolectric.buildActivity(MerchantLoginActivity_.class, new Intent().putExtra("requestCode", 102)).setup();
        awaitToast("请先登录");
    }
}
