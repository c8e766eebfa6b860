package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

/**
 * Repayment plans. A plan repays the bill sent on the card in num repayments, at most one a day
 * from tomorrow to the card's next repayment day, each spent back with its fee (repayment × rate
 * + perFee): the smart plan repays at most the amount paid in each time, a custom one splits the
 * bill evenly over the days chosen. A new plan replaces the card's unpaid one, and is also an
 * order in User.orders (bill type BillApi.TYPE_REPAY). It is paid through the channel that
 * pay/apppay_channel names (yinsheng, kuaifutong or fastnewpay); a channel first binds the card
 * with an SMS code, then pays; the paying call is billing, and a paid plan runs. A running plan
 * can be closed, a finished one deleted. Data: data/plan.json; tests change the public fields.
 */
public class PlanApi {
    /** Plan status: computed and unpaid, running (paid), closed by the user. 100 done and 20 closed also end a plan. */
    public static final int WAITING = 0, RUNNING = 5, CLOSED = 17;

    private final StubServer s;
    public double rate, perFee, maxAmount;
    /** The channel of a bank: the first key its name contains, else defaultChannel. */
    public final Map<String, String> channels = new LinkedHashMap<>();
    public String defaultChannel;
    private final List<String> mccnames = new ArrayList<>();
    public final List<Plan> plans = new ArrayList<>();
    /** Cards bound by an SMS code, as "channel:user id:card number" (kuaifutong sets helipay_bind_id 1 instead). */
    public final Set<String> bound = new HashSet<>();
    /** Codes awaited: quest_no, smsSeq or thpinfo -> the card number and the bind_card_id. */
    private final Map<String, String[]> awaited = new HashMap<>();

    public static class Plan {
        public final User user;
        public final Map<String, Object> card;
        public final String orderNumber;
        public final double bill, fee;
        public final List<Map<String, Object>> rows;
        public int status = WAITING;
        final Map<String, Object> order;
        final String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        Plan(User user, Map<String, Object> card, double bill, double fee, List<Map<String, Object>> rows) {
            this.user = user;
            this.card = card;
            this.bill = bill;
            this.fee = fee;
            this.rows = rows;
            orderNumber = "HK" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                    + String.format("%04d", StubServer.RANDOM.nextInt(10000));
            String name = String.valueOf(card.get("bank_card_name")), number = String.valueOf(card.get("bank_card_number"));
            order = map("order_id", orderNumber, "payment_status", "未支付", "created_at", created,
                    "amount", money(bill + fee), "service_charge", money(fee), "pay_channel", "",
                    "pay_bank_card_name", name, "pay_bank_card_number", number,
                    "receive_bank_card_name", name, "receive_bank_card_number", number, "type", BillApi.TYPE_REPAY);
        }

        public boolean finished() {
            return status == 100 || status == 20 || status == CLOSED;
        }
    }

