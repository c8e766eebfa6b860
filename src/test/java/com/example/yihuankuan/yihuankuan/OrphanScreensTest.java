/*
 * Opens screens and fragments that no other screen starts, giving each the intent extras or
 * signed-in user its code reads, and checks what they show and do. Card data is put on the stub
 * server's user through card(). RiLiActivity's marked days are checked through the calendar's own
 * decorators.
 */
package com.example.yihuankuan.yihuankuan;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.yihuankuan.yihuankuan.view.activity.AddActivity;
import com.example.yihuankuan.yihuankuan.view.activity.AddIdCardActivity;
import com.example.yihuankuan.yihuankuan.view.activity.JieChuActivity;
import com.example.yihuankuan.yihuankuan.view.activity.Main2Activity;
import com.example.yihuankuan.yihuankuan.view.activity.RiLiActivity;
import com.example.yihuankuan.yihuankuan.view.activity.ShareMoney;
import com.example.yihuankuan.yihuankuan.view.fragment.MainFragment;
import com.example.yihuankuan.yihuankuan.view.fragment.ShareMoneyFragmentTwo;
import com.example.yihuankuan.yihuankuan.view.fragment.VipFragment;
import com.example.yihuankuan.yihuankuan.weight.EventDecorator;
import com.example.yihuankuan.yihuankuan.weight.EventDecoratorTwo;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.map;

/** The screens that nothing in the app opens, each opened with the extras its code reads. */
public class OrphanScreensTest extends AppTestBase {

    @Test
    public void addActivityTabsListCardsAndOpenAdding() {
        User u = loggedIn("13800000031");
        // The list shows only the bank name and last four digits, so the dates in card() are set
        // to "0".
        u.cards.add(card("中国工商银行", "6222020200112233445"));
        AddActivity add = launch(AddActivity.class);
        ListView cards = (ListView) add.findViewById(R.id.list_view);
        // The row is the bank name, two spaces, then 尾号 and the last four digits of
        // 6222020200112233445.
        assertEquals("中国工商银行  尾号3445", cards.getAdapter().getItem(0));

        // This tab changes which indicator view shows, and its add button opens AddIdCardActivity.
        click(add, R.id.rel_tv_respiratoryRate2);
        assertEquals(View.VISIBLE, add.findViewById(R.id.respiratoryRate_view3).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.respiratoryRate_view).getVisibility());
        click(add, R.id.bt_tianjia);
        nextStarted(add, AddIdCardActivity.class);

