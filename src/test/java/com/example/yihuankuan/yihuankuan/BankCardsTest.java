/*
 * Drives the bank-card screens end to end under Robolectric against the stub server, checking both
 * what the screens show and what the server's User record holds afterwards. Each test starts from
 * a verified user built by verified(). Cards enter either through the add screen, filled by
 * fillCard and pick, or directly through BankApi.addCard when only later screens matter. Steps
 * that wait for a request (waitForCall, waitFor) must come before the toast or record they produce
 * is read.
 */
package com.example.yihuankuan.yihuankuan;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.example.yihuankuan.yihuankuan.view.activity.AddIdCardActivity;
import com.example.yihuankuan.yihuankuan.view.activity.BindBlankActivity;
import com.example.yihuankuan.yihuankuan.view.activity.CompleteInformationActivity;
import com.example.yihuankuan.yihuankuan.view.activity.HuanKuanActivity;
import com.example.yihuankuan.yihuankuan.view.activity.JieChuActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MainActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MyCardDetailsActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MyIdCardActivity;
import com.example.yihuankuan.yihuankuan.view.activity.XiuGaiCVVActivity;
import com.example.yihuankuan.yihuankuan.view.fragment.HuanKuanFragment;
import com.example.yihuankuan.yihuankuan.view.fragment.TwoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import stubserver.BankApi;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bank cards added, listed, edited, completed, picked and unbound through the app's screens. */
public class BankCardsTest extends AppTestBase {
    /**
     * Each test reads the last four digits of CARD_A back as "7890". The first test expects CARD_A
     * and CARD_B to list as the first and second rows, in the order they were added.
     */
    private static final String CARD_A = "6258021234567890", CARD_B = "4367421234561234";

    @Test
    public void addTwoListEditOneUnbindOther() {
        User u = verified("13800000011");
        MainActivity main = launch(MainActivity.class);
        for (String number : new String[]{CARD_A, CARD_B}) {
            // Runs before every add so the next click on the main screen starts from a settled
            // state; the loop adds CARD_A and then CARD_B through the same add screen.
            drain(main);
            click(main, R.id.tv_ianjia);
            AddIdCardActivity add = follow(main, AddIdCardActivity.class);
            fillCard(add, number);
            click(add, R.id.bt_bangding);
            waitForCall("/bank/addbank");
            assertEquals("添加成功", toast());
            // On success the add screen finishes itself; the refusal test checks the opposite with
            // assertFalse.
            assertTrue(add.isFinishing());
        }
        // Counts the cards on the stub server's record, not on screen, so it proves both adds
        // reached the server.
        assertEquals(2, u.cards.size());

        // The cards tab lists them when it is shown again.
        tab(main, 0);
        // Moving to tab 0 and back is what makes the cards tab count as shown again, so the list
        // below reflects both new cards.
        tab(main, 1);
        ListView tabList = (ListView) fragment(main, TwoFragment.class).getView().findViewById(R.id.list_view);
        assertEquals(2, tabList.getAdapter().getCount());
        // Asks the adapter for the row view directly, so the check does not depend on the ListView
        // having laid out its children.
        View first = tabList.getAdapter().getView(0, null, tabList);
        assertEquals("招商银行", text(first, R.id.siple_tv1));
        assertEquals("信用卡", text(first, R.id.siple_tv2));
        assertEquals("7890", text(first, R.id.siple_tv3));
        assertEquals("建设银行", text(tabList.getAdapter().getView(1, null, tabList), R.id.siple_tv1));

        // Details of card A, then its days and expiry changed.
        MyIdCardActivity mine = launch(MyIdCardActivity.class);
        row(mine, R.id.listview, 0).findViewById(R.id.guanli).performClick();
        MyCardDetailsActivity details = follow(mine, MyCardDetailsActivity.class);
        assertEquals("招商银行", text(details, R.id.bank_name));
        // "23" is the repayment day that fillCard sets with wheel position 22; the "5" read on the
        // edit screen comes from bill-day position 4.
        assertEquals("23", text(details, R.id.tv_huankuanri));
        click(details, R.id.tv_out);
        XiuGaiCVVActivity edit = follow(details, XiuGaiCVVActivity.class);
        assertEquals("5", text(edit, R.id.tv_zhangdanri));
        assertEquals("0326", text(edit, R.id.tv_youxianqi));
        // The new values are bill day 8, repayment day 26 and expiry "0930". The server stores
        // them as strings, which is why the checks below compare "8" and "26".
        type(edit, R.id.tv_zhangdanri, "8");
        type(edit, R.id.tv_huankuanri, "26");
        type(edit, R.id.tv_youxianqi, "0930");
        click(edit, R.id.bt_post_tixian);
        // Saving goes through a confirmation dialog; /bank/modifybank is posted only after "确定" is
        // pressed.
        confirm("确定");
        waitForCall("/bank/modifybank");
        assertEquals("修改成功", toast());
        nextStarted(edit, MyIdCardActivity.class);
        // Index 0 is CARD_A because the server keeps cards in the order they were added.
        Map<String, Object> a = u.cards.get(0);
        assertEquals("8", a.get("bank_card_bill_date"));
        assertEquals("26", a.get("bank_card_repayment_date"));
        assertEquals("0930", a.get("bank_card_expire"));

        // Card B unbound from the card list reached from the account tab.
        BindBlankActivity bind = launch(BindBlankActivity.class);
        ListView bindList = (ListView) bind.findViewById(R.id.list_view);
        // The screen's own list field is checked first, so the click at position 1 is known to
        // target CARD_B.
        assertEquals(CARD_B, bind.list.get(1).get("bank_card_number"));
        bindList.performItemClick(bindList.getChildAt(1), 1, 1);
        // The row click opens a two-button dialog, and its right-hand button confirms the unbind.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_common_dialog_double_right).performClick();
        waitForCall("/bank/relievebank");
        assertEquals("解绑成功", toast());
        assertEquals(1, u.cards.size());
        assertEquals(CARD_A, u.cards.get(0).get("bank_card_number"));
        // The open list drops the row without a relaunch, so the screen refreshes its adapter
        // after a successful unbind.
        assertEquals(1, bindList.getAdapter().getCount());
    }

