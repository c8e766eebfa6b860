/*
 * Exercises the smart-repayment plan screens against the stub server: computing a plan from a bill
 * and a per-repayment amount, paying its fee through the yinsheng, kuaifutong and fastnewpay
 * channels, refusals, and the plan list with cancelling and deleting. Helpers add a card due in
 * ten days (card), build the intent the plan screen gets for a bill of 1000 paid 400 at a time
 * (planOf), and follow from the plan's confirm button to the pay screen the card's route opens
 * (payScreen). Opening a plan screen has the server record a plan, whose status the tests then
 * read through plans(). Several tests first meet an unpaid answer, then set the server to paid for
 * a second pass.
 */
package com.example.yihuankuan.yihuankuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.example.yihuankuan.yihuankuan.view.activity.HuanKuanActivity;
import com.example.yihuankuan.yihuankuan.view.activity.HuanKuanDeatilActivity;
import com.example.yihuankuan.yihuankuan.view.activity.HuanKuanDeatilTwoActivity;
import com.example.yihuankuan.yihuankuan.view.activity.HuanKuanKuaiFuTongPayWayActivity;
import com.example.yihuankuan.yihuankuan.view.activity.HuanKuanNewPayActivity;
import com.example.yihuankuan.yihuankuan.view.activity.HuanKuanYinShengPayWayActivity;
import com.example.yihuankuan.yihuankuan.view.activity.LoginActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MyIdCardActivity;
import com.example.yihuankuan.yihuankuan.view.activity.SuccessfullActivity;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Map;

import stubserver.BankApi;
import stubserver.PlanApi;
import stubserver.StubServer;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Repayment plans computed, paid through their channel, listed, cancelled and deleted. */
public class RepaymentPlanTest extends AppTestBase {

    /**
     * The server's plan area, whose plans list, statuses and maxAmount the tests read and set.
     */
    private PlanApi plans() {
        return server.area(PlanApi.class);
    }

    /** A card whose next repayment day is ten days away. */
    private Map<String, Object> card(User u, String number) {
        // Both days are passed as a day of month counted from today.
        return BankApi.addCard(u, number, LocalDate.now().plusDays(3).getDayOfMonth(),
                LocalDate.now().plusDays(10).getDayOfMonth());
    }