        // Going back to the first tab reloads the list, which still holds the one card.
        click(add, R.id.rel_tv_respiratoryRate);
        settle();
        assertEquals(1, ((ListView) add.findViewById(R.id.list_view)).getCount());
    }

    @Test
    public void main2AndVipFragmentShowTheirText() {
        Main2Activity main2 = launch(Main2Activity.class);
        assertNotNull(withText(main2.getWindow().getDecorView(), "欢迎使用"));
        // The returned activity hosts the fragment, so its view is in that window.
        FragmentActivity host = host(new VipFragment());
        assertNotNull(withText(host.getWindow().getDecorView(), "会员专区"));
    }

    @Test
    public void mainFragmentMenuSwitchesPages() {
        loggedIn("13800000032");
        MainFragment main = new MainFragment();
        host(main);
        // The menu and pager are read straight from the fragment's fields.
        ViewGroup menu = main.bottomSelectMenuBar;
        assertEquals(4, menu.getChildCount());
        assertEquals("我的", text(menu.getChildAt(3), R.id.text));
        assertEquals(4, main.mViewPager.getAdapter().getCount());

        // Tapping the fourth item shows the fourth page and moves the selected state to that item
        // alone.
        menu.getChildAt(3).performClick();
        settle();
        assertEquals(3, main.mViewPager.getCurrentItem());
        assertTrue(menu.getChildAt(3).isSelected());
        assertFalse(menu.getChildAt(0).isSelected());
        menu.getChildAt(1).performClick();
        settle();
        assertEquals(1, main.mViewPager.getCurrentItem());
        assertTrue(menu.getChildAt(1).isSelected());
        assertFalse(menu.getChildAt(3).isSelected());
    }

    @Test
    public void jieChuUnbindsTheCard() {
        User u = loggedIn("13800000033");
        u.cards.add(card("招商银行", "6225880137654321"));
        // list_location is the card's place in the caller's list, and it comes back unchanged as
        // delete_location.
        JieChuActivity jieChu = launch(JieChuActivity.class, new Intent(RuntimeEnvironment.getApplication(), JieChuActivity.class)
                .putExtra("bank_card_name", "招商银行").putExtra("bank_card_number_all", "6225880137654321")
                .putExtra("bank_card_number", "**** **** **** 4321").putExtra("bank_card_type", "借记卡")
                .putExtra("color", "blue").putExtra("list_location", 2));
        View v = jieChu.getWindow().getDecorView();
        assertEquals("招商银行", text(v, R.id.siple_tv1));
        assertEquals("**** **** **** 4321", text(v, R.id.siple_tv2));

        // Unbinding removes the card from the server's user, shows a toast, and finishes the
        // screen with a result.
        click(jieChu, R.id.ll_login_out);
        settle();
        assertEquals("解绑成功", toast());
        assertTrue(u.cards.isEmpty());
        assertTrue(jieChu.isFinishing());
        assertEquals(2, shadowOf(jieChu).getResultIntent().getIntExtra("delete_location", -1));
    }

    @Test
    public void riLiMarksTheDaysItIsGiven() {
        RiLiActivity riLi = launch(RiLiActivity.class, new Intent(RuntimeEnvironment.getApplication(), RiLiActivity.class)
                .putExtra("riqi", 3).putExtra("riqi2", 5));
        MaterialCalendarView calendar = (MaterialCalendarView) riLi.findViewById(R.id.calendarView);
        // The decorator list is a private field of MaterialCalendarView, read by reflection; it
        // fills in after launch, so the test waits until it holds four.
        List<DayViewDecorator> decorators = ReflectionHelpers.getField(calendar, "dayViewDecorators");
        waitFor("the marked days", () -> decorators.size() == 4);
        // EventDecorator must mark the day 5 days ahead (riqi2) and not today; EventDecoratorTwo
        // must mark the day 3 days ahead (riqi) and not the day 5 days ahead.
        for (DayViewDecorator d : decorators) {
            if (d instanceof EventDecorator) {
                assertTrue(d.shouldDecorate(inDays(5)));
                assertFalse(d.shouldDecorate(inDays(0)));
            } else if (d instanceof EventDecoratorTwo) {
                assertTrue(d.shouldDecorate(inDays(3)));
                assertFalse(d.shouldDecorate(inDays(5)));
            }
        }
    }

    @Test
    public void shareMoneyOpensOnTheAlliesTab() {
        loggedIn("13800000034");
        ShareMoney share = launch(ShareMoney.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareMoney.class).putExtra("fenxiang_zhuanqian", "mengyou"));
        Fragment shown = share.getSupportFragmentManager().findFragmentById(R.id.id_viewpager);
        assertTrue(shown instanceof ShareMoneyFragmentTwo);
        assertEquals(View.VISIBLE, share.findViewById(R.id.click).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.click2).getVisibility());
    }

    /**
     * Builds a card record with the keys the stub server keeps in User.cards.
     */
    private static Map<String, Object> card(String bank, String number) {
        return map("bank_card_name", bank, "bank_card_number", number, "bank_card_type", 1,
                "bank_card_bill_date", "0", "bank_card_repayment_date", "0");
    }

    /**
     * Today shifted by the given number of days, as a CalendarDay for the decorators; inDays(0) is
     * today.
     */
    private static CalendarDay inDays(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return CalendarDay.from(c);
    }
}
