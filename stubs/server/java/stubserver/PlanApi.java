package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.map;
import static stubserver.StubServer.money;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.round;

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
    private final double rate, perFee;
    public double maxAmount;
    /** The channel of a bank: the first key its name contains, else defaultChannel. */
    private final JsonObject channels;
    private final String defaultChannel;
    private final List<String> mccnames = new ArrayList<>();
    public final List<Plan> plans = new ArrayList<>();
    /** Codes awaited: quest_no, smsSeq or thpinfo -> the card number and the bind_card_id. */
    private final Map<String, String[]> awaited = new HashMap<>();

    public static class Plan {
        final User user;
        final Map<String, Object> card;
        public final String orderNumber;
        final double bill, fee;
        final List<Map<String, Object>> rows;
        public int status = WAITING;
        final Map<String, Object> order;

        Plan(User user, Map<String, Object> card, String orderNumber, double bill, double fee, List<Map<String, Object>> rows) {
            this.user = user;
            this.card = card;
            this.orderNumber = orderNumber;
            this.bill = bill;
            this.fee = fee;
            this.rows = rows;
            order = BillApi.order(orderNumber, BillApi.TYPE_REPAY, "未支付", bill + fee, fee, "", card, card);
        }

        boolean finished() {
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
        channels = d.getAsJsonObject("channels");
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
        Map<String, Object> card = BankApi.card(r, r.user(), "bank_card_number");
        double bill = r.amount("bill_amount", "请输入正确的账单金额");
        return ok(map("suggest", (int) Math.ceil(bill / BankApi.daysLeft(r, card) - 1e-9)));
    }

    Object intelligent(Request r) {
        User u = r.user();
        Map<String, Object> card = BankApi.card(r, u, "bank_card_number");
        double bill = r.amount("bill_amount", "请输入正确的账单金额");
        double pay = r.amount("pay_amount", "请输入正确的还款金额");
        r.need(pay <= bill, "还款金额不能大于账单金额");
        int days = BankApi.daysLeft(r, card);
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
        Map<String, Object> card = BankApi.card(r, u, "bank_card_number");
        double bill = r.amount("bill_amount", "请输入正确的账单金额");
        r.need(r.p("pay_num").matches("[1-9]\\d{0,2}"), "请输入正确的还款笔数");
        int num = Integer.parseInt(r.p("pay_num"));
        LocalDate last = LocalDate.now().plusDays(BankApi.daysLeft(r, card));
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
        Plan p = new Plan(u, card, s.orderId("HK"), bill, round(fee), rows);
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
        double amount = r.amount("amount", "请输入正确的还款金额");
        r.need(amount <= maxAmount, "单笔还款金额不能超过" + money(maxAmount) + "元");
        return ok(map("channel", BankApi.byBank(channels, r.p("bank_card_name"), defaultChannel)));
    }

    /** is_ok 1: the card is bound to yinsheng, the payment password will do; 0: an SMS code first. */
    Object yinshengApppay(Request r) {
        User u = r.user();
        Map<String, Object> card = BankApi.card(r, u, "bank_card_number");
        unpaid(r, u, card);
        return ok(map("is_ok", BankApi.bound(u, "yinsheng", card) ? 1 : 0));
    }

    /** A bound card pays at once; an unbound one gets an SMS code and the quest to confirm it with. */
    Object submitPay(Request r) {
        User u = r.user();
        Map<String, Object> card = BankApi.card(r, u, "bank_card_number");
        Plan p = unpaid(r, u, card);
        if (BankApi.bound(u, "yinsheng", card)) {
            return pay(p, "yinsheng");
        }
        String quest = sendCode(card), bindId = StubServer.randomId();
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
        BankApi.bind(u, "yinsheng", card);
        return pay(p, "yinsheng");
    }

    /** kuaifutong: the SMS code of HuankuanZhifuDialog. */
    Object kftApppay(Request r) {
        User u = r.user();
        Map<String, Object> card = BankApi.card(r, u, "bankNumber");
        unpaid(r, u, card);
        return ok("验证码已发送", map("smsSeq", sendCode(card)));
    }

    Object checkCode(Request r) {
        User u = r.user();
        Map<String, Object> card = BankApi.card(r, u, "bankNumber");
        Plan p = unpaid(r, u, card);
        useCode(r, card, r.p("smsSeq"), r.p("authCode"));
        BankApi.bind(u, "kuaifutong", card);
        return pay(p, "kuaifutong");
    }

    Object nextPayment(Request r) {
        User u = r.user();
        Map<String, Object> card = BankApi.card(r, u, "bankNumber");
        r.need(BankApi.bound(u, "kuaifutong", card), "请先验证银行卡");
        return pay(unpaid(r, u, card), "kuaifutong");
    }

    Object getBindCard(Request r) {
        User u = r.user();
        return ok(map("bind", BankApi.bound(u, "fastnewpay", BankApi.card(r, u, "bank_card_number"))));
    }

    Object bindCard(Request r) {
        Map<String, Object> card = BankApi.card(r, r.user(), "bank_card_number");
        return ok("验证码已发送", map("thpinfo", sendCode(card)));
    }

    Object confirmBind(Request r) {
        User u = r.user();
        Map<String, Object> card = BankApi.card(r, u, "bank_card_number");
        useCode(r, card, r.p("thpinfo"), r.p("smscode"));
        BankApi.bind(u, "fastnewpay", card);
        return ok("绑卡成功", new ArrayList<Object>());
    }

    Object repayment(Request r) {
        User u = r.user();
        Map<String, Object> card = BankApi.card(r, u, "bank_card_number");
        r.need(BankApi.bound(u, "fastnewpay", card), "请先绑定银行卡");
        return pay(unpaid(r, u, card), "fastnewpay");
    }

    /** Billing: unpaid unless the test set the server paid; a paid plan starts running. */
    private Object pay(Plan p, String channel) {
        return s.bill(() -> {
            p.status = RUNNING;
            p.order.put("payment_status", "支付成功");
            p.order.put("pay_channel", channel);
            return ok("还款计划提交成功", new ArrayList<Object>());
        });
    }

    /** Sends a code to the card's phone and returns the id it is awaited under. */
    private String sendCode(Map<String, Object> card) {
        String id = StubServer.randomId();
        awaited.put(id, new String[]{String.valueOf(card.get("bank_card_number")), ""});
        s.sendCode(BankApi.phone(card));
        return id;
    }

    private void useCode(Request r, Map<String, Object> card, String id, String code) {
        String[] a = awaited.get(id);
        r.need(a != null && a[0].equals(card.get("bank_card_number")), "请重新获取验证码");
        r.need(s.useCode(BankApi.phone(card), code), "验证码错误");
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
                        "status", p.status, "created_at", p.order.get("created_at"), "repayment_order_id", p.orderNumber));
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
}
