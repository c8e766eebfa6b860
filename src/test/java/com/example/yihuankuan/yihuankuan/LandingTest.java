/*
 * Drives the landing repayment flow against the stub server for three card numbers whose banks
 * route to the allinpay, chanjet and yitianchanpay channels. Each test is signed in by signIn,
 * opens HuanKuanActivity for one card with repay, enters amounts with start and follows the
 * screens that open. Those are the bind screen (merchant sign-up by region, then an SMS code
 * through confirmCode) and, once the card is bound, the plan screen. The home screen is paused
 * while the bind screen runs and resumed after it, and closeHost destroys it at the end.
 * Assertions read both the screens and the server's accounts, orders and sent codes.
 */
package com.example.yihuankuan.yihuankuan;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.example.yihuankuan.yihuankuan.view.activity.HuanKuanActivity;
import com.example.yihuankuan.yihuankuan.view.activity.HuanKuanDeatilActivity;
import com.example.yihuankuan.yihuankuan.view.activity.LuoDiDeatilActivity;
import com.example.yihuankuan.yihuankuan.view.activity.LuoDiHuanKuanActivity;
import com.example.yihuankuan.yihuankuan.view.activity.SuccessfullActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Map;

import stubserver.BankApi;
import stubserver.BillApi;
import stubserver.LuoDiApi;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Landing repayment through HuanKuanFragmentTwo, LuoDiHuanKuanActivity and LuoDiDeatilActivity. */
public class LandingTest extends AppTestBase {
    /** Credit cards of banks that the three channels serve (data/luodi.json routes). */
    private static final String ICBC = "6253301234567890", CMB = "6258021234567891", CCB = "4367421234567892";

    /**
     * The signed-in user; the cards, sent codes and orders the tests check are kept on it.
     */
    private User user;
    /**
     * The server's landing area, read for each channel's merchant account and bound cards, and
     * used to sign up or bind ahead of a test.
     */
    private LuoDiApi luodi;
    /**
     * The screen last built by repay, kept so closeHost can destroy it.
     */
    private ActivityController<HuanKuanActivity> host;

    @Before
    public void signIn() {
        user = loggedIn("13800001111");
        // The allinpay test types this password at each submit, so it must match.
        user.payPassword = "123456";
        luodi = server.area(LuoDiApi.class);
    }

    /** HuanKuanFragmentTwo listens on EventBus: its screen must not outlive the test. */
    @After
    public void closeHost() {
        // Null when a test stops before repay has built a screen.
        if (host != null) {
            host.destroy();
        }
    }

    /** The card, due 12 days from now, on HuanKuanActivity as MyIdCardragment opens it. */
    private ActivityController<HuanKuanActivity> repay(String number) {
        // The last argument is the day of month twelve days ahead, in step with the remaining_time
        // extra of 12; the yitianchanpay test's 24-repayment split rests on that twelve-day
        // window.
        Map<String, Object> card = BankApi.addCard(user, number, 1, LocalDate.now().plusDays(12).getDayOfMonth());
        // The extras copy what the card list hands this screen; number.substring(12) keeps the
        // last four digits of these 16-digit numbers.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HuanKuanActivity.class)
                .putExtra("bank_name", (String) card.get("bank_card_name"))
                .putExtra("bank_card_bill", "1")
                .putExtra("bank_card_repayment", (String) card.get("bank_card_repayment_date"))
                .putExtra("bank_card_number", number)
                .putExtra("bank_card_last_number", number.substring(12))
                .putExtra("color", "red")
                .putExtra("mobile_phone", user.phone)
                .putExtra("position", "0")
                .putExtra("helipay_bind_id", (String) card.get("helipay_bind_id"))
                .putExtra("remaining_time", 12);
        // setup() takes the activity through create, start and resume; the controller goes into
        // host so closeHost can end it.
        host = Robolectric.buildActivity(HuanKuanActivity.class, i).setup();
        settle();
        return host;
    }

