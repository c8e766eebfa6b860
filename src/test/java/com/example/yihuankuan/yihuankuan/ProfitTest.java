/*
 * Drives the wallet and referral screens against the stub server and checks what they show and
 * what the server ends up holding. Each test seeds users, invitation links and orders straight
 * into the stub's User objects. It then opens screens with launch() or follows them from a click,
 * so every asserted value is what the app computed or displayed from the stub's replies. The
 * helpers build paid orders, a debit card, a registration through the real form and the third tab
 * of MainActivity. main is set by thirdTab() and is the screen that later follow() calls start
 * from.
 */
package com.example.yihuankuan.yihuankuan;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.MainActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MengYouActivity;
import com.example.yihuankuan.yihuankuan.view.activity.RegisterActivity;
import com.example.yihuankuan.yihuankuan.view.activity.ShareInquiryActivity;
import com.example.yihuankuan.yihuankuan.view.activity.ShareMoney;
import com.example.yihuankuan.yihuankuan.view.activity.ShareMoneyMyMengYou;
import com.example.yihuankuan.yihuankuan.view.activity.ShouYiActivity;
import com.example.yihuankuan.yihuankuan.view.activity.TiXianRecordActivity;
import com.example.yihuankuan.yihuankuan.view.activity.TixianActivity;
import com.example.yihuankuan.yihuankuan.view.activity.VipInformationActivity;
import com.example.yihuankuan.yihuankuan.view.fragment.ThirdFragment;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

import stubserver.BankApi;
import stubserver.ProfitApi;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static stubserver.StubServer.map;

/** The wallet and the referrals against user/myprofit, takeMoney*, mysubordinate, querysubordinate, share_profit, partner. */
public class ProfitTest extends AppTestBase {

    /**
     * Set only by thirdTab(), so a test that follows screens from main must call thirdTab() first.
     */
    private MainActivity main;

    /**
     * Appends an order to the user's list as the stub serves it, always with a 1.00 service
     * charge. Only orders marked 支付成功 earn anything in these tests: in earnWithdrawAndRecord the
     * 5000.00 order marked 未支付 adds nothing to the 10.00.
     */
    private static void paid(User u, String id, String type, String amount, String status) {
        Map<String, Object> o = map("order_id", id, "payment_status", status, "created_at", "2024-05-01 10:00:00",
                "amount", amount, "service_charge", "1.00");
        // Orders of type "1" show the channel 收款 in the share-profit records, as
        // alliesEarningsAndPartnerRates asserts.
        o.put("type", type);
        u.orders.add(o);
    }

    /**
     * Gives the user a card whose last four digits, 3445, TixianActivity shows as its payout card;
     * both day-of-month arguments are zero.
     */
    private static void debitCard(User u) {
        BankApi.addCard(u, "6225880112233445", 0, 0);
    }

    /** Starts the main screen and opens its third tab (ThirdFragment); returns the tab's view. */
    private View thirdTab() {
        main = launch(MainActivity.class);
        tab(main, 2);
        return fragment(main, ThirdFragment.class).getView();
    }

    private RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    /** Registers the phone through RegisterActivity with the invitation typed as a friend would; null if refused. */
    private User register(String phone, String invitation) {
        RegisterActivity reg = launch(RegisterActivity.class);
        type(reg, R.id.et_phone, phone);
        click(reg, R.id.bt_code);
        // The code exists only once bt_code's request has reached the stub, so lastCode is polled
        // until it returns one.
        type(reg, R.id.et_code, waitFor("the SMS code", () -> server.lastCode(phone)));
        type(reg, R.id.et_password, "abc123");
        type(reg, R.id.et_yaoqing, invitation);
        // Counting calls before the click lets the wait below see this register request, not one
        // from an earlier registration in the same test.
        long before = calls("/user/register");
        click(reg, R.id.bt_register);
        waitFor("the register reply", () -> calls("/user/register") > before);
        // Lets the app finish handling the reply before the stub is asked for the user.
        settle();
        return server.user(phone);
    }

