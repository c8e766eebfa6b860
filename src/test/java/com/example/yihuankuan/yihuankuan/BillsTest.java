package com.example.yihuankuan.yihuankuan;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.example.yihuankuan.yihuankuan.view.activity.ZhangDanMingXi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.BillApi;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubserver.StubServer.map;

/** The three bill lists of ZhangDanMingXi against bank/bill and bank/deleteOrder. */
public class BillsTest extends AppTestBase {

    private static void order(User u, String id, String type, String status) {
        Map<String, Object> o = map("order_id", id, "payment_status", status,
                "created_at", "2024-05-01 10:00:00", "amount", "100", "service_charge", "0.6",
                "pay_channel", "yinsheng", "pay_bank_card_name", "张三", "pay_bank_card_number", "6222000011112222",
                "receive_bank_card_name", "张三", "receive_bank_card_number", "6222000033334444");
        o.put("type", type);
        u.orders.add(o);
    }

    private RecyclerView list(ZhangDanMingXi a) {
        return (RecyclerView) a.findViewById(R.id.recycler_view);
    }

    @Test
    public void listsPageRefreshAndDelete() {
        User u = loggedIn("13800000001");
        for (int i = 1; i <= 12; i++) {
            order(u, "C" + i, BillApi.TYPE_COLLECT, i == 12 ? "未支付" : "支付成功");
            order(u, "O" + i, BillApi.TYPE_OTHER, "支付成功");
        }
        order(u, "R1", BillApi.TYPE_REPAY, "支付成功");
        ZhangDanMingXi a = launch(ZhangDanMingXi.class);

        // 收款: the newest ten collections, then the last two, then nothing more.
        assertEquals(10, rows(list(a)));
        assertEquals("未支付", text(row(list(a), 0), R.id.tv_shoukuan));
        assertEquals("99.40", text(row(list(a), 0), R.id.tv_daozhangjine));
        assertEquals("2222", text(row(list(a), 0), R.id.tv_weihao));
        pull(a, false);
        assertEquals(12, rows(list(a)));
        pull(a, false);
        assertEquals("没有更多了", toast());
        assertEquals(12, rows(list(a)));

        // A row of the second page opens its details.
        row(list(a), 11).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertEquals("C1", text(details.getWindow().getDecorView(), R.id.tv_orderid));
        assertEquals("4444", text(details.getWindow().getDecorView(), R.id.tv_id_card_number));
        details.findViewById(R.id.iv_button).performClick();
        assertFalse(details.isShowing());

        // A new order shows on top after a pull-down, which starts again at page 1.
        order(u, "C13", BillApi.TYPE_COLLECT, "支付成功");
        pull(a, true);
        assertEquals(10, rows(list(a)));
        row(list(a), 0).performClick();
        assertEquals("C13", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_orderid));
        ShadowDialog.getLatestDialog().dismiss();

        // 还款 lists the one repayment; ten more fill a second page, whose rows show the paying card too.
        click(a, R.id.rel_tv_respiratoryRate2);
        settle();
        assertEquals(1, rows(list(a)));
        for (int i = 2; i <= 11; i++) {
            order(u, "R" + i, BillApi.TYPE_REPAY, "支付成功");
        }
        pull(a, true);
        pull(a, false);
        assertEquals(11, rows(list(a)));
        assertEquals("2222", text(row(list(a), 10), R.id.tv_weihao));

        // 其他: a long press deletes an order after "确定"; the list reloads from page 1.
        click(a, R.id.rel_tv_respiratoryRate3);
        settle();
        assertEquals(10, rows(list(a)));
        pull(a, false);
        assertEquals(12, rows(list(a)));
        row(list(a), 0).performLongClick();
        confirm("确定");
        waitForCall("/bank/deleteOrder");
        assertEquals("删除成功", toast());
        assertEquals(10, rows(list(a)));
        assertEquals(11, u.orders.stream().filter(o -> BillApi.TYPE_OTHER.equals(o.get("type"))).count());
        assertFalse(u.orders.stream().anyMatch(o -> "O12".equals(o.get("order_id"))));

        // A pull-down that fails keeps the rows shown, and they still open their details.
        server.route("/bank/bill", r -> {
            throw new IllegalStateException("down");
        });
        pull(a, true);
        assertEquals(10, rows(list(a)));
        row(list(a), 0).performClick();
        assertEquals("O11", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_orderid));
    }

    @Test
    public void emptyList() {
        loggedIn("13800000002");
        ZhangDanMingXi a = launch(ZhangDanMingXi.class);
        assertEquals(0, rows(list(a)));
        pull(a, false);
        assertEquals("没有更多了", toast());
        assertEquals(0, rows(list(a)));
    }
}