    /** Types the bill and the amount per repayment and taps 生成还款计划. */
    private void start(HuanKuanActivity a, String bill, String pay) {
        type(a, R.id.et_jine, bill);
        type(a, R.id.et_money, pay);
        // bt_bangding submits both amounts; the amount checks and the choice of next screen are
        // made by the activity.
        click(a, R.id.bt_bangding);
        settle();
    }

    /** Binds the card on the bind screen with the SMS code the server sent. */
    private void confirmCode(LuoDiHuanKuanActivity bind, String code) {
        type(bind, R.id.yanzhengma, code);
        click(bind, R.id.bt_register);
        settle();
    }

    /**
     * The user has no allinpay account yet, so the bind screen shows its region section; picking a
     * city signs up the merchant with that city's code, and the SMS code then binds ICBC.
     */
    @Test
    public void allinpayFromSignUpToSubmittedPlan() throws Exception {
        ActivityController<HuanKuanActivity> c = repay(ICBC);
        HuanKuanActivity home = c.get();
        start(home, "5000", "1000");
        // Home is paused while the bind screen is on top and resumed after that screen finishes,
        // the lifecycle it passes before its button is pressed again.
        c.pause();
        LuoDiHuanKuanActivity bind = follow(home, LuoDiHuanKuanActivity.class);
        assertEquals(View.VISIBLE, bind.findViewById(R.id.rl_luodi).getVisibility());

        slowClick(bind, R.id.dingwei);
        pick(0, 1);
        assertEquals("报件成功", toast());
        assertEquals("广东省深圳市", text(bind, R.id.provide));
        LuoDiApi.Account account = luodi.account(user, "allinpay");
        assertEquals("440300", account.city);
        slowClick(bind, R.id.bt_code);
        confirmCode(bind, server.lastCode(user.phone));
        assertEquals("绑卡成功", toast());
        assertTrue(bind.isFinishing());
        assertTrue(account.cards.contains(ICBC));

        // With the card now bound, a second press of bt_bangding skips the bind screen and opens
        // the plan.
        c.resume();
        settle();
        click(home, R.id.bt_bangding);
        settle();
        LuoDiDeatilActivity plan = follow(home, LuoDiDeatilActivity.class);
        // Five repayments of 1000, each with a fee of 1000 × 0.75% + 1.
        assertEquals("5笔", text(plan, R.id.tv_bishu));
        // Worked: 1000 × 0.75% = 7.50, plus 1 gives 8.50 per repayment; 5 × 8.50 = 42.50, and 5000
        // + 42.50 = 5042.50, the same amount and service_charge the order carries at the end.
        assertEquals("5042.50元", text(plan, R.id.tv_money));

        // The first spend of the first day takes another category from LeiBieDialog.
        ListView days = plan.findViewById(R.id.list_view);
        View day = days.getChildAt(0);
        ListView spends = day.findViewById(R.id.list_view);
        View spend = spends.getChildAt(0);
        spend.findViewById(R.id.selector_leibie).performClick();
        settle();
        Dialog categories = ShadowDialog.getLatestDialog();
        ListView list = categories.findViewById(R.id.leibie_list);
        // Clicking position 3 picks a category; the dialog closing shows the pick was taken.
        shadowOf(list).performItemClick(3);
        idle();
        assertFalse(categories.isShowing());

        // Submitting before a merchant region is picked is refused; pick(0, 0) then sets the first
        // city of the first province, whose code 440100 is the city the order carries.
        slowClick(plan, R.id.tv_letgo);
        assertEquals("请选择商户地区", toast());
        slowClick(plan, R.id.rl_dingwei);
        pick(0, 0);
        assertEquals("广东省广州市", text(plan, R.id.provide));

        slowClick(plan, R.id.tv_letgo);
        password("123456");
        // The server answers unpaid on this first submit, so the screen reports 支付未完成 and no order
        // is recorded; setPaid(true) lets the next submit succeed.
        waitForCall("/allinpay/repayment");
        assertEquals("支付未完成", toast());
        assertTrue(user.orders.isEmpty());

        server.setPaid(true);
        slowClick(plan, R.id.tv_letgo);
        password("123456");
        nextStarted(plan, SuccessfullActivity.class);
        assertEquals("还款计划提交成功", toast());
        Map<String, Object> order = user.orders.get(0);
        assertEquals(BillApi.TYPE_REPAY, order.get("type"));
        assertEquals("5042.50", order.get("amount"));
        assertEquals("42.50", order.get("service_charge"));
        assertEquals("440100", order.get("city"));
        // The order lists the categories as comma-joined codes; only the first two entries are
        // fixed here.
        assertTrue(String.valueOf(order.get("mccids")).startsWith("5541,5812,"));
    }

