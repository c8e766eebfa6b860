/*
 * Exercises setting, changing, checking and recovering the pay password, and changing the login
 * password, against the stub server. submit() opens ChongZhiPasswordActivity from a PasswordHome
 * row, types the values and waits for that POST. enter() shows a password pop-up and taps its
 * digit keys. The test subscribes to EventBus for the length of each test and collects the third
 * message of every EventBean, so awaitEvent can tell which outcome a pop-up reported. The User's
 * fields on the server confirm what changed.
 */
package com.example.yihuankuan.yihuankuan;

import android.app.Activity;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.utils.PopEnterPassword;
import com.example.yihuankuan.yihuankuan.utils.PopEnterPasswordThree;
import com.example.yihuankuan.yihuankuan.utils.PopEnterPasswordTwo;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.ChongZhiPasswordActivity;
import com.example.yihuankuan.yihuankuan.view.activity.FindPayPassword;
import com.example.yihuankuan.yihuankuan.view.activity.LoginActivity;
import com.example.yihuankuan.yihuankuan.view.activity.PasswordHome;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Passwords through PasswordHome, ChongZhiPasswordActivity, FindPayPassword and the pop-ups. */
public class PasswordsTest extends AppTestBase {
    /**
     * Change-pay-password fields, in the order the values are typed: old, new, confirmation.
     */
    private static final int[] PAY = {R.id.et_yaoqing2, R.id.et_mima3, R.id.et_mima4};
    /**
     * The login password form's fields, in the same order.
     */
    private static final int[] LOGIN = {R.id.et_yaoqing, R.id.et_mima, R.id.et_mima2};
    /**
     * A new list for each test, since JUnit makes a new instance for each test method.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBean e) {
        events.add(e.getStrMessage3());
    }

    @Before
    public void listen() {
        // Registering here and unregistering in stopListening keeps the default bus from calling
        // into instances left by earlier tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /** Shows the pop-up over the screen and presses six digits on its pad. */
    private void enter(Activity host, PopupWindow pop, String digits) {
        // The pop-up is shown before its keys are searched, and idle() lets it lay out; each key
        // is then found as the view whose text is that digit.
        pop.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        idle();
        for (char c : digits.toCharArray()) {
            withText(pop.getContentView(), String.valueOf(c)).performClick();
        }
    }

    private void awaitEvent(String name) {
        waitFor(name, () -> events.contains(name));
        settle();
    }

    /** Opens ChongZhiPasswordActivity from a PasswordHome row, fills it and submits. */
    private ChongZhiPasswordActivity submit(PasswordHome home, int row, String path, int[] ids, String... values) {
        click(home, row);
        ChongZhiPasswordActivity c = follow(home, ChongZhiPasswordActivity.class);
        for (int i = 0; i < ids.length; i++) {
            type(c, ids[i], values[i]);
        }
        // Only a matching POST at or after this index counts, so a call left by an earlier submit
        // to the same path does not end the wait.
        int before = server.calls.size();
        click(c, R.id.bt_register);
        waitFor(path, () -> server.calls.lastIndexOf("POST " + path) >= before);
        settle();
        return c;
    }

    @Test
    public void setChangeCheckAndResetLogin() {
        User u = loggedIn("13900000001");
        PasswordHome home = launch(PasswordHome.class);

        // With no pay password yet, the set form has only the new and confirmation fields.
        ChongZhiPasswordActivity set = submit(home, R.id.payPassword, "/user/paymentPassword",
                new int[]{R.id.et_mima3, R.id.et_mima4}, "123456", "123456");
        assertEquals("支付密码设置成功", toast());
        assertTrue(set.isFinishing());
        assertEquals("123456", u.payPassword);
        // Once a pay password is set, this row refuses to open the form and starts nothing.
        click(home, R.id.payPassword);
        settle();
        assertEquals("您已经设置过支付密码", toast());
        assertNull(shadowOf(home).getNextStartedActivity());

        ChongZhiPasswordActivity change = submit(home, R.id.payPassword_two, "/user/updatePaymentPassword", PAY,
                "123456", "654321", "654321");
        assertEquals("支付密码修改成功", toast());
        assertTrue(change.isFinishing());

        // PopEnterPassword accepts the new password and posts exempt_password.
        enter(home, new PopEnterPassword(home), "654321");
        awaitEvent("exempt_password");

        // abc123 is the login password this user starts with, which the next test also relies on.
        ChongZhiPasswordActivity login = submit(home, R.id.denglu, "/user/update", LOGIN, "abc123", "xyz789", "xyz789");
        assertEquals("登录密码修改成功", toast());
        assertTrue(login.isFinishing());
        assertEquals("xyz789", u.password);
    }

