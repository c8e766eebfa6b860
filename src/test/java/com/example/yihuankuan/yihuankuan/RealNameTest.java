package com.example.yihuankuan.yihuankuan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.view.activity.JpushMessageActivity;
import com.example.yihuankuan.yihuankuan.view.activity.JpushMessageTwoActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MainActivity;
import com.example.yihuankuan.yihuankuan.view.activity.ShiMingRenZheng;
import com.example.yihuankuan.yihuankuan.view.activity.ZhiChiBlankActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import stubserver.StubServer;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: real-name verification from the account tab, its refusal with the reason, the form's checks. */
public class RealNameTest extends AppTestBase {
    private static final String ID = "11010519491231002X", CARD = "6222021234567890123";

    @Test
    public void verificationPassesFromAccountTab() {
        User u = loggedIn("13800000001");
        MainActivity main = accountTab();
        click(main, R.id.shiming);
        ShiMingRenZheng form = follow(main, ShiMingRenZheng.class);
        fill(form, "张三", ID, CARD);
        takePhotos(form);
        click(form, R.id.bt_post);
        waitForCall("/bank/authentication");
        assertEquals("实名认证成功", toast());
        assertTrue(form.isFinishing());
        assertEquals(User.AUTH_OK, u.auth);
        assertEquals("张三", u.name);
        Map<String, Object> card = u.cards.get(0);
        assertEquals(CARD, card.get("bank_card_number"));
        assertEquals("工商银行", card.get("bank_card_name"));
        assertEquals(1, card.get("bank_card_type"));

        drain(main);
        click(main, R.id.shiming);
        JpushMessageActivity result = follow(main, JpushMessageActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.re_shiming1).getVisibility());
    }

    @Test
    public void refusalShowsReasonAndLeadsBack() {
        User u = loggedIn("13800000002");
        MainActivity main = accountTab();
        click(main, R.id.shiming);
        ShiMingRenZheng form = follow(main, ShiMingRenZheng.class);
        fill(form, "张三", "110101199003074515", CARD);
        takePhotos(form);
        click(form, R.id.bt_post);
        waitForCall("/bank/authentication");
        assertEquals("实名认证失败：身份证号码有误，请核对后重新提交", toast());
        assertFalse(form.isFinishing());
        assertEquals(User.AUTH_REFUSED, u.auth);
        assertTrue(u.cards.isEmpty());

        // The account tab sees status 10 and opens the refusal notice, which fetches the reason.
        drain(main);
        click(main, R.id.shiming);
        JpushMessageTwoActivity notice = follow(main, JpushMessageTwoActivity.class);
        waitForCall("/index/get_reason");
        assertEquals(View.VISIBLE, notice.findViewById(R.id.re_shiming2).getVisibility());
        assertEquals("身份证号码有误，请核对后重新提交", text(notice.getWindow().getDecorView(), R.id.textview2));
        click(notice, R.id.ll_login_out1);
        nextStarted(notice, ShiMingRenZheng.class);

        // A pushed refusal opens the other notice screen with the same reason.
        JpushMessageActivity pushed = launch(JpushMessageActivity.class,
                new Intent(main, JpushMessageActivity.class).putExtra("message_result", "实名认证失败"));
        assertEquals("身份证号码有误，请核对后重新提交", text(pushed.getWindow().getDecorView(), R.id.textview2));
    }

    @Test
    public void formChecksBeforePosting() {
        User u = loggedIn("13800000003");
        ShiMingRenZheng form = launch(ShiMingRenZheng.class);
        click(form, R.id.bt_post);
        assertEquals("请填写姓名和身份证号", toast());
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_id_card, ID);
        click(form, R.id.bt_post);
        assertEquals("你的银行卡号为空", toast());

        type(form, R.id.bank_card_number, "9999991234567890");
        waitForCall("/bank/getbankinfo");
        assertEquals("暂不支持该银行卡，请更换其他银行卡", toast());
        click(form, R.id.bt_post);
        assertEquals("该卡信息暂未录入，请联系客服为您解决", toast());

        fill(form, "张三", ID, CARD);
        click(form, R.id.bt_post);
        assertEquals("相片不能为空", toast());
        assertFalse(server.calls.contains("POST /bank/authentication"));
        assertEquals(User.AUTH_NONE, u.auth);

        // Every bank the card look-up knows is on the supported-bank list.
        ZhiChiBlankActivity banks = launch(ZhiChiBlankActivity.class);
        StringBuilder shown = new StringBuilder();
        ViewGroup list = (ViewGroup) banks.findViewById(R.id.ll_zhichi);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            shown.append(((TextView) row.getChildAt(1)).getText()).append(' ');
        }
        StubServer.data("bank").getAsJsonArray("bins").forEach(b ->
                assertTrue(shown.toString().contains(b.getAsJsonObject().get("bankname").getAsString())));
    }

    private MainActivity accountTab() {
        MainActivity main = launch(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.main_bottom_switcher)).getChildAt(3).performClick();
        settle();
        drain(main);
        return main;
    }

    /** Drops the activities started so far (the tabs' own, the camera), so follow() sees the next. */
    private void drain(Activity a) {
        while (shadowOf(a).getNextStartedActivity() != null) {
            shadowOf(a).getNextStartedActivityForResult();
        }
    }

    private void fill(ShiMingRenZheng form, String name, String id, String card) {
        type(form, R.id.et_name, name);
        type(form, R.id.et_id_card, id);
        type(form, R.id.bank_card_number, card);
        type(form, R.id.bank_card_phone, "13800000009");
        waitFor("the card's bank", () -> !text(form.getWindow().getDecorView(), R.id.bank_card_name).isEmpty());
        settle();
    }

    /** Each photo view asks the camera for a picture; the camera hands back a bitmap in "data". */
    private void takePhotos(Activity form) {
        for (int id : new int[]{R.id.card_facade, R.id.card_identity, R.id.shouchi_zhengmian, R.id.bank_card_front}) {
            click(form, id);
            ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
            Bitmap photo = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.rgb(200, 180, 120));
            shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        }
    }
}