    /**
     * The intent is read before launching, to check the channel and the isBaojian flag that comes
     * with the region section being shown.
     */
    @Test
    public void chanjetRouteSignsUpAndRefusesAWrongCode() throws Exception {
        ActivityController<HuanKuanActivity> c = repay(CMB);
        HuanKuanActivity home = c.get();
        start(home, "3000", "1000");
        c.pause();
        Intent next = nextStarted(home, LuoDiHuanKuanActivity.class);
        assertEquals("chanjet", next.getStringExtra("channel"));
        assertTrue(next.getBooleanExtra("isBaojian", false));
        LuoDiHuanKuanActivity bind = launch(LuoDiHuanKuanActivity.class, next);

        slowClick(bind, R.id.dingwei);
        pick(0, 2);
        assertEquals("进件成功", toast());
        LuoDiApi.Account account = luodi.account(user, "chanjet");
        assertEquals("440600", account.city);
        slowClick(bind, R.id.bt_code);
        assertEquals("短信发送成功", toast());
        String code = server.lastCode(user.phone);
        // A wrong code is refused with the bind screen still open and no card bound; the correct
        // code sent earlier still binds afterwards.
        confirmCode(bind, wrong(code));
        assertEquals("验证码错误", toast());
        assertFalse(bind.isFinishing());
        assertTrue(account.cards.isEmpty());
        confirmCode(bind, code);
        assertTrue(bind.isFinishing());

        c.resume();
        settle();
        click(home, R.id.bt_bangding);
        settle();
        next = nextStarted(home, LuoDiDeatilActivity.class);
        assertEquals("chanjet", next.getStringExtra("channel"));
        LuoDiDeatilActivity plan = launch(LuoDiDeatilActivity.class, next);
        // Three repayments of 1000 at chanjet's fee of 0.78% + 1 each.
        assertEquals("3笔", text(plan, R.id.tv_bishu));
        // Worked: 1000 × 0.78% = 7.80, plus 1 gives 8.80; 3 × 8.80 = 26.40 on top of 3000.
        assertEquals("3026.40元", text(plan, R.id.tv_money));
    }

