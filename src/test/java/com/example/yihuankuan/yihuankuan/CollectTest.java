/*
 * Exercises collecting money from a credit card: a user with a savings card and a credit card goes
 * from GatherMoneyActivity's card list to PayWayActivity. That screen asks the server for a
 * channel and starts that channel's screen, where payment is confirmed by SMS code, payment
 * password or a web page. Tests either walk the whole path or launch a screen directly with the
 * intents payWay and channel build to mirror what the earlier screen passes. The field u is set by
 * userWithCard and read by assertOnePaidOrder and the tests, so userWithCard runs first in each
 * test. The stub's CollectApi rules and server.setPaid decide which channel is chosen and whether
 * its pay call bills.
 */
package com.example.yihuankuan.yihuankuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.yihuankuan.yihuankuan.utils.ShoukuanKFTZhifuDialog;
import com.example.yihuankuan.yihuankuan.utils.YinShengPayZhifuDialog;
import com.example.yihuankuan.yihuankuan.view.activity.ChanjetPayActivity;
import com.example.yihuankuan.yihuankuan.view.activity.CompleteInformationActivity;
import com.example.yihuankuan.yihuankuan.view.activity.GatherMoneyActivity;
import com.example.yihuankuan.yihuankuan.view.activity.KuaiFuTongPayWayActivity;
import com.example.yihuankuan.yihuankuan.view.activity.LuoDiHuanKuanActivity;
import com.example.yihuankuan.yihuankuan.view.activity.LuoDiPayCodeActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MyIdCardActivity;
import com.example.yihuankuan.yihuankuan.view.activity.NewPayWayAcitivity;
import com.example.yihuankuan.yihuankuan.view.activity.PayWayActivity;
import com.example.yihuankuan.yihuankuan.view.activity.PayWayWeb;
import com.example.yihuankuan.yihuankuan.view.activity.SuccessfullActivity;
import com.example.yihuankuan.yihuankuan.view.activity.TongLianPayActivity;
import com.example.yihuankuan.yihuankuan.view.activity.YinShengBaoPayWayActivity;
import com.example.yihuankuan.yihuankuan.view.activity.YinShengPayWayActivity;
import com.example.yihuankuan.yihuankuan.view.activity.YitianchanpayPayActivity;
import com.example.yihuankuan.yihuankuan.view.activity.ZhangDanMingXi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import stubserver.BankApi;
import stubserver.BillApi;
import stubserver.CollectApi;
import stubserver.LuoDiApi;
import stubserver.StubServer;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collecting money from a credit card, from GatherMoneyActivity through PayWayActivity to each channel's screen. */
public class CollectTest extends AppTestBase {
    /** Credit cards by bank (BankApi's prefixes): 工商 takes collect.json's default channel yinsheng, 招商 kuaifutong, 中信 allinpay, 建设 unspay up to 5000. */
    private static final String ICBC = "6253300012345678", CMB = "6258020012345678", CITIC = "6226900012345678", CCB = "4367420012345678";
    /**
     * Given to the stub user as payPassword and typed by password(); the password paths pay only
     * when the two match.
     */
    private static final String PAY_PASSWORD = "135790";

    /**
     * Set by userWithCard; null until it has run.
     */
    private User u;

    /** A logged-in user with a savings card (where collections arrive) and the given credit card. */
    private Map<String, Object> userWithCard(String number) {
        u = loggedIn("13800000010");
        // The savings card is added first, at index 0, which payWayChecksAmountAndReceivingCard
        // relies on when it removes it; its days are both 0.
        BankApi.addCard(u, "6222020012340001", 0, 0);
        // The credit card gets days 5 and 25, and its map is returned so tests can read it or
        // change it in place on the stub.
        return BankApi.addCard(u, number, 5, 25);
    }

    /**
     * The stub's collect area; its rules list chooses the channel, and a rule inserted at index 0
     * wins over the defaults, as routesToEachChannelScreen shows.
     */
    private CollectApi collect() {
        return server.area(CollectApi.class);
    }

    /** What GatherMoneyActivity hands PayWayActivity for the card. */
    private Intent payWay(Map<String, Object> card) {
        // Mirrors GatherMoneyActivity's extras; the card's bank_card_repayment_date travels under
        // the key bank_card_repayment.
        return new Intent(RuntimeEnvironment.getApplication(), PayWayActivity.class)
                .putExtra("bank_card_name", (String) card.get("bank_card_name"))
                .putExtra("bank_card_number", (String) card.get("bank_card_number"))
                .putExtra("bank_card_repayment", (String) card.get("bank_card_repayment_date"))
                .putExtra("bank_card_bill_date", (String) card.get("bank_card_bill_date"))
                .putExtra("mobile_phone", (String) card.get("mobile_phone"))
                .putExtra("helipay_bind_id", (String) card.get("helipay_bind_id"));
    }

