package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

/** Sign-up, log-in, log-out and the account summary (user/my_Info). Data: data/user.json. */
public class UserApi {
    private final StubServer s;
    /** The VIP upgrade price my_Info shows (string, as the app passes it on). */
    public String vipPrice;
    private final JsonArray typeNames, agentNames;

    private UserApi(StubServer s) {
        this.s = s;
        JsonObject d = StubServer.data("user");
        vipPrice = d.get("vipPrice").getAsString();
        typeNames = d.getAsJsonArray("userTypeNames");
        agentNames = d.getAsJsonArray("agentLevelNames");
    }

    static void register(StubServer s) {
        UserApi a = s.add(new UserApi(s));
        s.route("/user/getcode", a::getcode);
        s.route("/user/register", a::register);
        s.route("/user/login", a::login);
        s.route("/user/logout", a::logout);
        s.route("/user/my_Info", a::myInfo);
    }

    Object getcode(Request r) {
        String phone = r.p("mobile_phone");
        r.need(phone.matches("1\\d{10}"), "请输入正确的手机号码");
        s.sendCode(phone);
        return ok("验证码已发送，请注意查收", new ArrayList<Object>());
    }

    Object register(Request r) {
        String phone = r.p("mobile_phone"), password = r.p("password"), invite = r.p("invitation_code");
        r.need(phone.matches("1\\d{10}"), "请输入正确的手机号码");
        r.need(s.user(phone) == null, "该手机号已注册，请直接登录");
        r.need(password.length() >= 6, "密码不能少于6位");
        User inviter = invite.isEmpty() ? null : s.user(invite);
        r.need(invite.isEmpty() || inviter != null, "邀请码不存在");
        r.need(s.useCode(phone, r.p("verification_code")), "验证码错误");
        User u = s.addUser(phone, password, inviter);
        return ok("注册成功", session(u));
    }

    Object login(Request r) {
        User u = s.user(r.p("phone"));
        r.need(u != null, "该手机号未注册");
        r.need(u.password.equals(r.p("password")), "密码错误");
        return ok("登录成功", session(u));
    }

    Object logout(Request r) {
        r.user();
        s.forget(r.p("token"));
        return ok("退出成功", new ArrayList<Object>());
    }

    Object myInfo(Request r) {
        User u = r.user();
        ProfitApi profit = s.area(ProfitApi.class);
        profit.settle(u);
        return ok(map("money", StubServer.money(u.money),
                "isOpenProfit", u.level > 0 || u.agentLevel > 0 ? "1" : "0",
                "customer_number", profit.allies(u, 1).size(),
                "user_type", String.valueOf(u.level),
                "user_type_name", name(typeNames, u.level),
                "agent_level", String.valueOf(u.agentLevel),
                "agent_level_name", name(agentNames, u.agentLevel),
                "userKnowMaxId", s.index().maxArticleId("news"),
                "vipPrice", vipPrice,
                "phone", u.phone,
                "name", u.name,
                "invitation_code", u.phone));
    }

    private static String name(JsonArray names, int i) {
        return names.get(Math.min(i, names.size() - 1)).getAsString();
    }

    /** The data of a register or login answer: a new token and the profile. */
    private Map<String, Object> session(User u) {
        return map("token", s.login(u),
                "userInfo", map("id", u.id, "name", u.name, "phone", u.phone, "sex", u.sex,
                        "invitation_code", u.phone, "user_type", String.valueOf(u.level),
                        "agent_level", String.valueOf(u.agentLevel), "created_at", u.registered));
    }
}
