package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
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
    public static final String[] CHANNELS = {"allinpay", "chanjet", "yitianchanpay"};

    /** What one user has with one channel. */
    public static class Account {
        /** The merchant sign-up: cusid is null until the user signed up. */
        public String cusid, city, address;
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

    /** The phone that a card's SMS codes go to: its reserved phone, else the user's. */
    public static String phone(User u, Map<String, Object> card) {
        Object p = card.get("mobile_phone");
        return p == null || p.toString().isEmpty() ? u.phone : p.toString();
    }

    /** The channel that serves cards of that bank. */
    public String channelOf(String bankName) {
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("routes").entrySet()) {
            if (bankName.contains(e.getKey())) {
                return e.getValue().getAsString();
            }
        }
        return d.get("defaultRoute").getAsString();
    }

    /** "省市" of a region code the channels take (a city, or a province that has none), else null. */
    public String regionName(String code) {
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
        Map<String, Object> card = card(r, u);
        String channel = channelOf(String.valueOf(card.get("bank_card_name")));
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
        Map<String, Object> card = card(r, u);
        Account a = account(u, ch);
        r.need(a.cusid != null, "请先选择商户地区完成进件");
        String thpinfo = Long.toHexString(StubServer.RANDOM.nextLong());
        a.binding.put(r.p("bank_card_number"), thpinfo);
        s.sendCode(phone(u, card));
        return ok("验证码已发送", map("data", map("thpinfo", thpinfo)));
    }

    Object sendBindSMS(Request r) {
        User u = r.user();
        Map<String, Object> card = card(r, u);
        pendingBinding(r, account(u, "allinpay"));
        s.sendCode(phone(u, card));
        return ok("验证码已发送", new ArrayList<Object>());
    }

    Object confirmBind(Request r, String ch) {
        User u = r.user();
        Map<String, Object> card = card(r, u);
        Account a = account(u, ch);
        pendingBinding(r, a);
        r.need(s.useCode(phone(u, card), r.p("smscode")), "验证码错误");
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
        Map<String, Object> card = card(r, u);
        long bill = cents(r, "bill_amount", "请输入正确的账单金额");
        return ok(map("suggest", (int) ((leastPay(bill, days(r, card)) + 99) / 100)));
    }

    Object plan(Request r, String ch) {
        User u = r.user();
        Map<String, Object> card = card(r, u);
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
        int days = days(r, card);
        long least = leastPay(bill, days);
        r.need(pay >= least, "还款金额过低，建议至少" + (least + 99) / 100 + "元");
        JsonObject c = d.getAsJsonObject("channels").getAsJsonObject(ch);
        int perDay = d.get("roundsPerDay").getAsInt();
        int rounds = (int) ((bill + pay - 1) / pay);
        Plan p = new Plan();
        p.bill = bill;
        p.orderNumber = "LD" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq % 1000);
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

    /** Days from today to the card's next repayment day; refuses a card due today or without one. */
    private static int days(Request r, Map<String, Object> card) {
        String day = String.valueOf(card.get("bank_card_repayment_date"));
        r.need(day.matches("\\d{1,2}") && Integer.parseInt(day) > 0, "请先完善信用卡信息");
        int left = BankApi.daysUntil(Integer.parseInt(day));
        r.need(left > 0, "今天是还款日，无法制定还款计划");
        return left;
    }

    /** Submits the last plan of the card with the merchant region and the spend categories. */
    Object repayment(Request r, String ch) {
        User u = r.user();
        Map<String, Object> card = card(r, u);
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
            Map<String, Object> o = order(u, ch, p.orderNumber, BillApi.TYPE_REPAY, "还款中", p.bill, p.fee, card, card);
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
        Map<String, Object> card = card(r, u);
        Account a = collecting(r, u, "allinpay");
        long amount = cents(r, "amount", "请输入正确的收款金额");
        r.need(amount <= limit("allinpay") * 100, "单笔收款金额不能超过" + limit("allinpay") + "元");
        return s.bill(() -> {
            String orderid = "TL" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq % 1000);
            String agreeid = a.cusid + r.p("bank_card_number").substring(Math.max(0, r.p("bank_card_number").length() - 4));
            String thpinfo = Long.toHexString(StubServer.RANDOM.nextLong());
            Map<String, Object> o = order(u, "allinpay", orderid, BillApi.TYPE_COLLECT, "处理中", amount,
                    collectFee("allinpay", amount), card, debitCard(u));
            o.put("agreeid", agreeid);
            o.put("thpinfo", thpinfo);
            u.orders.add(o);
            a.paying.put(orderid, o);
            s.sendCode(phone(u, card));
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
            o.put("payment_status", "成功");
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
        Map<String, Object> card = card(r, u);
        collecting(r, u, ch);
        long amount = cents(r, "amount", "请输入正确的收款金额");
        r.need(amount <= limit(ch) * 100, "单笔收款金额不能超过" + limit(ch) + "元");
        r.need(regionName(r.p("city")) != null, "请选择交易地区");
        return s.bill(() -> {
            String id = ch.substring(0, 2).toUpperCase() + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq % 1000);
            u.orders.add(order(u, ch, id, BillApi.TYPE_COLLECT, "成功", amount, collectFee(ch, amount), card, debitCard(u)));
            return ok("收款成功", new ArrayList<Object>());
        });
    }

    private Account collecting(Request r, User u, String ch) {
        Account a = account(u, ch);
        r.need(a.cusid != null && a.cards.contains(r.p("bank_card_number")), "请先绑定落地通道");
        return a;
    }

    private long collectFee(String ch, long amount) {
        JsonObject c = d.getAsJsonObject("channels").getAsJsonObject(ch);
        return Math.round(amount * c.get("collectRate").getAsDouble() + c.get("collectFixed").getAsDouble() * 100);
    }

    /** The user's first savings card, which collections pay into (empty when none). */
    private static Map<String, Object> debitCard(User u) {
        Map<String, Object> c = BankApi.debitCard(u);
        return c == null ? new HashMap<>() : c;
    }

    // ---- helpers ----

    /** An order in the shape of a bank/bill item, plus its type and the paying card's phone. */
    private Map<String, Object> order(User u, String ch, String id, String type, String status, long amount, long fee,
                                      Map<String, Object> from, Map<String, Object> to) {
        return map("order_id", id, "type", type, "payment_status", status,
                "created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "amount", String.format(Locale.ROOT, "%.2f", amount / 100.0), "service_charge", String.format(Locale.ROOT, "%.2f", fee / 100.0),
                "pay_channel", d.getAsJsonObject("channels").getAsJsonObject(ch).get("name").getAsString(),
                "pay_bank_card_name", from.get("bank_card_name"), "pay_bank_card_number", from.get("bank_card_number"),
                "pay_mobile_phone", phone(u, from),
                "receive_bank_card_name", to.get("bank_card_name"), "receive_bank_card_number", to.get("bank_card_number"));
    }

    private int limit(String ch) {
        return d.getAsJsonObject("channels").getAsJsonObject(ch).get("limit").getAsInt();
    }

    /** The user's card that bank_card_number names. */
    private static Map<String, Object> card(Request r, User u) {
        Map<String, Object> c = BankApi.card(u, r.p("bank_card_number"));
        r.need(c != null, "请选择您已添加的银行卡");
        return c;
    }

    /** A positive amount in yuan with at most two decimals, in cents. */
    private static long cents(Request r, String name, String msg) {
        String v = r.p(name);
        r.need(v.matches("\\d{1,9}(\\.\\d{1,2})?") && Double.parseDouble(v) > 0, msg);
        return Math.round(Double.parseDouble(v) * 100);
    }
}
