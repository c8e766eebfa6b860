package com.example.yihuankuan.yihuankuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.view.activity.HuanKuanActivity;
import com.example.yihuankuan.yihuankuan.view.activity.HuanKuanDeatilActivity;
import com.example.yihuankuan.yihuankuan.view.activity.HuanKuanYinShengPayWayActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MyIdCardActivity;
import com.example.yihuankuan.yihuankuan.view.activity.SuccessfullActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Map;

import stubserver.BankApi;
import stubserver.PlanApi;
import stubserver.User;

import static org.junit.Assert.assertEquals;

/** J7 and J8: repayment plans computed, paid through their channel, listed, cancelled and deleted. */
public class RepaymentPlanTest extends AppTestBase {

    /** The screens here register with EventBus and some never leave it: start each test with a fresh bus. */
    @After
    public void freshEventBus() throws Exception {
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private PlanApi plans() {
        return server.area(PlanApi.class);
    }

    /** A card whose next repayment day is ten days away. */
    private Map<String, Object> card(User u, String number) {
        return BankApi.addCard(u, number, LocalDate.now().plusDays(3).getDayOfMonth(),
                LocalDate.now().plusDays(10).getDayOfMonth());
    }

    private static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).toString();
    }

    private View row(Activity a, int listId, int i) {
        ListView list = a.findViewById(listId);
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void smartPlanIsComputedFromTheAmountsAndPaidThroughYinsheng() {
        User u = loggedIn("13800000071");
        card(u, "6253300000001111");
        MyIdCardActivity cards = launch(MyIdCardActivity.class);
        row(cards, R.id.listview, 0).findViewById(R.id.simple_adapter).performClick();
        HuanKuanActivity repay = follow(cards, HuanKuanActivity.class);
        click(repay, R.id.rel_tv_respiratoryRate2);
        type(repay, R.id.et_jine, "1000");
        repay.findViewById(R.id.et_jine).requestFocus();
        repay.findViewById(R.id.et_money).requestFocus();
        waitForCall("/pay/suggest");
        assertEquals("100", text(repay.getWindow().getDecorView(), R.id.et_yuliu));

        type(repay, R.id.et_money, "400");
        click(repay, R.id.bt_bangding);
        HuanKuanDeatilActivity plan = follow(repay, HuanKuanDeatilActivity.class);
        assertEquals(1, plans().plans.size());
        PlanApi.Plan p = plans().plans.get(0);
        View v = plan.getWindow().getDecorView();
        assertEquals("3笔", text(v, R.id.tv_bishu));
        assertEquals("(含手续费9.50元）", text(v, R.id.tv_shouxufei));
        assertEquals("1009.50元", text(v, R.id.tv_money));
        assertEquals(p.orderNumber, text(v, R.id.tv_dingdan));
        String[][] rows = {{day(1), "400.00", "403.60"}, {day(4), "400.00", "403.60"}, {day(7), "200.00", "202.30"}};
        for (int i = 0; i < 3; i++) {
            View r = row(plan, R.id.list_view, i);
            assertEquals(rows[i][0], text(r, R.id.textview1));
            assertEquals(rows[i][1], text(r, R.id.textview2));
            assertEquals(rows[i][2], text(r, R.id.textview3));
        }

        click(plan, R.id.tv_letgo);
        HuanKuanYinShengPayWayActivity pay = follow(plan, HuanKuanYinShengPayWayActivity.class);
        assertEquals("9.50", text(pay.getWindow().getDecorView(), R.id.tv_shouxifei_money));
        server.setPaid(true);
        click(pay, R.id.bt_register);
        waitForCall("/pay/submit_pay");
        Dialog sms = ShadowDialog.getLatestDialog();
        ((TextView) sms.findViewById(R.id.et_message)).setText(server.lastCode(u.phone));
        sms.findViewById(R.id.btn_common_dialog_double_right).performClick();
        nextStarted(pay, SuccessfullActivity.class);
        assertEquals(PlanApi.RUNNING, p.status);
        assertEquals("支付成功", u.orders.get(0).get("payment_status"));
    }
}
