package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

/**
 * Landing repayment and collection through the three landing channels (allinpay, chanjet,
 * yitianchanpay): which channel serves a card (perfect/route), the merchant sign-up, binding a card
 * with an SMS code, regions and categories, repayment plans and their submission, and the
 * channels' collections. Repayment and collection calls are billing. Data: data/luodi.json.
 */
public class LuoDiApi {
    private static final String[] CHANNELS = {"allinpay", "chanjet", "yitianchanpay"};

    /** What one user has with one channel. */
    public static class Account {
        /** The merchant sign-up: cusid is null until the user signed up. */
        String cusid, address;
        public String city;
        /** Numbers of the cards bound to the channel. */
        public final Set<String> cards = new LinkedHashSet<>();
        /** Card number to the thpinfo of a binding that waits for its SMS code. */
        final Map<String, String> binding = new HashMap<>();
        /** Card number to the last plan computed for it. */
        final Map<String, Plan> plans = new HashMap<>();
        /** orderid to an allinpay collection that waits for its SMS code. */
        final Map<String, Map<String, Object>> paying = new HashMap<>();
    }

    /** A computed plan: the reply data and its spend entries, in order. */
    static class Plan {
        final Map<String, Object> data = new LinkedHashMap<>();
        final List<Map<String, Object>> spends = new ArrayList<>();
        String orderNumber;
        long bill, fee;
    }

    private final StubServer s;
    private final JsonObject d;
    private final Map<User, Map<String, Account>> accounts = new HashMap<>();
    private long seq = System.currentTimeMillis() % 100000000L;

    private LuoDiApi(StubServer s) {
        this.s = s;
        d = StubServer.data("luodi");
    }

    static void register(StubServer s) {
        LuoDiApi a = s.add(new LuoDiApi(s));
        s.route("/perfect/route", a::route);
        for (String ch : CHANNELS) {
            s.route("/" + ch + "/addcus", r -> a.addcus(r, ch));
            s.route("/" + ch + "/getInfo", r -> a.getInfo(r, ch));
            s.route("/" + ch + "/getBindCard", r -> a.getBindCard(r, ch));
            s.route("/" + ch + "/bindCard", r -> a.bindCard(r, ch));
            s.route("/" + ch + "/confirmBind", r -> a.confirmBind(r, ch));
            s.route("/" + ch + "/region", r -> a.region(r, ch));
            s.route("/" + ch + "/plan", r -> a.plan(r, ch));
            s.route("/" + ch + "/repayment", r -> a.repayment(r, ch));
        }
        s.route("/allinpay/sendBindSMS", a::sendBindSMS);
        s.route("/allinpay/mccid", a::mccid);
        s.route("/allinpay/suggest", a::suggest);
        s.route("/allinpay/apppay", a::apppay);
        s.route("/allinpay/sendPaySMS", a::sendPaySMS);
        s.route("/allinpay/confirmPay", a::confirmPay);
        s.route("/chanjet/collect", r -> a.collect(r, "chanjet"));
        s.route("/yitianchanpay/collect", r -> a.collect(r, "yitianchanpay"));
    }

    // ---- state, for tests and other areas ----

    public synchronized Account account(User u, String channel) {
        return accounts.computeIfAbsent(u, k -> new HashMap<>()).computeIfAbsent(channel, k -> new Account());
    }

    /** Signs the user up as the channel's merchant in the region with that code. */
    public synchronized void signUp(User u, String channel, String city, String address) {
        Account a = account(u, channel);
        if (a.cusid == null) {
            a.cusid = String.valueOf(5520000000000L + ++seq);
        }
        a.city = city;
        a.address = address;
    }

    /** Binds the card to the channel, as a right SMS code does. */
    public void bind(User u, String channel, String cardNumber) {
        account(u, channel).cards.add(cardNumber);
    }

