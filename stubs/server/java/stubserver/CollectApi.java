package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

/**
 * Collecting money from a credit card: the rate and the receiving debit card (bank/exchange), the
 * channel the server picks (bank/apppay_channel), and the billing calls of the channels yinsheng,
 * kuaifutong, unspay, newpay and yeepay (allinpay, chanjet and yitianchanpay are LuoDiApi's). SMS
 * codes go to the card's phone. A paid collection becomes an order of the 收款 bill list. Rates,
 * limits and channel rules: data/collect.json; tests change the public fields.
 */
public class CollectApi {
    /** A channel rule: the channel takes cards of the bank ("" any bank) for amounts up to max. */
    public static class Rule {
        public final String channel, bank;
        public final double max;

        public Rule(String channel, String bank, double max) {
            this.channel = channel;
            this.bank = bank;
            this.max = max;
        }
    }

    /** One collection: from which card to which, how much, through which channel. */
    private static class Collection {
        final User u;
        final Map<String, Object> card, debit;
        final double amount;
        final String channel, id, ref;

        Collection(User u, Map<String, Object> card, Map<String, Object> debit, double amount, String channel, String id) {
            this.u = u;
            this.card = card;
            this.debit = debit;
            this.amount = amount;
            this.channel = channel;
            this.id = id;
            ref = StubServer.randomId();
        }
    }

    private final StubServer s;
    /** The fee of a collection: fixedCost plus the amount times rate (vipRate for VIPs). */
    private final int fixedCost;
    private final double rate, vipRate;
    /** Amounts above min and up to max are collected. */
    private final double minAmount, maxAmount;
    /** The first rule that takes the card and amount names the channel. */
    public final List<Rule> rules = new ArrayList<>();
    /** Collections waiting for their SMS code, by order id. */
    private final Map<String, Collection> pending = new HashMap<>();
    private final String resultPage;

    private CollectApi(StubServer s) {
        this.s = s;
        JsonObject d = StubServer.data("collect");
        fixedCost = d.get("fixedCost").getAsInt();
        rate = d.get("rate").getAsDouble();
        vipRate = d.get("vipRate").getAsDouble();
        minAmount = d.get("minAmount").getAsDouble();
        maxAmount = d.get("maxAmount").getAsDouble();
        for (JsonElement e : d.getAsJsonArray("rules")) {
            JsonObject o = e.getAsJsonObject();
            rules.add(new Rule(o.get("channel").getAsString(), o.get("bank").getAsString(), o.get("max").getAsDouble()));
        }
        resultPage = d.get("resultPage").getAsString();
    }

    static void register(StubServer s) {
        CollectApi a = s.add(new CollectApi(s));
        s.route("/bank/exchange", a::exchange);
        s.route("/bank/apppay_channel", r -> ok(map("channel", a.collection(r, null).channel)));
        s.route("/yinsheng/apppay", a::yinshengApppay);
        s.route("/yinsheng/confirm", a::yinshengConfirm);
        s.route("/yinsheng/check_message", a::yinshengCheck);
        s.route("/kuaifutong/apppay", a::kuaifutongApppay);
        s.route("/kuaifutong/checkCode", a::kuaifutongCheck);
        s.route("/kuaifutong/nextPayment", a::kuaifutongNext);
        s.route("/pay/unspay_ish5", a::unspayIsH5);
        s.route("/unspay/apppay", a::unspayApppay);
        s.route("/newpay/pay", a::newpayPay);
        s.route("/newpay/confirm", a::newpayConfirm);
        s.route("/yeepay/apppay", a::yeepayApppay);
        s.route("/collect/result", r -> new StubServer.Raw("text/html",
                String.format(a.resultPage, r.p("order_id").replaceAll("[^0-9A-Za-z]", ""))));
    }

    Object exchange(Request r) {
        User u = r.user();
        Map<String, Object> debit = debit(r, u);
        return ok(map("bank_card_name", debit.get("bank_card_name"),
                "bank_card_number", debit.get("bank_card_number"),
                "fixedCost", fixedCost,
                "transactionCost", rate(u)));
    }

    private double rate(User u) {
        return u.level > 0 ? vipRate : rate;
    }

    /** The fee that PayWayActivity shows from bank/exchange, which every collection channel takes. */
    double fee(User u, double amount) {
        return StubServer.round(fixedCost + amount * rate(u));
    }

    Object yinshengApppay(Request r) {
        Collection c = collection(r, "yinsheng");
        return s.bill(() -> ok(map("is_ok", BankApi.bound(c.u, c.channel, c.card) ? 1 : 0)));
    }

    /** A bound card is charged at once; another gets an SMS code and the ids check_message needs. */
    Object yinshengConfirm(Request r) {
        Collection c = collection(r, "yinsheng");
        return s.bill(() -> BankApi.bound(c.u, c.channel, c.card) ? charge(c, new ArrayList<Object>())
                : sms(c, map("quest_no", c.id, "bind_card_id", c.ref)));
    }

