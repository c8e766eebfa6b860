/*
 * Covers the login lifecycle end to end against the stub server: registration with an SMS code and
 * an invitation, log-out, log-in, refusals, and a 401 reply. Each step types into fields and
 * clicks. It then waits for the named endpoint call and its handled reply before checking the
 * toast, the next started screen and the stored token. The server's User objects are compared by
 * identity, so the tests check that the token the app kept maps to exactly the user the server
 * created.
 */
package com.example.yihuankuan.yihuankuan;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.LoginActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MainActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MoreFunctionActivity;
import com.example.yihuankuan.yihuankuan.view.activity.RegisterActivity;
import com.example.yihuankuan.yihuankuan.view.activity.XieYiActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in, log out, and a 401 sending the user to log in. */
public class AccountTest extends AppTestBase {

    /**
     * The token the app has stored, or an empty string when none is stored; the tests treat that
     * as logged out.
     */
    private String token() {
        return SPUtils.getString(RuntimeEnvironment.getApplication(), Tools.token, "");
    }

    /** From the login screen: the terms, register with a code and an invitation, log out, log in. */
    @Test
    public void registerLogOutAndLogIn() {
        // The inviter's phone number is what is later typed as the invitation code.
        User inviter = server.addUser("13900000000", "abc123");
        LoginActivity start = launch(LoginActivity.class);
        click(start, R.id.tv_register);
        RegisterActivity reg = follow(start, RegisterActivity.class);
        click(reg, R.id.tv_xieyi);
        XieYiActivity terms = follow(reg, XieYiActivity.class);
        assertEquals(server.url() + "/pc/agreement",
                shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
        type(reg, R.id.et_phone, "13800000001");
        click(reg, R.id.bt_code);
        waitForCall("/user/getcode");
        assertEquals("验证码已发送，请注意查收", toast());
        // lastCode reads back the code the server generated for that phone.
        type(reg, R.id.et_code, server.lastCode("13800000001"));
        type(reg, R.id.et_password, "secret1");
        type(reg, R.id.et_yaoqing, "13900000000");
        click(reg, R.id.bt_register);
        waitForCall("/user/register");
        follow(reg, MainActivity.class);
        User u = server.user("13800000001");
        assertSame(inviter, u.inviter);
        assertSame(u, server.byToken(token()));

        MoreFunctionActivity more = launch(MoreFunctionActivity.class);
        click(more, R.id.anquan_out);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_common_dialog_double_right).performClick();
        waitForCall("/user/logout");
        Intent login = nextStarted(more, LoginActivity.class);
        // The login screen starts with the task cleared, so going back cannot return to the
        // logged-in screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", token());

        // Logging back in starts from the very intent that logout produced.
        LoginActivity in = launch(LoginActivity.class, login);
        type(in, R.id.et_phone, "13800000001");
        type(in, R.id.et_password, "secret1");
        click(in, R.id.bt_login);
        waitForCall("/user/login");
        follow(in, MainActivity.class);
        assertSame(u, server.byToken(token()));
    }

    /** The server refuses a wrong code, a taken phone and an unknown invitation; nothing opens. */
    @Test
    public void registerRefusals() {
        server.addUser("13900000000", "abc123");
        RegisterActivity reg = launch(RegisterActivity.class);
        // Ten digits are refused locally, before any call to the server.
        type(reg, R.id.et_phone, "1380000000");
        click(reg, R.id.bt_code);
        assertEquals("请输入正确的手机号码", toast());
        type(reg, R.id.et_phone, "13800000001");
        click(reg, R.id.bt_code);
        waitForCall("/user/getcode");
        // Once a code has been sent, the code button stays disabled.
        assertFalse(reg.findViewById(R.id.bt_code).isEnabled());
        type(reg, R.id.et_password, "secret1");
        // With no code typed, registration is refused locally with a general message.
        click(reg, R.id.bt_register);
        assertEquals("请填写正确的信息", toast());

        String code = server.lastCode("13800000001");
        // wrong() gives a six-digit code one past the real one, so the server refuses it.
        type(reg, R.id.et_code, wrong(code));
        register(reg, "验证码错误");
        type(reg, R.id.et_code, code);
        type(reg, R.id.et_yaoqing, "999999x");
        register(reg, "邀请码不存在");
        // Clearing the invitation and switching to the already registered phone leaves only that
        // one refusal.
        type(reg, R.id.et_yaoqing, "");
        type(reg, R.id.et_phone, "13900000000");
        register(reg, "该手机号已注册，请直接登录");
        // None of the refused attempts created the user, opened a screen or stored a token.
        assertNull(server.user("13800000001"));
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertEquals("", token());
    }

    /**
     * /user/register is called several times in one test, so waitForCall would return at once
     * after the first call. Counting server calls before the click waits for this click's own
     * reply instead.
     */
    private void register(RegisterActivity reg, String refusal) {
        int before = server.calls.size();
        click(reg, R.id.bt_register);
        waitFor("the register reply", () -> server.calls.size() > before);
        settle();
        assertEquals(refusal, toast());
    }

    /** A wrong password is refused and the login screen stays. */
    @Test
    public void wrongPassword() {
        server.addUser("13800000001", "abc123");
        LoginActivity in = launch(LoginActivity.class);
        type(in, R.id.et_phone, "13800000001");
        // One digit off the password the server holds for this user.
        type(in, R.id.et_password, "abc124");
        click(in, R.id.bt_login);
        waitForCall("/user/login");
        assertEquals("密码错误", toast());
        assertNull(shadowOf(in).getNextStartedActivity());
        assertEquals("", token());
    }

    /** A token the server no longer knows: the answer 401 clears it and opens the login screen. */
    @Test
    public void expiredLoginGoesToLogin() {
        loggedIn("13800000001");
        // The server drops the token while the app keeps it, so the next authenticated call, here
        // the logout, is answered with 401.
        server.forget(token());
        MoreFunctionActivity more = launch(MoreFunctionActivity.class);
        click(more, R.id.anquan_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_common_dialog_double_right).performClick();
        waitForCall("/user/logout");
        assertEquals("登录已失效，请重新登录", toast());
        assertEquals("", token());
        assertNotNull(nextStarted(more, LoginActivity.class));
    }
}
