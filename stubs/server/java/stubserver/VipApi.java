package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

/**
 * The VIP upgrade (vip/upgrade_vip), by WeChat, Alipay or activation code. It is billing: every
 * channel answers unpaid unless a test set the server paid; paid, the user becomes VIP (level 1).
 * WeChat gets the app-pay order fields, Alipay the order string, both signed with the key of
 * data/promo.json; an activation code must be one of its unused codes and is used up once paid.
 */
public class VipApi {
    private final StubServer s;
    /** Activation codes not yet used. */
    public final Set<String> codes = new LinkedHashSet<>();
    private final JsonObject d;

    private VipApi(StubServer s) {
        this.s = s;
        d = StubServer.data("promo").getAsJsonObject("vip");
        for (JsonElement e : d.getAsJsonArray("codes")) {
            codes.add(e.getAsString());
        }
    }

    static void register(StubServer s) {
        VipApi a = s.add(new VipApi(s));
        s.route("/vip/upgrade_vip", a::upgrade);
    }

    Object upgrade(Request r) throws Exception {
        User u = r.user();
        String channel = r.p("channel"), code = r.p("code");
        Object reply;
        if (channel.equals("code")) {
            r.need(!code.isEmpty(), "请输入激活码");
            r.need(codes.contains(code), "激活码无效或已使用");
            reply = ok("激活成功，您已成为VIP会员", new ArrayList<Object>());
        } else if (channel.equals("wechat")) {
            reply = ok(wechatOrder(u));
        } else if (channel.equals("alipay")) {
            reply = ok(map("info", alipayOrder(u)));
        } else {
            return StubServer.fail("不支持的支付方式");
        }
        return s.bill(() -> {
            if (channel.equals("code")) {
                codes.remove(code);
            }
            u.level = 1;
            return reply;
        });
    }

    private String price() {
        return s.area(UserApi.class).vipPrice;
    }

    private String orderNo(User u) {
        return "VIP" + System.currentTimeMillis() + u.id;
    }

    /** The fields WeChat's PayReq takes, signed as WeChat app pay signs them (MD5, upper case). */
    private Map<String, Object> wechatOrder(User u) throws Exception {
        Map<String, String> f = new TreeMap<>();
        f.put("appid", d.get("wechatAppId").getAsString());
        f.put("partnerid", d.get("wechatPartnerId").getAsString());
        // A real prepayid comes from WeChat's unified-order call. Here it is made from the order
        // number, and no WeChat server is contacted.
        f.put("prepayid", "wx" + orderNo(u));
        f.put("package", "Sign=WXPay");
        f.put("noncestr", StubServer.randomId());
        f.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String sign = md5(join(f) + "&key=" + d.get("signKey").getAsString()).toUpperCase();
        return map("appid", f.get("appid"), "partnerid", f.get("partnerid"), "prepayid", f.get("prepayid"),
                "noncestr", f.get("noncestr"), "timestamp", f.get("timestamp"), "sign", sign);
    }

    /** Alipay's app-pay order string for the VIP price. */
    private String alipayOrder(User u) throws Exception {
        Map<String, String> f = new TreeMap<>();
        f.put("app_id", d.get("alipayAppId").getAsString());
        f.put("method", "alipay.trade.app.pay");
        f.put("charset", "utf-8");
        f.put("biz_content", StubServer.GSON.toJson(map("out_trade_no", orderNo(u),
                "total_amount", price(), "subject", "VIP会员升级")));
        String text = join(f);
        // Alipay signs app-pay order strings with RSA or RSA2 and also expects sign_type,
        // timestamp and version among the fields. Here only an MD5 of the text and the key is
        // appended.
        return text + "&sign=" + md5(text + d.get("signKey").getAsString());
    }

    private static String join(Map<String, String> fields) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return b.toString();
    }

    private static String md5(String text) throws Exception {
        byte[] h = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, h));
    }
}