    /** Earnings from an invited user's paid order, a withdrawal of part of them, and its record. */
    @Test
    public void earnWithdrawAndRecord() {
        User me = loggedIn("13800000001");
        debitCard(me);
        // Passing me as the third argument makes me the inviter of ally.
        User ally = server.addUser("13800000002", "abc123", me);
        paid(ally, "SK1", "1", "10000.00", "支付成功");
        paid(ally, "SK2", "1", "5000.00", "未支付");

        thirdTab().findViewById(R.id.shouyi).performClick();
        ShouYiActivity shouYi = follow(main, ShouYiActivity.class);
        // 10000.00 × 0.10% gives the 10.00 shown both as withdrawable and as the total. The unpaid
        // SK2 is left out of the sum and of yiji_money, and no one sits below ally, so erji_renshu
        // is 0.
        assertEquals("10.00", text(shouYi, R.id.ketixian_shouiyi));
        assertEquals("10.00", text(shouYi, R.id.all_money));
        assertEquals("1", text(shouYi, R.id.yiji_renshu));
        assertEquals("10.00", text(shouYi, R.id.yiji_shouyi));
        assertEquals("10000.00", text(shouYi, R.id.yiji_money));
        assertEquals("0", text(shouYi, R.id.erji_renshu));

        click(shouYi, R.id.tixian);
        TixianActivity tixian = follow(shouYi, TixianActivity.class);
        // Only the card's last four digits appear.
        assertEquals("尾号 3445 储蓄卡", text(tixian, R.id.bank_kahao));
        assertEquals("可提现金额10.00", text(tixian, R.id.all_money));
        // Withdrawing 6.50 of 10.00 should leave 3.50 on the stub's user once the request is
        // handled.
        type(tixian, R.id.et_money, "6.5");
        click(tixian, R.id.bt_post_tixian);
        waitForCall("/user/takeMoney");
        assertEquals("提现申请已提交", toast());
        // A successful request closes TixianActivity, so the next click goes to shouYi, which is
        // still open beneath it.
        assertTrue(tixian.isFinishing());
        assertEquals(3.5, me.money, 0.001);

        click(shouYi, R.id.tixianjilu);
        TiXianRecordActivity record = follow(shouYi, TiXianRecordActivity.class);
        RecyclerView rv = list(record, R.id.recycler_view);
        // The single record is the 6.50 just requested, still pending as 处理中.
        assertEquals(1, rows(rv));
        assertEquals("6.50元", text(row(rv, 0), R.id.tv_money));
        assertEquals("处理中", text(row(rv, 0), R.id.tv_status));
    }

    /** An amount above the balance and an empty amount are refused, the screen stays and nothing is taken; no debit card, no withdrawal. */
    @Test
    public void withdrawalRefusals() {
        User me = loggedIn("13800000001");
        debitCard(me);
        // Set directly so the balance does not depend on orders; the screen formats it with two
        // decimals, 5 as 5.00.
        me.money = 5;
        TixianActivity tixian = launch(TixianActivity.class);
        assertEquals("可提现金额5.00", text(tixian, R.id.all_money));

        // The whole part of an amount with two decimals can still be edited.
        type(tixian, R.id.et_money, "1.01");
        ((EditText) tixian.findViewById(R.id.et_money)).getText().insert(0, "5");
        assertEquals("51.01", text(tixian, R.id.et_money));

        // 5.01 is one cent above the 5.00 balance; the refusal still comes back from a takeMoney
        // request.
        type(tixian, R.id.et_money, "5.01");
        click(tixian, R.id.bt_post_tixian);
        waitForCall("/user/takeMoney");
        assertEquals("提现金额不能大于可提现金额", toast());

        // Clearing the recorded calls makes the next waitForCall wait for a new takeMoney request
        // instead of matching the one above.
        server.calls.clear();
        type(tixian, R.id.et_money, "");
        click(tixian, R.id.bt_post_tixian);
        waitForCall("/user/takeMoney");
        assertEquals("请输入提现金额", toast());

        // Neither refusal closes the screen, changes the balance or records a withdrawal in the
        // stub's ProfitApi area.
        assertFalse(tixian.isFinishing());
        assertEquals(5, me.money, 0.001);
        assertTrue(server.area(ProfitApi.class).withdrawals.getOrDefault(me, Collections.emptyList()).isEmpty());

        // Without a debit card the screen shows the refusal and no balance.
        me.cards.clear();
        // A fresh TixianActivity is launched because the refusal toast appears as the screen
        // opens.
        tixian = launch(TixianActivity.class);
        assertEquals("请先绑定储蓄卡", toast());
    }