    private PlanApi(StubServer s) {
        this.s = s;
        JsonObject d = StubServer.data("plan");
        rate = d.get("rate").getAsDouble();
        perFee = d.get("perFee").getAsDouble();
        maxAmount = d.get("maxAmount").getAsDouble();
        defaultChannel = d.get("defaultChannel").getAsString();
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("channels").entrySet()) {
            channels.put(e.getKey(), e.getValue().getAsString());
        }
        for (JsonElement e : d.getAsJsonArray("mccnames")) {
            mccnames.add(e.getAsString());
        }
    }

    static void register(StubServer s) {
        PlanApi a = s.add(new PlanApi(s));
        s.route("/pay/suggest", a::suggest);
        s.route("/pay/intelligentRepayment", a::intelligent);
        s.route("/pay/custompayRepayment", a::custom);
        s.route("/pay/apppay_channel", a::channel);
        s.route("/pay/yinsheng_apppay", a::yinshengApppay);
        s.route("/pay/submit_pay", a::submitPay);
        s.route("/pay/check_message", a::checkMessage);
        s.route("/pay/apppay", a::kftApppay);
        s.route("/pay/checkCode", a::checkCode);
        s.route("/pay/nextPayment", a::nextPayment);
        s.route("/fastnewpay/getBindCard", a::getBindCard);
        s.route("/fastnewpay/bindCard", a::bindCard);
        s.route("/fastnewpay/confirmBind", a::confirmBind);
        s.route("/fastnewpay/repayment", a::repayment);
        s.route("/pay/repaymentPlan", a::list);
        s.route("/pay/planDetails", r -> ok(answer(a.plan(r))));
        s.route("/pay/closurPlan", a::close);
        s.route("/pay/deletePlan", a::delete);
    }

    // ---- computing a plan ----

    /** The smallest whole amount to pay in that repays the bill in the days left. */
    Object suggest(Request r) {
        Map<String, Object> card = card(r, r.user(), "bank_card_number");
        double bill = amount(r, "bill_amount", "请输入正确的账单金额");
        return ok(map("suggest", (int) Math.ceil(bill / days(r, card) - 1e-9)));
    }

    Object intelligent(Request r) {
        User u = r.user();
        Map<String, Object> card = card(r, u, "bank_card_number");
        double bill = amount(r, "bill_amount", "请输入正确的账单金额");
        double pay = amount(r, "pay_amount", "请输入正确的还款金额");
        r.need(pay <= bill, "还款金额不能大于账单金额");
        int days = days(r, card);
        int num = (int) Math.ceil(bill / pay - 1e-9);
        r.need(num <= days, "还款金额过低，建议至少" + (int) Math.ceil(bill / days - 1e-9) + "元");
        List<Double> amounts = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            amounts.add(i < num - 1 ? pay : round(bill - pay * (num - 1)));
        }
        List<LocalDate> dates = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            dates.add(LocalDate.now().plusDays(i));
        }
        return ok(answer(make(u, card, bill, amounts, dates)));
    }

    /** pay_num even repayments on the days of pay_date ("yyyy-MM-dd,yyyy-MM-dd"). */
    Object custom(Request r) {
        User u = r.user();
        Map<String, Object> card = card(r, u, "bank_card_number");
        double bill = amount(r, "bill_amount", "请输入正确的账单金额");
        r.need(r.p("pay_num").matches("[1-9]\\d{0,2}"), "请输入正确的还款笔数");
        int num = Integer.parseInt(r.p("pay_num"));
        LocalDate last = LocalDate.now().plusDays(days(r, card));
        List<LocalDate> dates = new ArrayList<>();
        for (String d : r.p("pay_date").split(",")) {
            try {
                dates.add(LocalDate.parse(d.trim()));
            } catch (DateTimeParseException e) {
                r.need(false, "请选择正确的还款日期");
            }
            r.need(dates.get(dates.size() - 1).isAfter(LocalDate.now()) && !dates.get(dates.size() - 1).isAfter(last), "还款日期须在明天到还款日之间");
        }
        r.need(num <= dates.size(), "还款笔数不能多于还款天数");
        List<Double> amounts = new ArrayList<>();
        double each = Math.floor(bill / num * 100) / 100;
        for (int i = 0; i < num; i++) {
            amounts.add(i < num - 1 ? each : round(bill - each * (num - 1)));
        }
        return ok(answer(make(u, card, bill, amounts, dates)));
    }

    /** Repayment i falls on dates[i × dates / num]; the plan replaces the card's unpaid one. */
    private Plan make(User u, Map<String, Object> card, double bill, List<Double> amounts, List<LocalDate> dates) {
        List<Map<String, Object>> rows = new ArrayList<>();
        double fee = 0;
        for (int i = 0; i < amounts.size(); i++) {
            String date = dates.get(i * dates.size() / amounts.size()).toString();
            double repayment = amounts.get(i), f = round(repayment * rate + perFee), spend = round(repayment + f);
            fee += f;
            List<Object> repaid = new ArrayList<>(), spent = new ArrayList<>();
            repaid.add(map("repayment_time", date + " 10:00", "repayment_money", repayment, "detail_status", WAITING));
            spent.add(map("spend_time", date + " 15:00", "spend_money", spend,
                    "mccname", mccnames.get(i % mccnames.size()), "detail_status", WAITING));
            rows.add(map("date", date, "repayment", repayment, "spend", spend, "fee", f,
                    "repayment_detail", repaid, "spend_detail", spent));
        }
        Plan old = waiting(u, card);
        if (old != null) {
            plans.remove(old);
            u.orders.remove(old.order);
        }
        Plan p = new Plan(u, card, bill, round(fee), rows);
        plans.add(p);
        u.orders.add(p.order);
        return p;
    }

    private static Map<String, Object> answer(Plan p) {
        List<Map<String, Object>> rows = p.rows;
        return map("value", map("num", rows.size(), "fee", p.fee, "spend_money", round(p.bill + p.fee),
                        "order_number", p.orderNumber,
                        "total_date", rows.get(0).get("date") + "至" + rows.get(rows.size() - 1).get("date")),
                "detail", rows);
    }

    // ---- paying it ----

    Object channel(Request r) {
        r.user();
        double amount = amount(r, "amount", "请输入正确的还款金额");
        r.need(amount <= maxAmount, "单笔还款金额不能超过" + money(maxAmount) + "元");
        String channel = defaultChannel;
        for (Map.Entry<String, String> e : channels.entrySet()) {
            if (r.p("bank_card_name").contains(e.getKey())) {
                channel = e.getValue();
                break;
            }
        }
        return ok(map("channel", channel));
    }

    /** is_ok 1: the card is bound to yinsheng, the payment password will do; 0: an SMS code first. */
    Object yinshengApppay(Request r) {
        User u = r.user();
        Map<String, Object> card = card(r, u, "bank_card_number");
        unpaid(r, u, card);
        return ok(map("is_ok", bound.contains(key("yinsheng", u, card)) ? 1 : 0));
    }

    /** A bound card pays at once; an unbound one gets an SMS code and the quest to confirm it with. */
    Object submitPay(Request r) {
        User u = r.user();
        Map<String, Object> card = card(r, u, "bank_card_number");
        Plan p = unpaid(r, u, card);
        if (bound.contains(key("yinsheng", u, card))) {
            return pay(p, "yinsheng");
        }
        String quest = sendCode(card), bindId = token();
        awaited.get(quest)[1] = bindId;
        return ok("验证码已发送", map("quest_no", quest, "bind_card_id", bindId));
    }

    Object checkMessage(Request r) {
        User u = r.user();
        String[] a = awaited.get(r.p("quest_no"));
        r.need(a != null && a[1].equals(r.p("bind_card_id")), "请重新获取验证码");
        Map<String, Object> card = BankApi.card(u, a[0]);
        r.need(card != null, "未找到该银行卡");
        Plan p = unpaid(r, u, card);
        useCode(r, card, r.p("quest_no"), r.p("message_no"));
        bound.add(key("yinsheng", u, card));
        return pay(p, "yinsheng");
    }

    /** kuaifutong: the SMS code of HuankuanZhifuDialog. */
    Object kftApppay(Request r) {
        User u = r.user();
        Map<String, Object> card = card(r, u, "bankNumber");
        unpaid(r, u, card);
        return ok("验证码已发送", map("smsSeq", sendCode(card)));
    }

    Object checkCode(Request r) {
        User u = r.user();
        Map<String, Object> card = card(r, u, "bankNumber");
        Plan p = unpaid(r, u, card);
        useCode(r, card, r.p("smsSeq"), r.p("authCode"));
        card.put("helipay_bind_id", "1");
        return pay(p, "kuaifutong");
    }

    Object nextPayment(Request r) {
        User u = r.user();
        Map<String, Object> card = card(r, u, "bankNumber");
        r.need("1".equals(String.valueOf(card.get("helipay_bind_id"))), "请先验证银行卡");
        return pay(unpaid(r, u, card), "kuaifutong");
    }

    Object getBindCard(Request r) {
        User u = r.user();
        return ok(map("bind", bound.contains(key("fastnewpay", u, card(r, u, "bank_card_number")))));
    }

    Object bindCard(Request r) {
        Map<String, Object> card = card(r, r.user(), "bank_card_number");
        return ok("验证码已发送", map("thpinfo", sendCode(card)));
    }

    Object confirmBind(Request r) {
        User u = r.user();
        Map<String, Object> card = card(r, u, "bank_card_number");
        useCode(r, card, r.p("thpinfo"), r.p("smscode"));
        bound.add(key("fastnewpay", u, card));
        return ok("绑卡成功", new ArrayList<Object>());
    }

    Object repayment(Request r) {
        User u = r.user();
        Map<String, Object> card = card(r, u, "bank_card_number");
        r.need(bound.contains(key("fastnewpay", u, card)), "请先绑定银行卡");
        return pay(unpaid(r, u, card), "fastnewpay");
    }

    /** Billing: unpaid unless the test set the server paid; a paid plan starts running. */
    private Object pay(Plan p, String channel) {
        Object reply = s.bill(ok("还款计划提交成功", new ArrayList<Object>()));
        if (s.paid()) {
            p.status = RUNNING;
            p.order.put("payment_status", "支付成功");
            p.order.put("pay_channel", channel);
        }
        return reply;
    }

    /** Sends a code to the card's phone and returns the id it is awaited under. */
    private String sendCode(Map<String, Object> card) {
        String id = token();
        awaited.put(id, new String[]{String.valueOf(card.get("bank_card_number")), ""});
        s.sendCode(String.valueOf(card.get("mobile_phone")));
        return id;
    }

    private void useCode(Request r, Map<String, Object> card, String id, String code) {
        String[] a = awaited.get(id);
        r.need(a != null && a[0].equals(card.get("bank_card_number")), "请重新获取验证码");
        r.need(s.useCode(String.valueOf(card.get("mobile_phone")), code), "验证码错误");
        awaited.remove(id);
    }

    // ---- the plan list ----

    /** type 1 the plans not finished, 3 the finished ones, 2 all; newest first. */
    Object list(Request r) {
        User u = r.user();
        String type = r.p("type");
        r.need(type.matches("[123]"), "参数错误");
        List<Object> items = new ArrayList<>();
        for (int i = plans.size() - 1; i >= 0; i--) {
            Plan p = plans.get(i);
            if (p.user == u && (type.equals("2") || p.finished() == type.equals("3"))) {
                items.add(map("pay_bank_card_name", p.card.get("bank_card_name"),
                        "bank_card_number", p.card.get("bank_card_number"),
                        "bill_amount", money(p.bill), "servic_charge", money(p.fee), "num", p.rows.size(),
                        "status", p.status, "created_at", p.created, "repayment_order_id", p.orderNumber));
            }
        }
        return ok(items);
    }

    /** Closes a plan that has not finished: its waiting repayments and spends will not run. */
    Object close(Request r) {
        Plan p = plan(r);
        r.need(!p.finished(), "该还款计划已结束");
        p.status = CLOSED;
        for (Map<String, Object> row : p.rows) {
            for (String k : new String[]{"repayment_detail", "spend_detail"}) {
                for (Object o : (List<?>) row.get(k)) {
                    @SuppressWarnings("unchecked") Map<String, Object> e = (Map<String, Object>) o;
                    e.put("detail_status", 20);
                }
            }
        }
        return ok("还款计划已取消", new ArrayList<Object>());
    }

    Object delete(Request r) {
        Plan p = plan(r);
        r.need(p.finished(), "执行中的还款计划不能删除");
        plans.remove(p);
        return ok("删除成功", new ArrayList<Object>());
    }

    // ---- helpers ----

    private Plan plan(Request r) {
        User u = r.user();
        for (Plan p : plans) {
            if (p.user == u && p.orderNumber.equals(r.p("repayment_order_id"))) {
                return p;
            }
        }
        throw new StubServer.Answer(StubServer.fail("还款计划不存在"));
    }

    private Plan waiting(User u, Map<String, Object> card) {
        for (int i = plans.size() - 1; i >= 0; i--) {
            Plan p = plans.get(i);
            if (p.user == u && p.card == card && p.status == WAITING) {
                return p;
            }
        }
        return null;
    }

    private Plan unpaid(Request r, User u, Map<String, Object> card) {
        Plan p = waiting(u, card);
        r.need(p != null, "该卡没有待支付的还款计划");
        return p;
    }

    private static Map<String, Object> card(Request r, User u, String param) {
        Map<String, Object> c = BankApi.card(u, r.p(param));
        r.need(c != null, "请选择信用卡");
        return c;
    }

    /** Days from today to the card's next repayment day, at least one. */
    private static int days(Request r, Map<String, Object> card) {
        int day = Integer.parseInt(String.valueOf(card.get("bank_card_repayment_date")));
        r.need(day > 0, "请先完善信用卡信息");
        int days = BankApi.daysUntil(day);
        r.need(days > 0, "今天是还款日，无法制定还款计划");
        return days;
    }

    private static double amount(Request r, String param, String msg) {
        String v = r.p(param);
        r.need(v.matches("\\d{1,9}(\\.\\d{1,2})?") && Double.parseDouble(v) > 0, msg);
        return Double.parseDouble(v);
    }

    private static String key(String channel, User u, Map<String, Object> card) {
        return channel + ":" + u.id + ":" + card.get("bank_card_number");
    }

    private static String token() {
        return Long.toHexString(StubServer.RANDOM.nextLong() >>> 1);
    }

    private static double round(double x) {
        return BigDecimal.valueOf(x).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String money(double x) {
        return String.format(Locale.ROOT, "%.2f", x);
    }
}