    /**
     * LocalDate.toString gives the yyyy-MM-dd form that the plan rows show.
     */
    private static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).toString();
    }

    /** What HuanKuanFragment hands HuanKuanDeatilActivity for a bill of 1000 paid 400 at a time. */
    private Intent planOf(Map<String, Object> c) {
        // The last-number extra wraps the final four digits in full-width brackets, so
        // "6253300000001111" gives （1111）; zhineng is passed as the int 0.
        String number = (String) c.get("bank_card_number");
        return new Intent(RuntimeEnvironment.getApplication(), HuanKuanDeatilActivity.class)
                .putExtra("bank_card_number", number).putExtra("bill_amount", "1000").putExtra("pay_amount", "400")
                .putExtra("bank_card_last_number", "（" + number.substring(number.length() - 4) + "）")
                .putExtra("mobile_phone", (String) c.get("mobile_phone")).putExtra("bank_name", (String) c.get("bank_card_name"))
                .putExtra("helipay_bind_id", (String) c.get("helipay_bind_id")).putExtra("zhineng", 0);
    }

    /** Opens the plan of the card and confirms it: the channel's screen. */
    private <T extends Activity> T payScreen(Map<String, Object> c, Class<T> type) {
        // Launching the plan screen has the server compute the plan; tv_letgo then asks which
        // channel pays, and follow checks that the expected pay screen opened.
        HuanKuanDeatilActivity plan = launch(HuanKuanDeatilActivity.class, planOf(c));
        click(plan, R.id.tv_letgo);
        return follow(plan, type);
    }

    /** The card's repayment screen, opened from its row in the card list. */
    private HuanKuanActivity repayScreen(User u, String number) {
        card(u, number);
        MyIdCardActivity cards = launch(MyIdCardActivity.class);
        // The card is the user's only one, so it sits in row 0; its simple_adapter view is the
        // part that opens the repayment screen.
        row(cards, R.id.listview, 0).findViewById(R.id.simple_adapter).performClick();
        return follow(cards, HuanKuanActivity.class);
    }

    @Test
    public void smartPlanIsComputedFromTheAmountsAndPaidThroughYinsheng() {
        User u = loggedIn("13800000071");
        HuanKuanActivity repay = repayScreen(u, "6253300000001111");
        // On the second tab, moving focus off an empty bill field is refused with a toast; with
        // 1000 typed, the same move asks /pay/suggest and shows 100 per repayment.
        click(repay, R.id.rel_tv_respiratoryRate2);
        repay.findViewById(R.id.et_jine).requestFocus();
        repay.findViewById(R.id.et_money).requestFocus();
        assertEquals("请填写正确的信息", toast());
        type(repay, R.id.et_jine, "1000");
        repay.findViewById(R.id.et_jine).requestFocus();
        repay.findViewById(R.id.et_money).requestFocus();
        waitForCall("/pay/suggest");
        assertEquals("100", text(repay, R.id.et_yuliu));

        type(repay, R.id.et_money, "400");
        click(repay, R.id.bt_bangding);
        HuanKuanDeatilActivity plan = follow(repay, HuanKuanDeatilActivity.class);
        // Computing the plan records exactly one plan on the server, and its order number is what
        // the screen shows.
        assertEquals(1, plans().plans.size());
        PlanApi.Plan p = plans().plans.get(0);
        View v = plan.getWindow().getDecorView();
        assertEquals("3笔", text(v, R.id.tv_bishu));
        assertEquals("(含手续费9.50元）", text(v, R.id.tv_shouxufei));
        assertEquals("1009.50元", text(v, R.id.tv_money));
        assertEquals(p.orderNumber, text(v, R.id.tv_dingdan));
        // Worked: 1000 paid 400 at a time is 400 + 400 + 200 on days 1, 4 and 7; the totals fit a
        // fee of 0.65% + 1 per repayment, 400 giving 3.60 and 200 giving 2.30, so 3.60 + 3.60 +
        // 2.30 = 9.50 and 1000 + 9.50 = 1009.50.
        String[][] rows = {{day(1), "400.00", "403.60"}, {day(4), "400.00", "403.60"}, {day(7), "200.00", "202.30"}};
        for (int i = 0; i < 3; i++) {
            View r = row(plan, R.id.list_view, i);
            assertEquals(rows[i][0], text(r, R.id.textview1));
            assertEquals(rows[i][1], text(r, R.id.textview2));
            assertEquals(rows[i][2], text(r, R.id.textview3));
        }

        // Confirming routes this card to the yinsheng pay screen, which shows the 9.50 fee as the
        // amount to pay.
        click(plan, R.id.tv_letgo);
        HuanKuanYinShengPayWayActivity pay = follow(plan, HuanKuanYinShengPayWayActivity.class);
        assertEquals("9.50", text(pay, R.id.tv_shouxifei_money));
        server.setPaid(true);
        // With the server set to paid, submitting sends an SMS code through /pay/submit_pay;
        // entering it in the dialog sets the plan running and records the order as paid.
        click(pay, R.id.bt_register);
        waitForCall("/pay/submit_pay");
        submitCode(ShadowDialog.getLatestDialog(), server.lastCode(u.phone));
        nextStarted(pay, SuccessfullActivity.class);
        assertEquals(PlanApi.RUNNING, p.status);
        assertEquals("支付成功", u.orders.get(0).get("payment_status"));
    }

    @Test
    public void tabsSwitchWhileTheBillFieldHasFocus() {
        HuanKuanActivity repay = repayScreen(loggedIn("13800000079"), "6253300000001199");
        // Switching tabs while the bill field has focus must still leave the first tab's bill
        // field shown on return.
        repay.findViewById(R.id.et_jine).requestFocus();
        click(repay, R.id.rel_tv_respiratoryRate2);
        type(repay, R.id.et_jine, "1000");
        repay.findViewById(R.id.et_jine).requestFocus();
        click(repay, R.id.rel_tv_respiratoryRate);
        assertTrue(repay.findViewById(R.id.et_jine).isShown());
        // A plan asked for just before leaving the tab lands after its views are gone and opens nothing.
        server.route("/pay/intelligentRepayment", r -> {
            // The stub holds its reply for 500 ms so that the tab switch below comes first.
            Thread.sleep(500);
            return StubServer.ok(null);
        });
        click(repay, R.id.rel_tv_respiratoryRate2);
        type(repay, R.id.et_jine, "1000");
        type(repay, R.id.et_money, "400");
        click(repay, R.id.bt_bangding);
        click(repay, R.id.rel_tv_respiratoryRate);
        settle();
        assertNull(shadowOf(repay).getNextStartedActivity());
    }
    @Test
    public void yinshengBoundCardAsksThePasswordAndAnswersUnpaid() {
        User u = loggedIn("13800000072");
        u.payPassword = "135790";
        Map<String, Object> c = card(u, "6253300000002222");
        // Binding the card to yinsheng beforehand makes the pay screen ask for the payment
        // password rather than an SMS code.
        BankApi.bind(u, "yinsheng", c);
        HuanKuanYinShengPayWayActivity pay = payScreen(c, HuanKuanYinShengPayWayActivity.class);
        click(pay, R.id.bt_register);
        // A wrong password is refused by /user/checkPaymentPassword and the retry prompt is
        // confirmed; the right one reaches /pay/submit_pay, whose unpaid answer re-enables the
        // button and leaves the plan waiting.
        password("123456");
        waitForCall("/user/checkPaymentPassword");
        confirm("重新输入");
        password("135790");
        waitForCall("/pay/submit_pay");
        assertEquals("支付未完成", toast());
        assertTrue(pay.findViewById(R.id.bt_register).isEnabled());
        assertEquals(PlanApi.WAITING, plans().plans.get(0).status);
        assertEquals("未支付", u.orders.get(0).get("payment_status"));
    }

    @Test
    public void kuaifutongBindsByCodeThenPaysWithThePassword() {
        User u = loggedIn("13800000073");
        u.payPassword = "135790";
        Map<String, Object> c = card(u, "6258020000003333");
        HuanKuanKuaiFuTongPayWayActivity pay = payScreen(c, HuanKuanKuaiFuTongPayWayActivity.class);
        // The card is not bound on kuaifutong, so the pay button opens an SMS dialog; submitting
        // before a code is requested is refused.
        click(pay, R.id.bt_register);
        Dialog sms = ShadowDialog.getLatestDialog();
        submitCode(sms, "");
        assertEquals("请获取验证码", toast());
        sms.findViewById(R.id.bt_code).performClick();
        // The code is requested through /pay/apppay; a wrong one is refused, the right one binds
        // the card and gives its record bind id 1, though the unpaid answer leaves the plan
        // waiting.
        waitForCall("/pay/apppay");
        String code = server.lastCode(u.phone);
        submitCode(sms, wrong(code));
        assertEquals("验证码错误", toast());
        submitCode(sms, code);
        assertEquals("支付未完成", toast());
        assertEquals(PlanApi.WAITING, plans().plans.get(0).status);
        assertEquals("1", c.get("helipay_bind_id"));

        server.setPaid(true);
        // Now bound, a new plan screen for the same card asks for the password and pays through
        // /pay/nextPayment.
        HuanKuanKuaiFuTongPayWayActivity again = payScreen(c, HuanKuanKuaiFuTongPayWayActivity.class);
        click(again, R.id.bt_register);
        password("135790");
        waitForCall("/pay/nextPayment");
        nextStarted(again, SuccessfullActivity.class);
        assertEquals(PlanApi.RUNNING, plans().plans.get(0).status);
        assertEquals("kuaifutong", u.orders.get(0).get("pay_channel"));
    }

    @Test
    public void newPayBindsTheCardThenPaysOnceWithThePassword() {
        User u = loggedIn("13800000074");
        u.payPassword = "135790";
        Map<String, Object> c = card(u, "4367420000004444");
        HuanKuanDeatilActivity plan = launch(HuanKuanDeatilActivity.class, planOf(c));
        click(plan, R.id.tv_letgo);
        Intent next = nextStarted(plan, HuanKuanNewPayActivity.class);
        // Built through a controller so this first pay screen can be destroyed before the second
        // is launched from the same intent.
        ActivityController<HuanKuanNewPayActivity> first = Robolectric.buildActivity(HuanKuanNewPayActivity.class, next).setup();
        settle();
        HuanKuanNewPayActivity pay = first.get();
        click(pay, R.id.bt_register);
        Dialog sms = ShadowDialog.getLatestDialog();
        submitCode(sms, "");
        // An empty code gets 请填写正确验证码 here; the code comes from /fastnewpay/bindCard, and
        // submitting it binds the card and tries /fastnewpay/repayment.
        assertEquals("请填写正确验证码", toast());
        sms.findViewById(R.id.bt_code).performClick();
        waitForCall("/fastnewpay/bindCard");
        submitCode(sms, server.lastCode(u.phone));
        waitForCall("/fastnewpay/repayment");
        assertEquals("支付未完成", toast());
        assertTrue(BankApi.bound(u, "fastnewpay", c));

        first.pause().stop().destroy();
        server.setPaid(true);
        HuanKuanNewPayActivity again = launch(HuanKuanNewPayActivity.class, next);
        click(again, R.id.bt_register);
        password("135790");
        waitForCall("/user/checkPaymentPassword");
        nextStarted(again, SuccessfullActivity.class);
        // One repayment call comes from the unpaid first pass and one from this paid pass.
        assertEquals(2, calls("/fastnewpay/repayment"));
        assertEquals(PlanApi.RUNNING, plans().plans.get(0).status);
    }

    @Test
    public void refusalsAreShownAndNothingOpens() {
        User u = loggedIn("13800000075");
        Map<String, Object> c = card(u, "6253300000005555");
        // 50 per repayment is under the 100 suggested for a bill of 1000, so no plan is recorded
        // and the confirm button opens nothing.
        HuanKuanDeatilActivity plan = launch(HuanKuanDeatilActivity.class, planOf(c).putExtra("pay_amount", "50"));
        assertEquals("还款金额过低，建议至少100元", toast());
        assertTrue(plans().plans.isEmpty());
        click(plan, R.id.tv_letgo);
        settle();
        assertNull(shadowOf(plan).getNextStartedActivity());

        // With the server's cap at 300, each 400 repayment is refused once the channel is asked
        // for; the toast prints the cap with two decimals.
        plans().maxAmount = 300;
        plan = launch(HuanKuanDeatilActivity.class, planOf(c));
        click(plan, R.id.tv_letgo);
        waitForCall("/pay/apppay_channel");
        assertEquals("单笔还款金额不能超过300.00元", toast());
        assertNull(shadowOf(plan).getNextStartedActivity());

        // A repayment date of 0 on the card's record makes the plan screen refuse at launch.
        c.put("bank_card_repayment_date", "0");
        plan = launch(HuanKuanDeatilActivity.class, planOf(c));
        assertEquals("请先完善信用卡信息", toast());

        // Dropping the stored token on the server makes the next plan screen send the user to
        // LoginActivity.
        server.forget(SPUtils.getString(plan, Tools.token, ""));
        plan = launch(HuanKuanDeatilActivity.class, planOf(c));
        nextStarted(plan, LoginActivity.class);
    }

    @Test
    public void plansAreListedOneCancelledAndOneDeleted() {
        User u = loggedIn("13800000076");
        launch(HuanKuanDeatilActivity.class, planOf(card(u, "6253300000006666")));
        launch(HuanKuanDeatilActivity.class, planOf(card(u, "6258020000007777")));
        PlanApi.Plan running = plans().plans.get(0), waiting = plans().plans.get(1);
        // Set by hand so the list holds one running and one waiting plan.
        running.status = PlanApi.RUNNING;

        // guanjia 2 opens the card screen on its plan list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyIdCardActivity.class).putExtra("guanjia", 2);
        MyIdCardActivity list = launch(MyIdCardActivity.class, open);
        View all = list.findViewById(R.id.foundFrameLayout);
        ListView rows = all.findViewById(R.id.listview);
        assertEquals(2, rows.getAdapter().getCount());
        // Rows are built from the adapter directly; row 0 is the plan created last, so the list
        // runs newest first.
        View newest = rows.getAdapter().getView(0, null, rows), older = rows.getAdapter().getView(1, null, rows);
        assertEquals("待执行", text(newest, R.id.textview7));
        assertEquals("7777", text(newest, R.id.tv_last_name));
        assertEquals("执行中", text(older, R.id.textview7));
        assertEquals("1009.50", text(older, R.id.tv_money));

        // The running plan's detail shows its three repayments dated day 1 to day 7; tv_letgo
        // there cancels it after confirmation, and the server marks it closed.
        older.findViewById(R.id.ll_sample).performClick();
        HuanKuanDeatilTwoActivity detail = follow(list, HuanKuanDeatilTwoActivity.class);
        View d = detail.getWindow().getDecorView();
        assertEquals("3笔", text(d, R.id.tv_bishu));
        assertEquals(running.orderNumber, text(d, R.id.tv_dingdan));
        assertEquals(day(1) + "至" + day(7), text(d, R.id.textview_riqi));
        assertEquals(3, ((ListView) detail.findViewById(R.id.list_view)).getAdapter().getCount());
        click(detail, R.id.tv_letgo);
        confirm("确定取消");
        waitForCall("/pay/closurPlan");
        assertEquals("还款计划已取消", toast());
        assertEquals(PlanApi.CLOSED, running.status);

        // Back on the list, radioButtonTwo filters to the one waiting plan and radioButtonThree to
        // the closed one.
        list = follow(detail, MyIdCardActivity.class);
        all = list.findViewById(R.id.foundFrameLayout);
        ((RadioButton) list.findViewById(R.id.radioButtonTwo)).performClick();
        settle();
        rows = all.findViewById(R.id.listview);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("7777", text(rows.getAdapter().getView(0, null, rows), R.id.tv_last_name));
        ((RadioButton) list.findViewById(R.id.radioButtonThree)).performClick();
        settle();
        rows = all.findViewById(R.id.listview);
        assertEquals("6666", text(rows.getAdapter().getView(0, null, rows), R.id.tv_last_name));
        // The long-click listener is called directly for row 0; deleting the only closed plan
        // empties that list so iv_jihua shows, and the server keeps just the waiting plan.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        confirm("确定");
        waitForCall("/pay/deletePlan");
        assertEquals("删除成功", toast());
        assertEquals(View.VISIBLE, all.findViewById(R.id.iv_jihua).getVisibility());
        assertEquals(1, plans().plans.size());
        assertEquals(waiting, plans().plans.get(0));
    }
}
