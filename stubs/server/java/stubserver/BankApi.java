package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

/**
 * Bank cards (look-up by number, add, list, change, unbind) and real-name verification. The bank
 * and card type come from the number's prefix (data/bank.json). The identity check stands in for
 * an outside service: a name, an 18-digit ID number with a right check digit and a known card pass.
 * Cards live in User.cards, keyed by bank_card_number, which the app sends back to change or unbind.
 */
public class BankApi {
    private static final JsonArray BINS = StubServer.data("bank").getAsJsonArray("bins");
    private static final String[] PHOTOS = {"id_card_img01", "id_card_img02", "id_card_img03", "bank_card_img"};
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    static void register(StubServer s) {
        s.route("/bank/getbankinfo", BankApi::getbankinfo);
        s.route("/bank/addbank", BankApi::addbank);
        s.route("/bank/mybank", BankApi::mybank);
        s.route("/bank/modifybank", BankApi::modifybank);
        s.route("/bank/relievebank", BankApi::relievebank);
        s.route("/bank/authentication", BankApi::authentication);
        s.route("/index/get_reason", r -> ok(map("reason", r.user().authReason)));
    }

    /**
     * Binds a card to the user at once, for tests that start with cards: bank and type from the
     * number's prefix, the user's phone, CVV 123, expiry 1230. Throws on an unknown or bound number.
     */
    public static Map<String, Object> addCard(User u, String number, int billDay, int repaymentDay) {
        JsonObject bin = bin(number);
        if (bin == null || card(u, number) != null) {
            throw new IllegalArgumentException("unknown or bound card " + number);
        }
        Map<String, Object> c = newCard(number, bin, u.phone);
        c.put("bank_card_cvv", "123");
        c.put("bank_card_expire", "1230");
        c.put("bank_card_bill_date", String.valueOf(billDay));
        c.put("bank_card_repayment_date", String.valueOf(repaymentDay));
        u.cards.add(c);
        return c;
    }

    /** The prefix entry (bankname, banktype) of a 13 to 19 digit number; the longest prefix wins. */
    static JsonObject bin(String number) {
        JsonObject best = null;
        for (JsonElement e : BINS) {
            JsonObject b = e.getAsJsonObject();
            String p = b.get("prefix").getAsString();
            if (number.matches("\\d{13,19}") && number.startsWith(p)
                    && (best == null || p.length() > best.get("prefix").getAsString().length())) {
                best = b;
            }
        }
        return best;
    }

    static Map<String, Object> card(User u, String number) {
        for (Map<String, Object> c : u.cards) {
            if (number.equals(c.get("bank_card_number"))) {
                return c;
            }
        }
        return null;
    }

    /** The user's card that the param names; refuses when the user has none such. */
    static Map<String, Object> card(Request r, User u, String param) {
        Map<String, Object> c = card(u, r.p(param));
        r.need(c != null, "未找到该银行卡");
        return c;
    }

    /** The phone that the card's SMS codes go to: the one reserved with the bank. */
    static String phone(Map<String, Object> card) {
        return String.valueOf(card.get("mobile_phone"));
    }

    /** Marks the card as bound to the payment channel (kuaifutong: the card's helipay_bind_id 1). */
    public static void bind(User u, String channel, Map<String, Object> card) {
        if (channel.equals("kuaifutong")) {
            card.put("helipay_bind_id", "1");
        } else {
            u.bound.add(channel + " " + card.get("bank_card_number"));
        }
    }

    public static boolean bound(User u, String channel, Map<String, Object> card) {
        return channel.equals("kuaifutong") ? "1".equals(String.valueOf(card.get("helipay_bind_id")))
                : u.bound.contains(channel + " " + card.get("bank_card_number"));
    }

    /** The value of the first key that the bank's name contains, else the default. */
    static String byBank(JsonObject keys, String bankName, String dflt) {
        for (Map.Entry<String, JsonElement> e : keys.entrySet()) {
            if (bankName.contains(e.getKey())) {
                return e.getValue().getAsString();
            }
        }
        return dflt;
    }

    /** The user's first savings card (type 1), where collections and withdrawals arrive; null when none. */
    static Map<String, Object> debitCard(User u) {
        for (Map<String, Object> c : u.cards) {
            if ("1".equals(String.valueOf(c.get("bank_card_type")))) {
                return c;
            }
        }
        return null;
    }

    /** A card without CVV, expiry and days (the days "0"), not yet bound to kuaifutong (helipay_bind_id "1" once it is); type 1 debit, 5 credit. */
    private static Map<String, Object> newCard(String number, JsonObject bin, String mobile) {
        return map("bank_card_name", bin.get("bankname").getAsString(),
                "bank_card_number", number,
                "bank_card_type", bin.get("banktype").getAsString().contains("借记卡") ? 1 : 5,
                "mobile_phone", mobile,
                "bank_card_cvv", "",
                "bank_card_expire", "",
                "bank_card_bill_date", "0",
                "bank_card_repayment_date", "0",
                "helipay_bind_id", "0");
    }

    static Object getbankinfo(Request r) {
        r.user();
        JsonObject bin = bin(r.p("bankcard"));
        r.need(bin != null, "暂不支持该银行卡，请更换其他银行卡");
        return ok(map("bankname", bin.get("bankname").getAsString(), "banktype", bin.get("banktype").getAsString()));
    }