    /** What PayWayActivity hands a channel's screen for 1000 yuan (fee 2 + 0.6%). */
    private Intent channel(Class<?> screen, Map<String, Object> card) {
        // The fee 8.0 is 2 plus 0.6% of 1000, that is 2 + 6; the amount travels as the string 1000
        // while the fee is a double.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("amount", "1000")
                .putExtra("shouxufei", 8.0)
                .putExtra("mobile_phone", (String) card.get("mobile_phone"))
                .putExtra("bank_card_name", (String) card.get("bank_card_name"))
                .putExtra("bank_card_number", (String) card.get("bank_card_number"))
                .putExtra("helipay_bind_id", (String) card.get("helipay_bind_id"));
    }

    /** Enters the amount on PayWayActivity, submits, and returns what it opened. */
    private Intent route(Map<String, Object> card, String amount, Class<?> screen) {
        // A fresh PayWayActivity per call, so repeated routes for other cards or rule sets start
        // from a clean screen.
        PayWayActivity p = launch(PayWayActivity.class, payWay(card));
        type(p, R.id.et_money, amount);
        click(p, R.id.tijiao);
        settle();
        // The web channel opens its page a second after the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Returns the intent the rate screen started, which must be for screen, so callers can
        // read its extras.
        return nextStarted(p, screen);
    }

    private void assertOnePaidOrder(String channel) {
        // Exactly one order: no order, or a second one from a repeated pay call, fails here.
        assertEquals(1, u.orders.size());
        Map<String, Object> o = u.orders.get(0);
        assertEquals(BillApi.TYPE_COLLECT, o.get("type"));
        assertEquals("支付成功", o.get("payment_status"));
        assertEquals(channel, o.get("pay_channel"));
        // Amounts are stored as two-decimal strings, so 1000 becomes 1000.00 and the fee 8 becomes
        // 8.00.
        assertEquals("1000.00", o.get("amount"));
        assertEquals("8.00", o.get("service_charge"));
        // The money is recorded as arriving on the savings card userWithCard added.
        assertEquals("6222020012340001", o.get("receive_bank_card_number"));
    }

    /** From the card list through the rate screen to the yinsheng screen, whose pay button is pressed. */
    private YinShengPayWayActivity gatherToYinSheng() {
        userWithCard(ICBC);
        GatherMoneyActivity g = launch(GatherMoneyActivity.class);
        ListView list = (ListView) g.findViewById(R.id.list_view);
        // Two rows: the savings card at position 0 and the credit card at 1, the row clicked
        // below.
        assertEquals(2, list.getAdapter().getCount());
        View row = row(g, R.id.list_view, 1);
        assertEquals("信用卡", text(row, R.id.siple_tv2));
        list.performItemClick(row, 1, 1);
        PayWayActivity p = follow(g, PayWayActivity.class);
        assertEquals("收款费率 ¥ 0.60%  ", text(p, R.id.feilv));
        assertEquals("工商银行（0001）", text(p, R.id.daozhang_bank_name));
        type(p, R.id.et_money, "1000");
        // The arrival amount is 1000 − 8 = 992.00, shown as soon as the amount is typed, before
        // any server call.
        assertEquals("992.00", text(p, R.id.daozhang_money));
        click(p, R.id.tijiao);
        // The channel lookup has to finish before the started screen can be followed.
        waitForCall("/bank/apppay_channel");
        YinShengPayWayActivity y = follow(p, YinShengPayWayActivity.class);
        assertEquals("8.00", text(y, R.id.tv_shouxifei_money));
        // The yinsheng screen shows the fee passed from the rate screen and the credit card's last
        // four digits, 5678.
        assertEquals("5678", text(y, R.id.bank_card_last_number));
        click(y, R.id.bt_register);
        // Returns after the pay call; whether a code dialog or the unpaid toast follows depends on
        // whether server.setPaid was set.
        waitForCall("/yinsheng/apppay");
        return y;
    }

    @Test
    public void collectionUnpaid() {
        // Without setPaid the pay call does not bill, so no order is created.
        gatherToYinSheng();
        assertEquals("支付未完成", toast());
        assertTrue(u.orders.isEmpty());
    }

