package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.map;
import static stubserver.StubServer.money;
import static stubserver.StubServer.now;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.round;

/**
 * Wallet and referrals. A user's allies are the users they invited (level one), whom those invited
 * (two) and whom these invited (three). Each paid order of an ally earns the user its amount times
 * the rate of that level (data/profit.json), credited once to user.money, the withdrawable balance.
 * A withdrawal is recorded as requested and taken off the balance; no money moves.
 */
public class ProfitApi {
    static final String[] LEVELS = {"one", "two", "three"};
    /** takeMoneyList status of a withdrawal just requested (the app shows 100 as done, 20 as failed). */
    private static final int REQUESTED = 0;

    private final StubServer s;
    /** Profit rate of an ally's paid order, by the ally's level (index 0 is level one). */
    private final double[] rates = new double[3];
    private final JsonObject d;
    /** Each user's share-profit records (share_profit items plus "level"), oldest first. */
    private final Map<User, List<Map<String, Object>>> profits = new HashMap<>();
    /** The orders already credited to each user. */
    private final Map<User, Set<Map<String, Object>>> credited = new HashMap<>();
    /** Each user's withdrawals (takeMoneyList items), oldest first. */
    public final Map<User, List<Map<String, Object>>> withdrawals = new HashMap<>();

    private ProfitApi(StubServer s) {
        this.s = s;
        d = StubServer.data("profit");
        for (int i = 0; i < 3; i++) {
            rates[i] = d.getAsJsonObject("rates").get(LEVELS[i]).getAsDouble();
        }
    }

    static void register(StubServer s) {
        ProfitApi a = s.add(new ProfitApi(s));
        s.route("/user/myprofit", a::myprofit);
        s.route("/user/mysubordinate", a::mysubordinate);
        s.route("/user/querysubordinate", a::querysubordinate);
        s.route("/user/share_profit", a::shareProfit);
        s.route("/user/partner", a::partner);
        s.route("/user/takeMoneyView", a::takeMoneyView);
        s.route("/user/takeMoney", a::takeMoney);
        s.route("/user/takeMoneyList", a::takeMoneyList);
    }

    /** The user's allies at level 1 to 3, newest first. */
    List<User> allies(User u, int level) {
        List<User> found = new ArrayList<>();
        for (User o : s.users()) {
            User up = o.inviter;
            for (int i = 1; i < level && up != null; i++) {
                up = up.inviter;
            }
            if (up == u) {
                found.add(o);
            }
        }
        found.sort(Comparator.comparingInt((User o) -> o.id).reversed());
        return found;
    }

    /** Credits the user with the profit of every paid order of their allies not yet credited. */
    void settle(User u) {
        List<Map<String, Object>> mine = list(profits, u);
        Set<Map<String, Object>> done = credited.computeIfAbsent(u,
                k -> Collections.newSetFromMap(new IdentityHashMap<Map<String, Object>, Boolean>()));
        for (int level = 1; level <= 3; level++) {
            for (User a : allies(u, level)) {
                for (Map<String, Object> o : a.orders) {
                    // Paid as the bill lists tell it (RecycAdapter: a status containing 支付成功).
                    if (!String.valueOf(o.get("payment_status")).contains("支付成功") || !done.add(o)) {
                        continue;
                    }
                    double amount = Double.parseDouble(String.valueOf(o.get("amount")));
                    double profit = round(amount * rates[level - 1]);
                    u.money = round(u.money + profit);
                    mine.add(map("order_id", String.valueOf(o.get("order_id")), "channel", channel(o),
                            "amount", money(amount), "profit", money(profit),
                            "created_at", o.get("created_at") == null ? now() : String.valueOf(o.get("created_at")),
                            "mobile_phone", a.phone, "level", LEVELS[level - 1]));
                }
            }
        }
    }

    private String channel(Map<String, Object> order) {
        String type = String.valueOf(order.get("type")).trim();
        JsonElement name = d.getAsJsonObject("billChannels").get(type);
        return name == null ? type : name.getAsString();
    }

    Object myprofit(Request r) {
        User u = r.user();
        settle(u);
        String today = now().substring(0, 10);
        double total = 0, todays = 0;
        int allies = 0;
        Map<String, Object> data = map("count_available", money(u.money));
        for (int i = 0; i < 3; i++) {
            double profit = 0, amount = 0;
            for (Map<String, Object> p : list(profits, u)) {
                if (LEVELS[i].equals(p.get("level"))) {
                    profit += Double.parseDouble((String) p.get("profit"));
                    amount += Double.parseDouble((String) p.get("amount"));
                    if (((String) p.get("created_at")).startsWith(today)) {
                        todays += Double.parseDouble((String) p.get("profit"));
                    }
                }
            }
            int sum = allies(u, i + 1).size();
            allies += sum;
            total += profit;
            data.put(LEVELS[i], map("profit", money(profit), "sum", sum, "amount", money(amount)));
        }
        data.put("count_total", money(total));
        data.put("conut_today", money(todays));
        data.put("all_agent", allies);
        return ok(data);
    }