    /** "省市" of a region code the channels take (a city, or a province that has none), else null. */
    private String regionName(String code) {
        for (JsonElement e : d.getAsJsonArray("regions")) {
            JsonObject p = e.getAsJsonObject();
            if (p.getAsJsonArray("cities").size() == 0 && p.get("code").getAsString().equals(code)) {
                return p.get("name").getAsString();
            }
            for (JsonElement c : p.getAsJsonArray("cities")) {
                if (c.getAsJsonObject().get("code").getAsString().equals(code)) {
                    return p.get("name").getAsString() + c.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return null;
    }

    // ---- route, sign-up, binding ----

    Object route(Request r) {
        User u = r.user();
        Map<String, Object> card = BankApi.card(r, u, "bank_card_number");
        String channel = BankApi.byBank(d.getAsJsonObject("routes"), String.valueOf(card.get("bank_card_name")),
                d.get("defaultRoute").getAsString());
        compute(r, channel, card);
        return ok(map("route", channel));
    }

    Object addcus(Request r, String ch) {
        User u = r.user();
        String city = r.p("allinpay_code");
        r.need(regionName(city) != null, "请选择正确的商户地区");
        String address = ch.equals("allinpay") ? r.p("address") : regionName(city);
        r.need(!address.isEmpty(), "请选择商户地址");
        signUp(u, ch, city, address);
        return ok("进件成功", new ArrayList<Object>());
    }

    /** allinpay: info null until signed up; chanjet and yitianchanpay: an empty info. */
    Object getInfo(Request r, String ch) {
        Account a = account(r.user(), ch);
        Object info = a.cusid != null ? map("cusid", a.cusid, "address", a.address)
                : ch.equals("allinpay") ? null : new LinkedHashMap<String, Object>();
        return ok(map("info", info));
    }

    Object getBindCard(Request r, String ch) {
        Account a = account(r.user(), ch);
        return ok(map("bind", a.cards.contains(r.p("bank_card_number")), "limit", limit(ch)));
    }

    /** Starts a binding: keeps a thpinfo for it and sends an SMS code to the card's phone. */
    Object bindCard(Request r, String ch) {
        User u = r.user();
        Map<String, Object> card = BankApi.card(r, u, "bank_card_number");
        Account a = account(u, ch);
        r.need(a.cusid != null, "请先选择商户地区完成进件");
        String thpinfo = StubServer.randomId();
        a.binding.put(r.p("bank_card_number"), thpinfo);
        s.sendCode(BankApi.phone(card));
        return ok("验证码已发送", map("data", map("thpinfo", thpinfo)));
    }

    Object sendBindSMS(Request r) {
        User u = r.user();
        Map<String, Object> card = BankApi.card(r, u, "bank_card_number");
        pendingBinding(r, account(u, "allinpay"));
        s.sendCode(BankApi.phone(card));
        return ok("验证码已发送", new ArrayList<Object>());
    }

    Object confirmBind(Request r, String ch) {
        User u = r.user();
        Map<String, Object> card = BankApi.card(r, u, "bank_card_number");
        Account a = account(u, ch);
        pendingBinding(r, a);
        r.need(s.useCode(BankApi.phone(card), r.p("smscode")), "验证码错误");
        a.binding.remove(r.p("bank_card_number"));
        a.cards.add(r.p("bank_card_number"));
        return ok("绑卡成功", new ArrayList<Object>());
    }

    /** Refuses unless a binding of the card waits, with the same thpinfo when one is sent. */
    private static void pendingBinding(Request r, Account a) {
        String thpinfo = a.binding.get(r.p("bank_card_number"));
        r.need(thpinfo != null, "请先获取验证码");
        r.need(r.p("thpinfo").isEmpty() || r.p("thpinfo").equals(thpinfo), "绑卡信息已失效，请重新获取验证码");
    }

    // ---- regions and categories ----

    /** allinpay: name/allinpay_code/subordinate; chanjet and yitianchanpay: label/value/items. */
    Object region(Request r, String ch) {
        r.user();
        boolean allinpay = ch.equals("allinpay");
        List<Object> provinces = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("regions")) {
            JsonObject p = e.getAsJsonObject();
            List<Object> cities = new ArrayList<>();
            for (JsonElement c : p.getAsJsonArray("cities")) {
                cities.add(area(allinpay, c.getAsJsonObject(), null));
            }
            if (cities.isEmpty() && allinpay) {
                cities.add(area(true, p, null));
            }
            provinces.add(area(allinpay, p, cities.isEmpty() ? null : cities));
        }
        return ok(provinces);
    }

    private static Map<String, Object> area(boolean allinpay, JsonObject a, List<Object> sub) {
        Map<String, Object> m = allinpay
                ? map("name", a.get("name").getAsString(), "allinpay_code", a.get("code").getAsString())
                : map("label", a.get("name").getAsString(), "value", a.get("code").getAsString());
        if (sub != null) {
            m.put(allinpay ? "subordinate" : "items", sub);
        }
        return m;
    }

    Object mccid(Request r) {
        r.user();
        return ok(d.getAsJsonArray("categories"));
    }

    private String categoryName(String mccid) {
        for (JsonElement e : d.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("mccid").getAsString().equals(mccid)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    // ---- plans ----

    /** The smallest whole amount per repayment that repays the bill in the days left. */
    Object suggest(Request r) {
        User u = r.user();
        Map<String, Object> card = BankApi.card(r, u, "bank_card_number");
        long bill = cents(r, "bill_amount", "请输入正确的账单金额");
        return ok(map("suggest", (int) ((leastPay(bill, BankApi.daysLeft(r, card)) + 99) / 100)));
    }

    Object plan(Request r, String ch) {
        User u = r.user();
        Map<String, Object> card = BankApi.card(r, u, "bank_card_number");
        Account a = account(u, ch);
        r.need(a.cusid != null && a.cards.contains(r.p("bank_card_number")), "请先绑定落地通道");
        Plan p = compute(r, ch, card);
        a.plans.put(r.p("bank_card_number"), p);
        return ok(p.data);
    }

    /**
     * Splits the bill into repayments of pay_amount (the last takes the rest), at most roundsPerDay
     * a day from tomorrow to the repayment day; each repayment is spent back in two entries of half
     * the repayment plus its fee (rate × repayment + fixedFee), each with a category.
     */
    private Plan compute(Request r, String ch, Map<String, Object> card) {
        long bill = cents(r, "bill_amount", "请输入正确的账单金额");
        long pay = cents(r, "pay_amount", "请输入正确的还款金额");
        r.need(pay <= bill, "还款金额不能大于账单金额");
        r.need(pay <= limit(ch) * 100, "单笔还款金额不能超过" + limit(ch) + "元");
        int days = BankApi.daysLeft(r, card);
        long least = leastPay(bill, days);
        r.need(pay >= least, "还款金额过低，建议至少" + (least + 99) / 100 + "元");
        JsonObject c = d.getAsJsonObject("channels").getAsJsonObject(ch);
        int perDay = d.get("roundsPerDay").getAsInt();
        int rounds = (int) ((bill + pay - 1) / pay);
        Plan p = new Plan();
        p.bill = bill;
        p.orderNumber = s.orderId("LD");
        Map<String, Map<String, Object>> byDate = new LinkedHashMap<>();
        List<JsonElement> categories = new ArrayList<>();
        d.getAsJsonArray("categories").forEach(categories::add);
        String date = "";
        for (int i = 0; i < rounds; i++) {
            long repay = i < rounds - 1 ? pay : bill - pay * (rounds - 1);
            long fee = Math.round(repay * c.get("rate").getAsDouble() + c.get("fixedFee").getAsDouble() * 100);
            p.fee += fee;
            date = LocalDate.now().plusDays(1 + i / perDay).toString();
            int hour = 9 + (i % perDay) * 5;
            Map<String, Object> day = byDate.computeIfAbsent(date, k -> map("date", k, "repayment", 0.0,
                    "fee", 0.0, "spend_detail", new ArrayList<Object>(), "repayment_detail", new ArrayList<Object>()));
            day.put("repayment", (double) day.get("repayment") + repay / 100.0);
            day.put("fee", (double) day.get("fee") + fee / 100.0);
            list(day, "repayment_detail").add(map("repayment_time", String.format(Locale.ROOT, "%s %02d:00", date, hour),
                    "repayment_money", repay / 100.0));
            long half = (repay + fee) / 2;
            for (long spend : new long[]{half, repay + fee - half}) {
                JsonObject cat = categories.get(p.spends.size() % categories.size()).getAsJsonObject();
                Map<String, Object> e = map("spend_time", String.format(Locale.ROOT, "%s %02d:%02d", date, hour + 1 + p.spends.size() % 2, 10 * (i % 5)),
                        "spend_money", spend / 100.0, "mccid_name", cat.get("name").getAsString(), "mccid", cat.get("mccid").getAsString());
                p.spends.add(e);
                list(day, "spend_detail").add(e);
            }
        }
        p.data.put("value", map("fee", p.fee / 100.0, "num", rounds, "spend_money", (bill + p.fee) / 100.0,
                "order_number", p.orderNumber, "total_date", date));
        p.data.put("detail", new ArrayList<>(byDate.values()));
        return p;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> m, String key) {
        return (List<Object>) m.get(key);
    }

    /** The least repayment (in cents) that repays the bill in the days left. */
    private long leastPay(long bill, int days) {
        int rounds = days * d.get("roundsPerDay").getAsInt();
        return (bill + rounds - 1) / rounds;
    }

    /** Submits the last plan of the card with the merchant region and the spend categories. */
    Object repayment(Request r, String ch) {
        User u = r.user();
        Map<String, Object> card = BankApi.card(r, u, "bank_card_number");
        Account a = account(u, ch);
        String number = r.p("bank_card_number");
        r.need(a.cards.contains(number), "请先绑定落地通道");
        Plan p = a.plans.get(number);
        r.need(p != null, "请先制定还款计划");
        r.need(regionName(r.p("city")) != null, "请选择商户地区");
        String[] mccids = r.p("mccids").split(",");
        r.need(mccids.length == p.spends.size(), "消费类别与计划不符");
        for (String m : mccids) {
            r.need(categoryName(m) != null, "请选择正确的消费类别");
        }
        return s.bill(() -> {
            a.plans.remove(number);
            Map<String, Object> o = BillApi.order(p.orderNumber, BillApi.TYPE_REPAY, "支付成功", (p.bill + p.fee) / 100.0, p.fee / 100.0, ch, card, card);
            o.put("city", r.p("city"));
            o.put("mccids", r.p("mccids"));
            u.orders.add(o);
            return ok("还款计划提交成功", new ArrayList<Object>());
        });
    }

    // ---- collections ----

    /** allinpay: creates the collection order and sends its SMS code; confirmPay completes it. */
    Object apppay(Request r) {
        User u = r.user();
        Map<String, Object> card = BankApi.card(r, u, "bank_card_number");
        Map<String, Object> debit = CollectApi.debit(r, u);
        Account a = collecting(r, u, "allinpay");
        double amount = collectAmount(r, "allinpay");
        return s.bill(() -> {
            String orderid = s.orderId("TL");
            String agreeid = a.cusid + r.p("bank_card_number").substring(Math.max(0, r.p("bank_card_number").length() - 4));
            String thpinfo = StubServer.randomId();
            Map<String, Object> o = collection(u, orderid, "allinpay", "未支付", amount, card, debit);
            o.put("agreeid", agreeid);
            o.put("thpinfo", thpinfo);
            o.put("pay_mobile_phone", BankApi.phone(card));
            a.paying.put(orderid, o);
            s.sendCode(BankApi.phone(card));
            return ok("验证码已发送", map("data", map("agreeid", agreeid, "orderid", orderid, "thpinfo", thpinfo)));
        });
    }

    Object sendPaySMS(Request r) {
        User u = r.user();
        Map<String, Object> o = paying(r, u);
        return s.bill(() -> {
            s.sendCode((String) o.get("pay_mobile_phone"));
            return ok("验证码已发送", new ArrayList<Object>());
        });
    }

    Object confirmPay(Request r) {
        User u = r.user();
        Map<String, Object> o = paying(r, u);
        r.need(s.useCode((String) o.get("pay_mobile_phone"), r.p("smscode")), "验证码错误");
        return s.bill(() -> {
            account(u, "allinpay").paying.remove(r.p("orderid"));
            o.put("payment_status", "支付成功");
            return ok("收款成功", new ArrayList<Object>());
        });
    }

    /** The allinpay collection that orderid, agreeid and thpinfo name together. */
    private Map<String, Object> paying(Request r, User u) {
        Map<String, Object> o = account(u, "allinpay").paying.get(r.p("orderid"));
        r.need(o != null && o.get("agreeid").equals(r.p("agreeid")) && o.get("thpinfo").equals(r.p("thpinfo")),
                "订单不存在或已失效");
        return o;
    }

    /** chanjet and yitianchanpay: collects the amount from the card at once. */
    Object collect(Request r, String ch) {
        User u = r.user();
        Map<String, Object> card = BankApi.card(r, u, "bank_card_number");
        Map<String, Object> debit = CollectApi.debit(r, u);
        collecting(r, u, ch);
        double amount = collectAmount(r, ch);
        r.need(regionName(r.p("city")) != null, "请选择交易地区");
        return s.bill(() -> {
            collection(u, s.orderId(ch.substring(0, 2).toUpperCase()), ch, "支付成功", amount, card, debit);
            return ok("收款成功", new ArrayList<Object>());
        });
    }

    private Account collecting(Request r, User u, String ch) {
        Account a = account(u, ch);
        r.need(a.cusid != null && a.cards.contains(r.p("bank_card_number")), "请先绑定落地通道");
        return a;
    }

    /** The amount of a collection, within the channel's limit. */
    private double collectAmount(Request r, String ch) {
        double amount = r.amount("amount", "请输入正确的收款金额");
        r.need(amount <= limit(ch), "单笔收款金额不能超过" + limit(ch) + "元");
        return amount;
    }

    /** A collection order of the user, with the fee PayWayActivity showed (CollectApi.fee). */
    private Map<String, Object> collection(User u, String id, String ch, String status, double amount,
                                           Map<String, Object> card, Map<String, Object> debit) {
        Map<String, Object> o = BillApi.order(id, BillApi.TYPE_COLLECT, status, amount,
                s.area(CollectApi.class).fee(u, amount), ch, card, debit);
        u.orders.add(o);
        return o;
    }

    // ---- helpers ----

    private int limit(String ch) {
        return d.getAsJsonObject("channels").getAsJsonObject(ch).get("limit").getAsInt();
    }

    /** The param as an amount in cents (see Request.amount). */
    private static long cents(Request r, String name, String msg) {
        return Math.round(r.amount(name, msg) * 100);
    }
}
