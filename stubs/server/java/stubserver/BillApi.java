package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.money;
import static stubserver.StubServer.ok;

/**
 * The bill lists of ZhangDanMingXi: the user's own orders (User.orders), newest first, a page at a
 * time, by their "type": TYPE_COLLECT for the 收款 tab (ReckoningFragment asks type 1), TYPE_OTHER
 * for 其他 (ReckoningThreeFragment asks type 2, and deletes), TYPE_REPAY for 还款
 * (ReckoningTwoFragment sends no type, so a request without one lists these).
 */
public class BillApi {
    public static final String TYPE_COLLECT = "1", TYPE_OTHER = "2", TYPE_REPAY = "3";

    static void register(StubServer s) {
        BillApi a = s.add(new BillApi());
        s.route("/bank/bill", a::bill);
        s.route("/bank/deleteOrder", a::delete);
    }

    /** An order made now, in the shape of a bank/bill item: paid from one card to another through the channel. */
    static Map<String, Object> order(String id, String type, String status, double amount, double fee, String channel,
                                     Map<String, Object> from, Map<String, Object> to) {
        return map("order_id", id, "type", type, "payment_status", status, "created_at", StubServer.now(),
                "amount", money(amount), "service_charge", money(fee), "pay_channel", channel,
                "pay_bank_card_name", from.get("bank_card_name"), "pay_bank_card_number", from.get("bank_card_number"),
                "receive_bank_card_name", to.get("bank_card_name"), "receive_bank_card_number", to.get("bank_card_number"));
    }

    Object bill(Request r) {
        User u = r.user();
        String type = r.p("type").isEmpty() ? TYPE_REPAY : r.p("type");
        String page = r.p("page").isEmpty() ? "1" : r.p("page");
        r.need(page.matches("[1-9]\\d{0,5}"), "页码错误");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = u.orders.size() - 1; i >= 0; i--) {
            if (type.equals(String.valueOf(u.orders.get(i).get("type")))) {
                rows.add(u.orders.get(i));
            }
        }
        return ok(StubServer.page(rows, Integer.parseInt(page) - 1));
    }

    Object delete(Request r) {
        User u = r.user();
        String id = r.p("order_id");
        for (Iterator<Map<String, Object>> it = u.orders.iterator(); it.hasNext(); ) {
            if (id.equals(String.valueOf(it.next().get("order_id")))) {
                it.remove();
                return ok("删除成功", new ArrayList<Object>());
            }
        }
        return fail("订单不存在");
    }
}