    /** Allies three levels deep with their paid orders: the summary, allies by level, share-profit records, partner rates. */
    @Test
    public void alliesEarningsAndPartnerRates() {
        // me is created without a login; its token is stored only after the registrations below.
        User me = server.addUser("13800000001", "abc123");
        me.auth = User.AUTH_OK;
        // An invitation naming a phone with no account is refused and no user is created.
        assertNull(register("13800000009", "13800000008"));
        assertEquals("邀请码不存在", toast());
        // Each new user types the previous one's phone as invitation, so a1 is one level below me,
        // a2 two, a3 three and a4 four.
        User a1 = register("13800000002", "13800000001");
        // Only a1 is verified, which gives the 1 in my_shiming_shanghu.
        a1.auth = User.AUTH_OK;
        User a2 = register("13800000003", "13800000002");
        User a3 = register("13800000004", "13800000003");
        User a4 = register("13800000005", "13800000004");
        // Storing me's token after the registrations makes the screens below load me's data.
        SPUtils.putString(app(), Tools.token, server.login(me));
        paid(a1, "SK1", "1", "10000.00", "支付成功");
        paid(a2, "HK1", "3", "20000.00", "支付成功");
        paid(a3, "SK2", "1", "30000.00", "支付成功");
        paid(a4, "SK3", "1", "40000.00", "支付成功");

        View tab = thirdTab();
        // Of the 29.00, a1's 10000.00 at 0.10% gives 10.00 and a3's 30000.00 at 0.03% gives the
        // 9.00 record checked below. The count of 3 covers a1 to a3 only, so a4 is not among them.
        assertEquals("29.00", text(tab, R.id.my_yu_e));
        assertEquals("29.00", text(tab, R.id.my_shouyi));
        assertEquals("3", text(tab, R.id.my_leiji_shanghu));
        assertEquals("1", text(tab, R.id.my_shiming_shanghu));
        assertEquals("3", text(tab, R.id.my_xinzeng_shanghu));

        tab.findViewById(R.id.mengyou).performClick();
        MengYouActivity mengYou = follow(main, MengYouActivity.class);
        View m = mengYou.getWindow().getDecorView();
        // 3人 counts a1 to a3; the list opened from erji_mengyou holds only a2, shown as
        // unverified.
        assertEquals("3人", text(m, R.id.all_people));
        assertEquals("1", text(m, R.id.yiji_renshu));
        assertEquals("1", text(m, R.id.erji_shouyi));
        assertEquals("1", text(m, R.id.erji_money));
        click(mengYou, R.id.erji_mengyou);
        ShareMoneyMyMengYou allies = follow(mengYou, ShareMoneyMyMengYou.class);
        RecyclerView rv = list(allies, R.id.lisivew);
        assertEquals(1, rows(rv));
        assertEquals("13800000003", text(row(rv, 0), R.id.tv_mobile_phone));
        assertEquals("未实名", text(row(rv, 0), R.id.tv_auth_status));

        tab.findViewById(R.id.shouyi).performClick();
        ShouYiActivity shouYi = follow(main, ShouYiActivity.class);
        click(shouYi, R.id.sanji_mengyou);
        // The records opened from sanji_mengyou hold only a3's order: 30000.00 × 0.03% = 9.00, and
        // its type "1" shows as 收款.
        ShareInquiryActivity records = follow(shouYi, ShareInquiryActivity.class);
        rv = list(records, R.id.lisivew);
        assertEquals(1, rows(rv));
        assertEquals("13800000004", text(row(rv, 0), R.id.tv_mobile_phone));
        assertEquals("订单号：SK2", text(row(rv, 0), R.id.tv_order_id));
        assertEquals("交易金额：30000.00", text(row(rv, 0), R.id.tv_amount));
        assertEquals("+9.00", text(row(rv, 0), R.id.tv_profit));
        assertEquals("收款", text(row(rv, 0), R.id.tv_channel));

        tab.findViewById(R.id.my_shengji).performClick();
        VipInformationActivity vip = follow(main, VipInformationActivity.class);
        View v = vip.getWindow().getDecorView();
        // 0.10% matches the 10.00 earned on 10000.00 above, and 0.03% matches the 9.00 earned on
        // 30000.00.
        assertEquals("0.10%", text(v, R.id.zhitui));
        assertEquals("0.03%", text(v, R.id.zhituixiaji));
        assertEquals("0.60%+2元", text(v, R.id.huiyuan_shoukuan));
        assertEquals("0.75%+1元", text(v, R.id.daili_huankuan));
        assertEquals("点击支付198元，成为创业合伙人", text(v, R.id.money4));
    }