    @Test
    public void yitianchanpayRouteChecksAmountsAndBindsForASignedUpMerchant() throws Exception {
        // Signing up on yitianchanpay before the screen opens makes the bind screen launch with
        // isBaojian false and hide its region section, leaving only the SMS code.
        luodi.signUp(user, "yitianchanpay", "420100", "湖北省武汉市");
        ActivityController<HuanKuanActivity> c = repay(CCB);
        HuanKuanActivity home = c.get();
        View bill = home.findViewById(R.id.et_jine);
        type(home, R.id.et_jine, "3000");
        // Moving focus from the bill field to the amount field is what fills et_yuliu with the
        // suggested amount per repayment.
        bill.requestFocus();
        home.findViewById(R.id.et_money).requestFocus();
        settle();
        // 3000 in the 24 repayments that two a day for 12 days allow.
        assertEquals("125", text(home, R.id.et_yuliu));

        // Both refusals come before any screen opens: 4000 is above the 3000 bill, and 100 is
        // below the suggested 125, which the toast names.
        start(home, "3000", "4000");
        assertEquals("还款金额不能大于账单金额", toast());
        start(home, "3000", "100");
        assertEquals("还款金额过低，建议至少125元", toast());
        assertNull(shadowOf(home).getNextStartedActivity());

        start(home, "3000", "1500");
        Intent next = nextStarted(home, LuoDiHuanKuanActivity.class);
        assertEquals("yitianchanpay", next.getStringExtra("channel"));
        assertFalse(next.getBooleanExtra("isBaojian", true));
        LuoDiHuanKuanActivity bind = launch(LuoDiHuanKuanActivity.class, next);
        // GONE here, where the allinpay test saw VISIBLE, since this merchant is already signed
        // up.
        assertEquals(View.GONE, bind.findViewById(R.id.rl_luodi).getVisibility());
        slowClick(bind, R.id.bt_code);
        confirmCode(bind, server.lastCode(user.phone));
        assertEquals("绑卡成功", toast());
        assertTrue(bind.isFinishing());
        assertTrue(luodi.account(user, "yitianchanpay").cards.contains(CCB));
    }

    /** Closing the card selector without a pick leaves the shown card as the one the plan is for. */
    @Test
    public void closingTheCardSelectorKeepsTheShownCard() throws Exception {
        ActivityController<HuanKuanActivity> c = repay(ICBC);
        // Added after repay, so the selector's /bank/mybank fetch lists two cards.
        BankApi.addCard(user, CMB, 1, LocalDate.now().plusDays(12).getDayOfMonth());
        HuanKuanActivity home = c.get();
        slowClick(home, R.id.selector_card);
        waitForCall("/bank/mybank");
        settle();
        // R.id.rell closes the selector without choosing a row; the plan must still go to ICBC,
        // the card repay opened the screen with.
        ShadowDialog.getLatestDialog().findViewById(R.id.rell).performClick();
        start(home, "5000", "1000");
        assertEquals(ICBC, nextStarted(home, LuoDiHuanKuanActivity.class).getStringExtra("bank_card_number"));
    }

    /** A card picked in the selector hands the plan its own phone and bind id, on both tabs. */
    @Test
    public void pickedCardHandsOnItsPhoneAndBindId() throws Exception {
        ActivityController<HuanKuanActivity> c = repay(ICBC);
        // The second card gets its own phone and bind id; the plan intent must carry these, not
        // the ones repay passed in.
        Map<String, Object> cmb = BankApi.addCard(user, CMB, 1, LocalDate.now().plusDays(12).getDayOfMonth());
        cmb.put("mobile_phone", "13900002222");
        cmb.put("helipay_bind_id", "1");
        // Signing up and binding CMB on chanjet beforehand lets start go straight to the plan
        // screen instead of the bind screen.
        luodi.signUp(user, "chanjet", "440100", "广东省广州市");
        luodi.bind(user, "chanjet", CMB);
        HuanKuanActivity home = c.get();
        pickSecondCard(home);
        start(home, "3000", "1000");
        Intent next = nextStarted(home, LuoDiDeatilActivity.class);
        assertEquals("13900002222", next.getStringExtra("mobile_phone"));
        assertEquals("1", next.getStringExtra("helipay_bind_id"));

        // rel_tv_respiratoryRate2 switches to the other tab, whose plan screen is
        // HuanKuanDeatilActivity; the card must be picked again there.
        click(home, R.id.rel_tv_respiratoryRate2);
        pickSecondCard(home);
        start(home, "1000", "400");
        next = nextStarted(home, HuanKuanDeatilActivity.class);
        assertEquals("13900002222", next.getStringExtra("mobile_phone"));
    }

    /**
     * Opens the selector, waits until its dialog shows, since its card list comes from a request,
     * then clicks row 1, the second card.
     */
    private void pickSecondCard(HuanKuanActivity home) throws Exception {
        slowClick(home, R.id.selector_card);
        waitFor("the card selector", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recy), 1).performClick();
        idle();
    }
}