    @Test
    public void refusalsAndChecksBeforePosting() {
        User u = verified("13800000012");
        // CARD_A is already bound with bill day 5 and repayment day 23, so adding it again later
        // is a duplicate the server must refuse.
        BankApi.addCard(u, CARD_A, 5, 23);
        AddIdCardActivity add = launch(AddIdCardActivity.class);
        click(add, R.id.bt_bangding);
        // With an empty number the add screen refuses locally; the toast comes without any
        // request.
        assertEquals("银行卡号为空", toast());

        // Typing a number triggers the /bank/getbankinfo lookup. This number's bank is
        // unsupported, so the reply produces a toast, and pressing bind afterwards is refused for
        // lack of bank details.
        type(add, R.id.et_bank_number, "6011000000000004");
        waitForCall("/bank/getbankinfo");
        assertEquals("暂不支持该银行卡，请更换其他银行卡", toast());
        click(add, R.id.bt_bangding);
        assertEquals("该卡信息暂未录入，请联系客服为您解决", toast());

        fillCard(add, CARD_A);
        type(add, R.id.et_cvv2, "");
        click(add, R.id.bt_bangding);
        assertEquals("请输入正确的信息", toast());
        // Proves the client-side checks so far stopped before any add request was posted.
        assertFalse(server.calls.contains("POST /bank/addbank"));

        // A card already bound is refused by the server.
        type(add, R.id.et_cvv2, "123");
        click(add, R.id.bt_bangding);
        waitForCall("/bank/addbank");
        assertEquals("该银行卡已绑定", toast());
        // After a server refusal the add screen stays open, and the server still holds just the
        // one card.
        assertFalse(add.isFinishing());
        assertEquals(1, u.cards.size());

        // The edit screen stops at an empty expiry; unbinding a card not held is refused.
        XiuGaiCVVActivity edit = launch(XiuGaiCVVActivity.class, new Intent(add, XiuGaiCVVActivity.class)
                .putExtra("bank_card_number", CARD_A).putExtra("bank_card_cvv", "123")
                .putExtra("bank_card_bill_date", 5).putExtra("bank_card_repayment_date", 23));
        click(edit, R.id.bt_post_tixian);
        confirm("确定");
        assertEquals("有效期为空", toast());
        // CARD_B was never added for this user, so the server answers the unbind with "not found"
        // and the screen stays open.
        JieChuActivity unbind = launch(JieChuActivity.class, new Intent(add, JieChuActivity.class)
                .putExtra("bank_card_name", "建设银行").putExtra("bank_card_number_all", CARD_B)
                .putExtra("bank_card_number", "1234").putExtra("bank_card_type", "信用卡").putExtra("color", "red"));
        click(unbind, R.id.ll_login_out);
        waitForCall("/bank/relievebank");
        assertEquals("未找到该银行卡", toast());
        assertFalse(unbind.isFinishing());
        assertFalse(server.calls.contains("POST /bank/modifybank"));
    }