    /** ShareMoney's two tabs show the profit summary and the allies. */
    @Test
    public void shareMoneyTabs() {
        User me = loggedIn("13800000001");
        User a1 = server.addUser("13800000002", "abc123", me);
        server.addUser("13800000003", "abc123", a1);
        paid(a1, "SK1", "1", "2000.00", "支付成功");
        // The extra opens ShareMoney on its profit tab; a1's paid 2000.00 gives 2.00 at the same
        // 0.10%.
        ShareMoney share = launch(ShareMoney.class,
                new Intent(app(), ShareMoney.class).putExtra("fenxiang_zhuanqian", "shouyi"));
        View s = share.getWindow().getDecorView();
        assertEquals("2.00", text(s, R.id.ketixian_shouiyi));
        // 2人 counts a1 and the user a1 invited.
        assertEquals("2人", text(s, R.id.all_people));
        assertEquals("2000.00", text(s, R.id.yiji_money));

        // Switching tabs loads the other tab's data, so settle() waits for it before its fields
        // are read.
        click(share, R.id.rel_tv_respiratoryRate2);
        settle();
        assertEquals("2人", text(s, R.id.all_people));
        assertEquals("1", text(s, R.id.erji_shouyi));
        assertEquals("0", text(s, R.id.erji_renshu));
    }

    /** Allies page by ten as the list loads more, and an empty share-profit list shows its placeholder. */
    @Test
    public void alliesPageAndEmptyRecords() {
        User me = loggedIn("13800000001");
        // Twelve allies, 13900000010 to 13900000021, added in that order.
        for (int i = 10; i < 22; i++) {
            server.addUser("139000000" + i, "abc123", me);
        }
        ShareMoneyMyMengYou allies = launch(ShareMoneyMyMengYou.class,
                new Intent(app(), ShareMoneyMyMengYou.class).putExtra("shareMoneyMengYou", 1));
        RecyclerView rv = list(allies, R.id.lisivew);
        // Pages hold ten allies and list the newest first, so row 0 is the last one added.
        assertEquals(10, rows(rv));
        assertEquals("13900000021", text(row(rv, 0), R.id.tv_mobile_phone));
        // Each pull(allies, false) asks for the next page; this one appends the remaining two,
        // leaving the oldest as row 11.
        pull(allies, false);
        assertEquals(12, rows(rv));
        assertEquals("13900000010", text(row(rv, 11), R.id.tv_mobile_phone));
        // A further page is empty: the toast 没有更多了 appears and the list keeps its 12 rows.
        pull(allies, false);
        assertEquals("没有更多了", toast());
        assertEquals(12, rows(rv));

        // With no orders under me the records list is empty and its imageview placeholder shows.
        ShareInquiryActivity records = launch(ShareInquiryActivity.class,
                new Intent(app(), ShareInquiryActivity.class).putExtra("shareMoney", 1));
        assertEquals(View.VISIBLE, records.findViewById(R.id.imageview).getVisibility());
        assertEquals(0, rows(list(records, R.id.lisivew)));
    }

    /**
     * The Robolectric application, used as the context for SPUtils and for building intents.
     */
    private static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