    @Test
    public void refusalsLeaveThePasswordsAsTheyWere() {
        User u = loggedIn("13900000002");
        u.payPassword = "111111";
        PasswordHome home = launch(PasswordHome.class);

        // A wrong original password is refused by the server, and the form stays open.
        ChongZhiPasswordActivity c = submit(home, R.id.payPassword_two, "/user/updatePaymentPassword", PAY,
                "222222", "333333", "333333");
        assertEquals("原支付密码错误", toast());
        assertFalse(c.isFinishing());
        // The new and confirmation values differ, so the change is refused.
        c = submit(home, R.id.payPassword_two, "/user/updatePaymentPassword", PAY, "111111", "333333", "444444");
        assertEquals("两次输入的密码不一致", toast());
        c = submit(home, R.id.denglu, "/user/update", LOGIN, "wrong1", "xyz789", "xyz789");
        assertEquals("原登录密码错误", toast());
        assertFalse(c.isFinishing());
        int calls = server.calls.size();
        // An empty confirmation is refused on the screen itself, so the server's call count does
        // not change.
        type(c, R.id.et_mima2, "");
        click(c, R.id.bt_register);
        assertEquals("请输入正确的密码", toast());
        assertEquals(calls, server.calls.size());
        assertEquals("111111", u.payPassword);
        assertEquals("abc123", u.password);

        // A wrong entry in a pop-up offers 忘记密码, which finds the password by SMS code.
        enter(home, new PopEnterPasswordThree(home, 0), "999999");
        // The lambda yields null until an alert holding 忘记密码 appears; that view is then clicked to
        // open FindPayPassword.
        waitFor("the wrong-password alert", () -> ShadowDialog.getLatestDialog() == null ? null
                : withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "忘记密码")).performClick();
        FindPayPassword find = follow(home, FindPayPassword.class);
        // The screen shows the signed-in user's phone, which is where the code is sent.
        assertEquals("13900000002", text(find, R.id.tv_phone));
        click(find, R.id.bt_code);
        waitForCall("/user/getcode");
        String code = server.lastCode("13900000002");
        // A wrong code is refused only after the server is called, and the pay password stays
        // 111111.
        type(find, R.id.et_code, wrong(code));
        type(find, R.id.et_mima, "555555");
        type(find, R.id.et_mima2, "555555");
        click(find, R.id.bt_register);
        waitForCall("/user/findPaymentPassword");
        assertEquals("验证码错误", toast());
        assertEquals("111111", u.payPassword);
        // Only the code is retyped; both password fields still hold 555555.
        type(find, R.id.et_code, code);
        click(find, R.id.bt_register);
        waitFor("the new password", () -> "555555".equals(u.payPassword));
        settle();
        assertTrue(find.isFinishing());

        // PopEnterPasswordTwo with kuaifutong posts kuaifutong_password on success, not
        // exempt_password.
        enter(home, new PopEnterPasswordTwo(home, "kuaifutong"), "555555");
        awaitEvent("kuaifutong_password");
    }

    @Test
    public void popUpSetsAFirstPasswordAndSendsABadTokenToLogin() {
        User u = loggedIn("13900000003");
        PasswordHome home = launch(PasswordHome.class);
        // For a user with no pay password, the first entry in PopEnterPasswordTwo sets it; with
        // yinsheng, the event posted is exempt_password.
        enter(home, new PopEnterPasswordTwo(home, "yinsheng"), "246802");
        awaitEvent("exempt_password");
        assertEquals("246802", u.payPassword);

        // Dropping the stored token on the server makes the next pop-up request fail as signed
        // out, which opens LoginActivity.
        server.forget(SPUtils.getString(home, Tools.token, ""));
        enter(home, new PopEnterPassword(home), "246802");
        nextStarted(home, LoginActivity.class);
        assertEquals("登录已失效，请重新登录", toast());
    }
}