    @Test
    public void incompleteCardIsCompletedThenPicked() throws Exception {
        User u = verified("13800000013");
        // Bill and repayment days of 0 mark CARD_A as incomplete. Row 0's click therefore shows a
        // toast and routes to the completion screen instead of repayment.
        BankApi.addCard(u, CARD_A, 0, 0);
        BankApi.addCard(u, CARD_B, 10, 28);
        MyIdCardActivity mine = launch(MyIdCardActivity.class);
        row(mine, R.id.listview, 0).findViewById(R.id.simple_adapter).performClick();
        assertEquals("您还没有完善信用卡信息，请先完善信用卡信息！", toast());
        CompleteInformationActivity complete = follow(mine, CompleteInformationActivity.class);
        assertEquals(CARD_A, text(complete, R.id.bank_number));
        click(complete, R.id.bt_register);
        // Submitting with every field empty is refused locally before any request.
        assertEquals("请输入正确的信息", toast());
        type(complete, R.id.et_cvv, "456");
        type(complete, R.id.et_youxiaoqi, "1128");
        type(complete, R.id.et_zhangdanri, "3");
        type(complete, R.id.et_huankuanri, "21");
        click(complete, R.id.bt_register);
        waitForCall("/bank/modifybank");
        // Advances the main looper's clock by one second so that tasks posted with a delay run
        // before the toast and the finishing are checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("修改成功", toast());
        assertTrue(complete.isFinishing());
        assertEquals("21", u.cards.get(0).get("bank_card_repayment_date"));
        assertEquals("456", u.cards.get(0).get("bank_card_cvv"));

        // The completed card now opens repayment, where the card selector picks card B.
        MyIdCardActivity again = launch(MyIdCardActivity.class);
        row(again, R.id.listview, 0).findViewById(R.id.simple_adapter).performClick();
        HuanKuanActivity repay = follow(again, HuanKuanActivity.class);
        click(repay, R.id.rel_tv_respiratoryRate2);
        settle();
        // Opening the selector fetches /bank/mybank; its dialog's RecyclerView then holds both
        // cards, with CARD_B at adapter position 1.
        slowClick(repay, R.id.selector_card);
        waitForCall("/bank/mybank");
        RecyclerView cards = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recy);
        assertEquals(2, cards.getAdapter().getItemCount());
        RecyclerView.ViewHolder b = cards.findViewHolderForAdapterPosition(1);
        b.itemView.findViewById(R.id.ll_card).performClick();
        idle();
        View form = fragment(repay, HuanKuanFragment.class).getView();
        assertEquals("建设银行", text(form, R.id.bank_name));
        // Picking CARD_B fills the form with its bank and its repayment day, 28, as set by
        // addCard.
        assertEquals("28", text(form, R.id.tv_huankuanri));
    }

    /**
     * Builds on the base class's logged-in user and marks the stub record as verified with a name
     * set, which every test here starts from.
     */
    private User verified(String phone) {
        User u = loggedIn(phone);
        u.auth = User.AUTH_OK;
        u.name = "张三";
        return u;
    }

    /** Types the number, waits for its bank, and fills CVV, expiry 03/2026, days 5 and 23 and phone. */
    private void fillCard(AddIdCardActivity add, String number) {
        // The bank name field fills only after the getbankinfo reply, so waitFor polls until it is
        // non-empty before the remaining fields are set.
        type(add, R.id.et_bank_number, number);
        waitFor("the card's bank", () -> !text(add, R.id.et_bank_name).isEmpty());
        settle();
        type(add, R.id.et_cvv2, "123");
        // Wheel positions are zero-based. The expiry wheels at 2 and 7 give 03/2026, read back as
        // "0326"; bill-day position 4 gives day 5; repayment-day position 22 gives day 23.
        pick(add, R.id.et_youxiaoqi, 2, 7);
        pick(add, R.id.et_zhangdanri, 4);
        pick(add, R.id.et_huankuanri, 22);
        type(add, R.id.et_mobile_phone, "13800000019");
    }

    /** Opens the field's date picker, turns its wheels to the given positions and confirms. */
    private void pick(Activity a, int field, int... positions) {
        // Opening the field's picker must come first, because the varargs overload turns the
        // wheels of whatever picker is showing.
        click(a, field);
        pick(positions);
    }
}
