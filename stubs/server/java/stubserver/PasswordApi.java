/*
 * Reads and replaces the passwords kept on the User. check answers a wrong payment password with
 * code 1003 through fail rather than r.need. set, change and find take two matching six-digit
 * entries, and find spends the SMS code for the account's own phone only after those entries pass.
 */
package stubserver;

import java.util.ArrayList;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

/**
 * Login and payment passwords. The payment password is six digits, null until set; the pop-ups
 * that check it (user/checkPaymentPassword) are also what the paying screens open to set a first
 * one, so a check while none is set keeps the six digits it was sent.
 */
public class PasswordApi {
    /** The code the pop-ups answer with their retry / forgot dialog. */
    private static final int WRONG_PAY_PASSWORD = 1003;

    private final StubServer s;

    private PasswordApi(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        PasswordApi a = s.add(new PasswordApi(s));
        s.route("/user/checkPaymentPassword", a::check);
        s.route("/user/isSetPaymentPassword", a::isSet);
        s.route("/user/paymentPassword", a::set);
        s.route("/user/updatePaymentPassword", a::change);
        s.route("/user/findPaymentPassword", a::find);
        s.route("/user/update", a::changeLogin);
    }

    Object check(Request r) {
        User u = r.user();
        String password = r.p("password");
        if (u.payPassword == null) {
            needSix(r, password);
            u.payPassword = password;
            return ok("支付密码设置成功", new ArrayList<Object>());
        }
        if (!u.payPassword.equals(password)) {
            return fail(WRONG_PAY_PASSWORD, "支付密码错误");
        }
        return ok("验证成功", new ArrayList<Object>());
    }

    Object isSet(Request r) {
        return ok(map("isSetPw", r.user().payPassword == null ? 0 : 1));
    }

    Object set(Request r) {
        User u = r.user();
        r.need(u.payPassword == null, "您已经设置过支付密码");
        u.payPassword = newPassword(r, "password", "checkpassword");
        return ok("支付密码设置成功", new ArrayList<Object>());
    }

    Object change(Request r) {
        User u = r.user();
        r.need(u.payPassword != null, "请先设置支付密码");
        r.need(u.payPassword.equals(r.p("oldpassword")), "原支付密码错误");
        u.payPassword = newPassword(r, "newpassword1", "newpassword2");
        return ok("支付密码修改成功", new ArrayList<Object>());
    }

    Object find(Request r) {
        User u = r.user();
        String phone = r.p("mobile_phone");
        r.need(u.phone.equals(phone), "手机号与账号不符");
        String password = newPassword(r, "password", "checkpassword");
        r.need(s.useCode(phone, r.p("verification_code")), "验证码错误");
        u.payPassword = password;
        return ok("支付密码已重置", new ArrayList<Object>());
    }

    Object changeLogin(Request r) {
        User u = r.user();
        r.need(u.password.equals(r.p("oldpassword")), "原登录密码错误");
        String password = r.p("newpassword1");
        r.need(password.equals(r.p("newpassword2")), "两次输入的密码不一致");
        r.need(password.length() >= 6, "密码不能少于6位");
        u.password = password;
        return ok("登录密码修改成功", new ArrayList<Object>());
    }

    /** The new payment password from two entries that must agree and be six digits. */
    private static String newPassword(Request r, String first, String second) {
        String password = r.p(first);
        r.need(password.equals(r.p(second)), "两次输入的密码不一致");
        needSix(r, password);
        return password;
    }

    private static void needSix(Request r, String password) {
        r.need(password.matches("\\d{6}"), "支付密码为6位数字");
    }
}