    Object yinshengCheck(Request r) {
        Collection c = pending(r, "quest_no", "yinsheng");
        r.need(c.ref.equals(r.p("bind_card_id")), "订单信息有误，请重新获取验证码");
        code(r, c, "message_no");
        return s.bill(() -> charge(c, new ArrayList<Object>()));
    }

    Object kuaifutongApppay(Request r) {
        Collection c = collection(r, "kuaifutong");
        return s.bill(() -> sms(c, map("smsSeq", c.id)));
    }

    Object kuaifutongCheck(Request r) {
        Collection c = pending(r, "smsSeq", "kuaifutong");
        code(r, c, "authCode");
        return s.bill(() -> charge(c, new ArrayList<Object>()));
    }

    Object kuaifutongNext(Request r) {
        Collection c = collection(r, "kuaifutong");
        r.need(BankApi.bound(c.u, c.channel, c.card), "该卡尚未开通快捷收款，请先验证短信");
        return s.bill(() -> charge(c, new ArrayList<Object>()));
    }

    /** A card that has not been through unspay pays on its H5 page first. */
    Object unspayIsH5(Request r) {
        User u = r.user();
        Map<String, Object> card = card(r, u);
        return s.bill(() -> ok(map("isH5", !BankApi.bound(u, "unspay", card))));
    }

    Object unspayApppay(Request r) {
        Collection c = collection(r, "unspay");
        return s.bill(() -> charge(c, map("url", resultUrl(c), "desc", "收款成功，资金将实时到账")));
    }

    Object newpayPay(Request r) {
        Collection c = collection(r, "newpay");
        return s.bill(() -> sms(c, map("order_id", c.id, "pay_channel_order_id", c.ref)));
    }

    Object newpayConfirm(Request r) {
        Collection c = pending(r, "order_id", "newpay");
        r.need(c.ref.equals(r.p("pay_channel_order_id")), "订单信息有误，请重新获取验证码");
        code(r, c, "smsCode");
        return s.bill(() -> charge(c, new ArrayList<Object>()));
    }

    Object yeepayApppay(Request r) {
        Collection c = collection(r, "yeepay");
        return s.bill(() -> charge(c, map("url", resultUrl(c))));
    }

    /** The collection the request asks for, checked; a null channel is picked by the rules. */
    private Collection collection(Request r, String channel) {
        User u = r.user();
        Map<String, Object> card = card(r, u);
        Map<String, Object> debit = debit(r, u);
        double amount = r.amount("amount", "请输入正确的金额");
        r.need(amount > minAmount, String.format("最低金额为%.0f元，请重新输入", minAmount));
        r.need(amount <= maxAmount, String.format("最高金额为%.0f元，请重新输入", maxAmount));
        for (int i = 0; channel == null && i < rules.size(); i++) {
            Rule rule = rules.get(i);
            if (String.valueOf(card.get("bank_card_name")).contains(rule.bank) && amount <= rule.max) {
                channel = rule.channel;
            }
        }
        r.need(channel != null, "暂无可用的收款通道，请更换银行卡或金额");
        return new Collection(u, card, debit, amount, channel, s.orderId("SK"));
    }

    /** The user's credit card the request names. */
    private static Map<String, Object> card(Request r, User u) {
        Map<String, Object> card = BankApi.card(r, u, "bank_card_number");
        r.need("5".equals(String.valueOf(card.get("bank_card_type"))), "请使用信用卡收款");
        return card;
    }

    /** The user's first debit card, where the money of a collection arrives. */
    static Map<String, Object> debit(Request r, User u) {
        Map<String, Object> debit = BankApi.debitCard(u);
        r.need(debit != null, "请先添加储蓄卡作为到账卡");
        return debit;
    }

    /** Sends an SMS code to the card's phone and keeps the collection until the code comes back. */
    private Object sms(Collection c, Object data) {
        pending.put(c.id, c);
        s.sendCode(BankApi.phone(c.card));
        return ok("验证码已发送，请注意查收", data);
    }

    private Collection pending(Request r, String idParam, String channel) {
        User u = r.user();
        Collection c = pending.get(r.p(idParam));
        r.need(c != null && c.u == u && c.channel.equals(channel), "请先获取验证码");
        return c;
    }

    private void code(Request r, Collection c, String param) {
        r.need(s.useCode(BankApi.phone(c.card), r.p(param)), "验证码错误");
    }

    /** Takes the money: the card is bound to the channel and the collection becomes a paid order. */
    private Object charge(Collection c, Object data) {
        pending.remove(c.id);
        BankApi.bind(c.u, c.channel, c.card);
        c.u.orders.add(BillApi.order(c.id, BillApi.TYPE_COLLECT, "支付成功", c.amount, fee(c.u, c.amount), c.channel, c.card, c.debit));
        return ok("收款成功，资金将实时到账", data);
    }

    private String resultUrl(Collection c) {
        return s.url() + "/collect/result?order_id=" + c.id;
    }
}
