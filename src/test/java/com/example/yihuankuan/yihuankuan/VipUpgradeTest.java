/*
 * Drives the upgrade screens against the test server, whose paid flag, VIP price, unused
 * activation codes and user records the tests read and set directly. A user's level goes from 0 to
 * 1 only when the server grants the upgrade. Alipay's answer comes from PayTask's static paid
 * switch. WeChat's answer is given by calling onResp on its entry activities with a built PayResp.
 * Each flow starts either on a screen opened by a hand-made Intent carrying vip_price, or reaches
 * it by clicks.
 */
package com.example.yihuankuan.yihuankuan;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.example.yihuankuan.yihuankuan.view.activity.PaySuccessActivity;
import com.example.yihuankuan.yihuankuan.view.activity.PromoteVIPActivity;
import com.example.yihuankuan.yihuankuan.view.activity.VipInformationActivity;
import com.example.yihuankuan.yihuankuan.view.activity.WXEntryActivity;
import com.example.yihuankuan.yihuankuan.view.activity.WeChatAndAlipayActivity;
import com.example.yihuankuan.yihuankuan.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.User;
import stubserver.UserApi;
import stubserver.VipApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VIP upgrade by online payment (Alipay, WeChat) or by activation code. */
public class VipUpgradeTest extends AppTestBase {

    /**
     * PayTask's switch is static and would outlive a test, so it is cleared after each one. Tests
     * that need a paid Alipay answer set it themselves.
     */
    @After
    public void alipayUnpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void alipayUpgradeUnpaidThenPaid() {
        // u is the server's own record, so its level shows whether the upgrade was granted.
        User u = loggedIn("13800000021");
        String price = server.area(UserApi.class).vipPrice;
        VipInformationActivity info = launch(VipInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipInformationActivity.class).putExtra("vip_price", price));
        // money4 opens a choice, and picking online upgrade leads to the upgrade screen, which
        // shows the passed price after a ￥ sign.
        click(info, R.id.money4);
        confirm("在线升级");
        PromoteVIPActivity promote = follow(info, PromoteVIPActivity.class);
        assertEquals("￥" + price, text(promote, R.id.money));
        // Online mode hides the activation-code section, linear_two, which the code test expects
        // to be visible.
        assertEquals(View.GONE, promote.findViewById(R.id.linear_two).getVisibility());
        click(promote, R.id.bt_zhifu_one);
        WeChatAndAlipayActivity pay = follow(promote, WeChatAndAlipayActivity.class);
        click(pay, R.id.ll_alipay);

        // First try: neither the server nor Alipay counts the payment. The upgrade request is
        // still made, but the answer is a not-completed toast, nothing opens and the level stays
        // 0.
        click(pay, R.id.bt_zhifu_one);
        waitForCall("/vip/upgrade_vip");
        assertEquals("支付未完成", toast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(0, u.level);

        // Both sides are switched to paid. A second click on the same screen then opens the
        // success screen, closes the payment screen and raises the level to 1.
        server.setPaid(true);
        PayTask.setPaidForTest(true);
        click(pay, R.id.bt_zhifu_one);
        nextStarted(pay, PaySuccessActivity.class);
        assertTrue(pay.isFinishing());
        assertEquals(1, u.level);
    }

    @Test
    public void alipayFailureStaysOnThePaymentScreen() {
        loggedIn("13800000022");
        // The server counts the payment while Alipay's switch stays off from the reset. The
        // expected answer is a failure toast, with the screen left open.
        server.setPaid(true);
        WeChatAndAlipayActivity pay = launch(WeChatAndAlipayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeChatAndAlipayActivity.class).putExtra("vip_price", "198"));
        click(pay, R.id.ll_alipay);
        click(pay, R.id.bt_zhifu_one);
        waitFor("Alipay's answer", () -> "支付失败".equals(toast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void upgradeByActivationCode() {
        User u = loggedIn("13800000023");
        PromoteVIPActivity promote = launch(PromoteVIPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PromoteVIPActivity.class)
                        .putExtra("jihuofangshi", "jihuoma").putExtra("vip_price", "198"));
        assertEquals(View.VISIBLE, promote.findViewById(R.id.linear_two).getVisibility());
        assertEquals(View.GONE, promote.findViewById(R.id.linear_one).getVisibility());
        server.setPaid(true);
        // Each click is followed by settle, so the toast checked is the answer to that click. An
        // empty field asks for a code, and an unknown code is called invalid or used, with the
        // level left at 0.
        click(promote, R.id.bt_zhifu_two);
        settle();
        assertEquals("请输入激活码", toast());
        type(promote, R.id.jihuoma, "VIP0000000");
        click(promote, R.id.bt_zhifu_two);
        settle();
        assertEquals("激活码无效或已使用", toast());
        assertEquals(0, u.level);

        // Any code from the server's unused set works. After success it is removed from the set,
        // so each code works only once.
        String code = server.area(VipApi.class).codes.iterator().next();
        type(promote, R.id.jihuoma, code);
        click(promote, R.id.bt_zhifu_two);
        nextStarted(promote, PaySuccessActivity.class);
        assertEquals(1, u.level);
        assertFalse(server.area(VipApi.class).codes.contains(code));
    }

    @Test
    public void weChatAnswers() {
        User u = loggedIn("13800000024");
        WXPayEntryActivity failed = launch(WXPayEntryActivity.class);
        // Just opening the WeChat answer screen shows the not-completed toast before any response
        // arrives.
        assertEquals("支付未完成", toast());
        // errCode -1 is a failure and -2 a cancel. Both close the screen without opening another,
        // and neither changes the level.
        failed.onResp(resp(-1));
        assertEquals("微信支付失败", toast());
        assertEquals("微信支付失败", text(failed, R.id.tv_result));
        assertTrue(failed.isFinishing());
        assertNull(shadowOf(failed).getNextStartedActivity());

        WXPayEntryActivity cancelled = launch(WXPayEntryActivity.class);
        cancelled.onResp(resp(-2));
        assertEquals("微信支付取消", toast());
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        assertEquals(0, u.level);

        server.setPaid(true);
        WeChatAndAlipayActivity pay = launch(WeChatAndAlipayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeChatAndAlipayActivity.class).putExtra("vip_price", "198"));
        // With no Alipay click, the button pays by WeChat. The level is already 1 once the upgrade
        // call is made, before the WeChat answer with errCode 0 opens the success screen.
        click(pay, R.id.bt_zhifu_one);
        waitForCall("/vip/upgrade_vip");
        assertEquals(1, u.level);
        WXPayEntryActivity paid = launch(WXPayEntryActivity.class);
        paid.onResp(resp(0));
        assertEquals("微信支付成功", toast());
        nextStarted(paid, PaySuccessActivity.class);

        // WXEntryActivity answers a cancelled send (-2) with its own toast and closes.
        WXEntryActivity entry = launch(WXEntryActivity.class);
        entry.onResp(resp(-2));
        assertEquals("发送取消", toast());
        assertTrue(entry.isFinishing());
    }

    /**
     * Only errCode is set; the other PayResp fields keep their defaults.
     */
    private static PayResp resp(int errCode) {
        PayResp r = new PayResp();
        r.errCode = errCode;
        return r;
    }
}