    @Test
    public void collectionPaidBySmsCode() {
        // setPaid is set before the flow so the pay call bills and the code dialog follows.
        server.setPaid(true);
        YinShengPayWayActivity y = gatherToYinSheng();
        waitForCall("/yinsheng/confirm");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof YinShengPayZhifuDialog);
        // The code the stub last sent to the user's phone is entered in the dialog and submitted.
        submitCode(d, server.lastCode(u.phone));
        SuccessfullActivity s = follow(y, SuccessfullActivity.class);
        // The yinsheng path's result screen is titled 支付结果, unlike kuaifutong's 提交结果.
        assertEquals("支付结果", text(s, R.id.tv_title));
        assertOnePaidOrder("yinsheng");
        // The countdown ends on the bill list, which shows the collection.
        ZhangDanMingXi z = follow(s, ZhangDanMingXi.class);
        assertEquals(1, ((RecyclerView) z.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void routesToEachChannelScreen() {
        // Four credit cards of different banks on one user; the savings card stays at index 0.
        Map<String, Object> icbc = userWithCard(ICBC);
        Map<String, Object> cmb = BankApi.addCard(u, CMB, 5, 25);
        Map<String, Object> citic = BankApi.addCard(u, CITIC, 5, 25);
        Map<String, Object> ccb = BankApi.addCard(u, CCB, 5, 25);
        route(icbc, "1000", YinShengPayWayActivity.class);
        route(cmb, "1000", KuaiFuTongPayWayActivity.class);
        route(citic, "1000", TongLianPayActivity.class);
        // Exactly 5000 on the 建设 card still goes to unspay's screen, while 5000.01, one cent over
        // its limit, falls to YinShengPayWayActivity.
        route(ccb, "5000", YinShengBaoPayWayActivity.class);
        route(ccb, "5000.01", YinShengPayWayActivity.class);

        CollectApi collect = collect();
        // Inserted ahead of the defaults for 工商 up to 20000, so the same card now goes to newpay.
        collect.rules.add(0, new CollectApi.Rule("newpay", "工商银行", 20000));
        route(icbc, "1000", NewPayWayAcitivity.class);
        // The landing channels first ask whether the user signed up and bound the card.
        collect.rules.add(0, new CollectApi.Rule("chanjet", "工商银行", 20000));
        // Before the user has signed up for chanjet, the route ends at LuoDiHuanKuanActivity.
        route(icbc, "1000", LuoDiHuanKuanActivity.class);
        LuoDiApi luodi = server.area(LuoDiApi.class);
        luodi.signUp(u, "chanjet", "440100", "广东省广州市");
        // Signed up but with the card not yet bound still ends there.
        route(icbc, "1000", LuoDiHuanKuanActivity.class);
        luodi.bind(u, "chanjet", ICBC);
        // Only once both sign-up and binding exist does the chanjet screen open.
        route(icbc, "1000", ChanjetPayActivity.class);
        collect.rules.add(0, new CollectApi.Rule("yitianchanpay", "工商银行", 20000));
        luodi.signUp(u, "yitianchanpay", "440100", "广东省广州市");
        luodi.bind(u, "yitianchanpay", ICBC);
        // yitianchanpay needs the same sign-up and binding before its own screen opens.
        route(icbc, "1000", YitianchanpayPayActivity.class);

        // A card without its repayment day goes to complete its details first.
        icbc.put("bank_card_repayment_date", "0");
        Intent complete = route(icbc, "1000", CompleteInformationActivity.class);
        // The details screen is told which card to complete.
        assertEquals(ICBC, complete.getStringExtra("bank_card_number"));

        // The web channel needs no card details; its pay call is billing: paid, it collects and opens its page.
        collect.rules.add(0, new CollectApi.Rule("yeepay", "工商银行", 20000));
        // Paid billing lets yeepay's pay call create the order before its page is opened.
        server.setPaid(true);
        String url = route(icbc, "1000", PayWayWeb.class).getStringExtra("url");
        assertOnePaidOrder("yeepay");
        // The page URL is the stub's result page for the order just created, carrying its
        // order_id.
        assertEquals(server.url() + "/collect/result?order_id=" + u.orders.get(0).get("order_id"), url);

        // A channel reply that takes more than a second still opens its screen.
        server.route("/bank/apppay_channel", r -> {
            // The delay runs on the stub's thread and is longer than route's one-second idle, yet
            // settle and the idle still end with the screen started.
            Thread.sleep(1500);
            return StubServer.ok(StubServer.map("channel", "yinsheng"));
        });
        // By default the 建设 card at 1000 would go to unspay; the replaced reply forces yinsheng.
        route(ccb, "1000", YinShengPayWayActivity.class);
    }

    @Test
    public void payWayChecksAmountAndReceivingCard() {
        Map<String, Object> card = userWithCard(ICBC);
        PayWayActivity p = launch(PayWayActivity.class, payWay(card));
        // Empty, 100 and 20000.01 are each refused on the screen with their own toast, before any
        // request.
        for (String[] amountAndToast : new String[][]{{"", "请输入金额"}, {"100", "最低金额为100元，请重新输入"},
                {"20000.01", "最高金额为20000元，请重新输入"}}) {
            type(p, R.id.et_money, amountAndToast[0]);
            click(p, R.id.tijiao);
            assertEquals(amountAndToast[1], toast());
        }
        settle();
        // settle runs any queued work first, so a channel lookup sent by one of those taps would
        // show up in the calls.
        assertFalse(server.calls.contains("POST /bank/apppay_channel"));

        // Without a savings card there is nowhere for the money to arrive.
        u.cards.remove(0);
        launch(PayWayActivity.class, payWay(card));
        assertEquals("请先添加储蓄卡作为到账卡", toast());
    }

    @Test
    public void kuaiFuTongBySmsCode() {
        Map<String, Object> card = userWithCard(CMB);
        server.setPaid(true);
        // Launched straight with the intent PayWayActivity would send, skipping the card list.
        KuaiFuTongPayWayActivity k = launch(KuaiFuTongPayWayActivity.class, channel(KuaiFuTongPayWayActivity.class, card));
        click(k, R.id.bt_register);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ShoukuanKFTZhifuDialog);
        // Confirming before a code has been requested is refused.
        d.findViewById(R.id.btn_common_dialog_double_right).performClick();
        assertEquals("请获取验证码", toast());

        // Requesting the code makes kuaifutong's pay call, which sends the SMS code.
        d.findViewById(R.id.bt_code).performClick();
        waitForCall("/kuaifutong/apppay");
        String code = server.lastCode(u.phone);
        // A code one character short is rejected in the dialog as malformed, while a wrong code of
        // proper form reaches the server and is refused; neither creates an order.
        submitCode(d, code.substring(1));
        assertEquals("请输入正确的验证码", toast());
        submitCode(d, wrong(code));
        assertEquals("验证码错误", toast());
        assertTrue(u.orders.isEmpty());

        submitCode(d, code);
        SuccessfullActivity s = follow(k, SuccessfullActivity.class);
        assertEquals("提交结果", text(s, R.id.tv_title));
        assertOnePaidOrder("kuaifutong");
        // The card now pays by password.
        assertEquals("1", card.get("helipay_bind_id"));
        // The result screen then goes on to MyIdCardActivity.
        nextStarted(s, MyIdCardActivity.class);
    }

    @Test
    public void kuaiFuTongByPassword() {
        // The bound card pays through /kuaifutong/nextPayment, not the code flow's
        // /kuaifutong/apppay.
        paysByPassword(boundCardScreen(KuaiFuTongPayWayActivity.class, CMB, "kuaifutong"), "kuaifutong", "/kuaifutong/nextPayment");
    }

    @Test
    public void yinShengByPasswordOnceTheCardPassedItsCode() {
        paysByPassword(boundCardScreen(YinShengPayWayActivity.class, ICBC, "yinsheng"), "yinsheng", "/yinsheng/confirm");
        // No SMS code was sent to the user on the password path.
        assertNull(server.lastCode(u.phone));
    }

    /** The channel's screen for a card already bound to it, with a payment password set and billing paid. */
    private Activity boundCardScreen(Class<? extends Activity> screen, String bank, String channel) {
        Map<String, Object> card = userWithCard(bank);
        // Binding the card to the channel on the stub is what sends the screen down the password
        // path.
        BankApi.bind(u, channel, card);
        u.payPassword = PAY_PASSWORD;
        server.setPaid(true);
        return launch(screen, channel(screen, card));
    }

    /** A bound card pays by the payment password alone, to the result screen and one paid order. */
    private void paysByPassword(Activity a, String channel, String payCall) {
        // The pay button leads to password entry; the password typed must match the user's
        // payPassword.
        click(a, R.id.bt_register);
        password(PAY_PASSWORD);
        waitForCall(payCall);
        follow(a, SuccessfullActivity.class);
        assertOnePaidOrder(channel);
    }

    @Test
    public void yinShengBaoFirstOnItsPage() {
        Map<String, Object> card = userWithCard(CCB);
        // Unpaid, the unspay screen makes its call on opening, with no tap, and reports the
        // unfinished payment.
        launch(YinShengBaoPayWayActivity.class, channel(YinShengBaoPayWayActivity.class, card));
        assertEquals("支付未完成", toast());

        server.setPaid(true);
        YinShengBaoPayWayActivity b = launch(YinShengBaoPayWayActivity.class, channel(YinShengBaoPayWayActivity.class, card));
        // Paid, the order exists right after launch and the screen's web view has loaded that
        // order's result page.
        assertOnePaidOrder("unspay");
        String page = server.url() + "/collect/result?order_id=" + u.orders.get(0).get("order_id");
        assertEquals(page, shadowOf((WebView) b.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void yinShengBaoByPasswordOnceTheCardPassedItsPage() {
        Activity b = boundCardScreen(YinShengBaoPayWayActivity.class, CCB, "unspay");
        // For a bound card the password block shows and the web view is hidden.
        assertEquals(View.VISIBLE, b.findViewById(R.id.ll_mianmi).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.webview).getVisibility());
        paysByPassword(b, "unspay", "/unspay/apppay");
    }

    @Test
    public void newPayChecksTheCode() {
        Map<String, Object> card = userWithCard(ICBC);
        server.setPaid(true);
        NewPayWayAcitivity n = launch(NewPayWayAcitivity.class, channel(NewPayWayAcitivity.class, card));
        // Paying before requesting a code is refused on the screen.
        click(n, R.id.bt_register);
        assertEquals("输入短信验证码", toast());

        // The code request is newpay's pay call, which sends the SMS code.
        click(n, R.id.bt_code);
        waitForCall("/newpay/pay");
        assertEquals("验证码获取成功", toast());
        String code = server.lastCode(u.phone);
        // A wrong code reaches /newpay/confirm and is refused there, not on the screen.
        type(n, R.id.yanzhengma, wrong(code));
        click(n, R.id.bt_register);
        waitForCall("/newpay/confirm");
        assertEquals("验证码错误", toast());

        type(n, R.id.yanzhengma, code);
        click(n, R.id.bt_register);
        follow(n, SuccessfullActivity.class);
        assertOnePaidOrder("newpay");
    }

    @Test
    public void tongLianThenItsPayCode() throws InterruptedException {
        Map<String, Object> card = userWithCard(CITIC);
        LuoDiApi luodi = server.area(LuoDiApi.class);
        // allinpay needs a sign-up and a bound card before its screen accepts the payment.
        luodi.signUp(u, "allinpay", "440100", "广州市天河区");
        luodi.bind(u, "allinpay", CITIC);
        server.setPaid(true);
        TongLianPayActivity t = launch(TongLianPayActivity.class, channel(TongLianPayActivity.class, card));
        slowClick(t, R.id.bt_register);
        LuoDiPayCodeActivity c = follow(t, LuoDiPayCodeActivity.class);
        // The pay-code screen carries the fee 8.00 from the channel screen.
        assertEquals("8.00", text(c, R.id.tv_shouxifei_money));
        String code = server.lastCode(u.phone);
        type(c, R.id.et_code, wrong(code));
        click(c, R.id.bt_register);
        // A wrong code reaches /allinpay/confirmPay and is refused there.
        waitForCall("/allinpay/confirmPay");
        assertEquals("验证码错误", toast());

        type(c, R.id.et_code, code);
        click(c, R.id.bt_register);
        follow(c, SuccessfullActivity.class);
    }

    /** The landing channels' collect screens: a region must be picked before the password. */
    private void regionThenPassword(Class<? extends Activity> screen, String channel) throws InterruptedException {
        Map<String, Object> card = userWithCard(ICBC);
        LuoDiApi luodi = server.area(LuoDiApi.class);
        luodi.signUp(u, channel, "440100", "广东省广州市");
        luodi.bind(u, channel, ICBC);
        u.payPassword = PAY_PASSWORD;
        server.setPaid(true);
        Activity a = launch(screen, channel(screen, card));
        click(a, R.id.bt_register);
        // Paying before a region is chosen is refused with 请选择消费地区.
        assertEquals("请选择消费地区", toast());

        slowClick(a, R.id.rl_dingwei);
        confirm("确定");
        // After the location row and its confirm, the region shown matches the one given at
        // sign-up.
        assertEquals("广东省广州市", text(a, R.id.provide));
        click(a, R.id.bt_register);
        password(PAY_PASSWORD);
        // The collect call's path is built from the channel's name, such as /chanjet/collect.
        waitForCall("/" + channel + "/collect");
        follow(a, SuccessfullActivity.class);
        assertEquals(1, u.orders.size());
    }

    @Test
    public void chanjetByRegionAndPassword() throws InterruptedException {
        regionThenPassword(ChanjetPayActivity.class, "chanjet");
    }

    @Test
    public void yitianchanpayByRegionAndPassword() throws InterruptedException {
        regionThenPassword(YitianchanpayPayActivity.class, "yitianchanpay");
    }
}