    static Object addbank(Request r) {
        User u = r.user();
        r.need(u.auth == User.AUTH_OK, "请先完成实名认证");
        String number = r.p("bankcard");
        JsonObject bin = bin(number);
        r.need(bin != null, "暂不支持该银行卡，请更换其他银行卡");
        r.need(card(u, number) == null, "该银行卡已绑定");
        r.need(r.p("mobile").matches("1\\d{10}"), "请输入正确的银行预留手机号");
        Map<String, Object> c = newCard(number, bin, r.p("mobile"));
        details(r, c);
        u.cards.add(c);
        return ok("添加成功", new ArrayList<Object>());
    }

    /** The cards, each with remaining_time: days until its next repayment day (0 without one). */
    static Object mybank(Request r) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : r.user().cards) {
            Map<String, Object> item = new LinkedHashMap<>(c);
            item.put("remaining_time", daysUntil(Integer.parseInt(String.valueOf(c.get("bank_card_repayment_date")))));
            list.add(item);
        }
        return ok(list);
    }

    static Object modifybank(Request r) {
        Map<String, Object> c = card(r, r.user(), "bank_card_number");
        details(r, c);
        return ok("修改成功", new ArrayList<Object>());
    }

    static Object relievebank(Request r) {
        User u = r.user();
        u.cards.remove(card(r, u, "bank_card_number"));
        return ok("解绑成功", new ArrayList<Object>());
    }

    /** Checks and sets CVV (a credit card's is required), expiry (MMYY) and the two days (1 to 31). */
    private static void details(Request r, Map<String, Object> c) {
        String cvv = r.p("bank_card_cvv"), expire = r.p("bank_card_expire");
        String bill = r.p("bank_card_bill_date"), repay = r.p("bank_card_repayment_date");
        r.need(cvv.matches("\\d{3}") || cvv.isEmpty() && Integer.valueOf(1).equals(c.get("bank_card_type")), "请输入正确的CVV2码");
        r.need(expire.matches("(0[1-9]|1[0-2])\\d\\d"), "请输入正确的有效期");
        r.need(isDay(bill) && isDay(repay), "请输入正确的账单日和还款日");
        c.put("bank_card_cvv", cvv);
        c.put("bank_card_expire", expire);
        c.put("bank_card_bill_date", String.valueOf(Integer.parseInt(bill)));
        c.put("bank_card_repayment_date", String.valueOf(Integer.parseInt(repay)));
    }

    private static boolean isDay(String s) {
        return s.matches("\\d{1,2}") && Integer.parseInt(s) >= 1 && Integer.parseInt(s) <= 31;
    }

    /** Days from today to the card's next repayment day; refuses a card without one or due today. */
    static int daysLeft(Request r, Map<String, Object> card) {
        int day = Integer.parseInt(String.valueOf(card.get("bank_card_repayment_date")));
        r.need(day > 0, "请先完善信用卡信息");
        int left = daysUntil(day);
        r.need(left > 0, "今天是还款日，无法制定还款计划");
        return left;
    }

    static int daysUntil(int day) {
        if (day < 1) {
            return 0;
        }
        LocalDate today = LocalDate.now();
        LocalDate next = today.withDayOfMonth(Math.min(day, today.lengthOfMonth()));
        if (next.isBefore(today)) {
            LocalDate month = today.plusMonths(1);
            next = month.withDayOfMonth(Math.min(day, month.lengthOfMonth()));
        }
        return (int) (next.toEpochDay() - today.toEpochDay());
    }

    /**
     * Verifies name, ID number and settlement card. A pass sets the user verified and binds the
     * card; a failed check sets the status refused with its reason (index/get_reason).
     */
    static Object authentication(Request r) {
        User u = r.user();
        r.need(u.auth != User.AUTH_OK, "您已完成实名认证");
        for (String photo : PHOTOS) {
            r.need(isImage(r.p(photo)), "请上传完整的证件照片");
        }
        r.need(r.p("mobile").matches("1\\d{10}"), "请输入正确的银行预留手机号");
        String name = r.p("realname"), id = r.p("idcard").toUpperCase(), number = r.p("bankcard");
        JsonObject bin = bin(number);
        String reason = !name.matches("[\\u4e00-\\u9fa5·]{2,15}") ? "姓名与身份证信息不符"
                : !idValid(id) ? "身份证号码有误，请核对后重新提交"
                : bin == null ? "银行卡无法识别，请使用支持的银行卡" : "";
        if (!reason.isEmpty()) {
            u.auth = User.AUTH_REFUSED;
            u.authReason = reason;
            return StubServer.fail("实名认证失败：" + reason);
        }
        u.auth = User.AUTH_OK;
        u.authReason = "";
        u.name = name;
        u.sex = (id.charAt(16) - '0') % 2 == 1 ? "男" : "女";
        if (card(u, number) == null) {
            u.cards.add(newCard(number, bin, r.p("mobile")));
        }
        return ok("实名认证成功", new ArrayList<Object>());
    }

    /** "data:image/...;base64," followed by non-empty base64. */
    private static boolean isImage(String v) {
        int comma = v.indexOf(',');
        if (!v.startsWith("data:image/") || comma < 0 || comma == v.length() - 1) {
            return false;
        }
        try {
            return Base64.getMimeDecoder().decode(v.substring(comma + 1)).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** 17 digits and the GB 11643 check character. */
    static boolean idValid(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