    Object mysubordinate(Request r) {
        User u = r.user();
        String today = now().substring(0, 10);
        int all = 0, adopt = 0, todayAdd = 0;
        Map<String, Object> data = map();
        for (int i = 0; i < 3; i++) {
            List<User> level = allies(u, i + 1);
            int yes = 0;
            for (User a : level) {
                yes += a.auth == User.AUTH_OK ? 1 : 0;
                todayAdd += a.registered.startsWith(today) ? 1 : 0;
            }
            all += level.size();
            adopt += yes;
            data.put(LEVELS[i], map("all", level.size(), "yes", yes, "no", level.size() - yes));
        }
        data.put("all_ally", all);
        data.put("adopt_ally", adopt);
        data.put("today_add", todayAdd);
        return ok(data);
    }

    Object querysubordinate(Request r) {
        User u = r.user();
        List<Object> items = new ArrayList<>();
        for (User a : page(allies(u, level(r)), r)) {
            items.add(map("name", a.name, "mobile_phone", a.phone, "id_card_auth_status", a.auth));
        }
        return ok(items);
    }

    Object shareProfit(Request r) {
        User u = r.user();
        settle(u);
        String level = LEVELS[level(r) - 1];
        List<Map<String, Object>> of = new ArrayList<>();
        for (Map<String, Object> p : list(profits, u)) {
            if (level.equals(p.get("level"))) {
                of.add(0, p);
            }
        }
        return ok(page(of, r));
    }

    /** The share rates of the three levels and each channel's fee for ordinary and VIP users. */
    Object partner(Request r) {
        r.user();
        Map<String, Object> value = map();
        for (int i = 0; i < 3; i++) {
            value.put(LEVELS[i], BigDecimal.valueOf(rates[i]).movePointRight(2).setScale(2, RoundingMode.HALF_UP) + "%");
        }
        return ok(map("value", value, "channel", d.getAsJsonArray("channels")));
    }

    Object takeMoneyView(Request r) {
        User u = r.user();
        settle(u);
        Map<String, Object> card = debitCard(r, u);
        return ok(map("bank_card_name", card.get("bank_card_name"), "bank_card_number", card.get("bank_card_number"),
                "money", money(u.money)));
    }

    Object takeMoney(Request r) {
        User u = r.user();
        settle(u);
        String m = r.p("money");
        r.need(!m.isEmpty(), "请输入提现金额");
        r.need(m.matches("\\d+(\\.\\d{1,2})?") && new BigDecimal(m).signum() > 0, "请输入正确的提现金额");
        Map<String, Object> card = debitCard(r, u);
        BigDecimal amount = new BigDecimal(m);
        r.need(amount.compareTo(BigDecimal.valueOf(u.money)) <= 0, "提现金额不能大于可提现金额");
        u.money = round(u.money - amount.doubleValue());
        list(withdrawals, u).add(map("money", money(amount.doubleValue()), "created_at", now(), "status", REQUESTED,
                "bank_card_number", card.get("bank_card_number")));
        return ok("提现申请已提交", new ArrayList<Object>());
    }

    Object takeMoneyList(Request r) {
        User u = r.user();
        List<Map<String, Object>> newest = new ArrayList<>(list(withdrawals, u));
        Collections.reverse(newest);
        return ok(page(newest, r));
    }

    /** The first bound debit card (bank_card_type 1); refuses when there is none. */
    private static Map<String, Object> debitCard(Request r, User u) {
        Map<String, Object> c = BankApi.debitCard(u);
        r.need(c != null, "请先绑定储蓄卡");
        return c;
    }

    /** The param "level" (one, two, three) as 1 to 3; refuses any other. */
    private static int level(Request r) {
        for (int i = 0; i < 3; i++) {
            if (LEVELS[i].equals(r.p("level"))) {
                return i + 1;
            }
        }
        r.need(false, "盟友级别错误");
        return 0;
    }

    /** The page named by the param "page" (from 1). */
    private static <T> List<T> page(List<T> all, Request r) {
        return StubServer.page(all, r.p("page").matches("\\d{1,6}") ? Math.max(0, Integer.parseInt(r.p("page")) - 1) : 0);
    }

    private static <T> List<T> list(Map<User, List<T>> of, User u) {
        return of.computeIfAbsent(u, k -> new ArrayList<>());
    }

}
