package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * The bill lists of ZhangDanMingXi: the user's own orders (User.orders), newest first, a page at a
 * time, by their "type": TYPE_COLLECT for the 收款 tab (ReckoningFragment asks type 1), TYPE_OTHER
 * for 其他 (ReckoningThreeFragment asks type 2, and deletes), TYPE_REPAY for 还款
 * (ReckoningTwoFragment sends no type, so a request without one lists these).
 */
public class BillApi {
    public static final String TYPE_COLLECT = "1", TYPE_OTHER = "2", TYPE_REPAY = "3";
    public static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        BillApi a = s.add(new BillApi());
        s.route("/bank/bill", a::bill);
        s.route("/bank/deleteOrder", a::delete);
    }

    Object bill(Request r) {
        User u = r.user();
        String type = r.p("type").isEmpty() ? TYPE_REPAY : r.p("type");
        String page = r.p("page").isEmpty() ? "1" : r.p("page");
        r.need(page.matches("[1-9]\\d{0,5}"), "页码错误");
        int skip = (Integer.parseInt(page) - 1) * PAGE_SIZE;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = u.orders.size() - 1; i >= 0 && rows.size() < PAGE_SIZE; i--) {
            Map<String, Object> order = u.orders.get(i);
            if (type.equals(String.valueOf(order.get("type"))) && skip-- <= 0) {
                rows.add(order);
            }
        }
        return ok(rows);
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
