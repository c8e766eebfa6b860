/*
 * Runs the home tab, OneFragment inside MainActivity, against the stub server: the notice screen
 * and repayment reminder at start, the banner and its links, the shortcuts, the news list, and how
 * replies are handled once the tab or the login is gone. A @Before step resets OneFragment's
 * static flag by reflection, so every test sees the start-up notice and reminder. Tests set the
 * stub user's fields before main launches MainActivity with the notice as an extra; open taps a
 * view of the current home view and returns the screen it started.
 */
package com.example.yihuankuan.yihuankuan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.GatherMoneyActivity;
import com.example.yihuankuan.yihuankuan.view.activity.GongGaoActivity;
import com.example.yihuankuan.yihuankuan.view.activity.JieDaiActivity;
import com.example.yihuankuan.yihuankuan.view.activity.LoginActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MainActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MessageActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MessageDeatil;
import com.example.yihuankuan.yihuankuan.view.activity.MyIdCardActivity;
import com.example.yihuankuan.yihuankuan.view.activity.PaySuccessActivity;
import com.example.yihuankuan.yihuankuan.view.activity.ShareSDKImageActivity;
import com.example.yihuankuan.yihuankuan.view.activity.ShenKaActivity;
import com.example.yihuankuan.yihuankuan.view.activity.ShiYongShuoMing;
import com.example.yihuankuan.yihuankuan.view.activity.VipInformationActivity;
import com.example.yihuankuan.yihuankuan.view.activity.YongKaPinCe;
import com.example.yihuankuan.yihuankuan.view.activity.ZhangDanMingXi;
import com.example.yihuankuan.yihuankuan.view.fragment.OneFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;

import cn.bingoogolapple.bgabanner.BGABanner;
import stubserver.BankApi;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: notice, repayment-day reminder, banner, shortcuts, news articles. */
public class HomeTest extends AppTestBase {

    /** The notice and reminder show once a process; each test starts as a fresh process. */
    @Before
    public void freshProcess() throws Exception {
        // flag is static, so setting it with a null target changes it for the whole class; true is
        // the value the start-up notice and reminder need to show.
        Field f = OneFragment.class.getDeclaredField("flag");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    private MainActivity main(User u) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The notice is read from the stub when this runs, so systemNotification must be set
        // before calling main.
        i.putExtra("gongGao", server.index().systemNotification);
        MainActivity main = launch(MainActivity.class, i);
        tab(main, 0);
        return main;
    }

    private static View home(MainActivity main) {
        // The fragment's current view is looked up on each call, so it stays correct after the
        // view is rebuilt.
        return fragment(main, OneFragment.class).getView();
    }

    private Intent open(MainActivity main, int id, Class<?> screen) {
        home(main).findViewById(id).performClick();
        settle();
        return nextStarted(main, screen);
    }

    /** At the start: the notice, the cards due soon, the banner with its links. */
    @Test
    public void noticeReminderAndBanner() {
        User u = loggedIn("13800000001");
        // Due two days ahead, so the reminder says 还剩2天; the card due in 20 days stays out of it.
        int day = LocalDate.now().plusDays(2).getDayOfMonth();
        BankApi.addCard(u, "6258021234567890", 1, day);
        BankApi.addCard(u, "4367421234561234", 1, LocalDate.now().plusDays(20).getDayOfMonth());
        server.index().systemNotification = "3月10日凌晨通道维护";
        MainActivity main = main(u);

        // The notice opens its own screen at start, and its content ends with the text passed in.
        GongGaoActivity notice = follow(main, GongGaoActivity.class);
        assertTrue(text(notice, R.id.gonggao_content).endsWith("3月10日凌晨通道维护"));
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder.isShowing());
        ViewGroup rows = (ViewGroup) reminder.findViewById(R.id.dhy_list);
        // Only the card due soon makes a row, named by its last four digits, 7890.
        assertEquals(1, rows.getChildCount());
        assertTrue(text(rows.getChildAt(0), R.id.dhy_name).endsWith("尾号7890"));
        assertEquals("每月" + day + "日还款，还剩2天", text(rows.getChildAt(0), R.id.dhy_day));

        BGABanner banner = (BGABanner) home(main).findViewById(R.id.banner_guide_content);
        assertEquals(2, banner.getItemCount());
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // The first banner page has no link, so tapping it starts nothing.
        pages.getChildAt(0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // Switching without animation makes page 1 current; its tap opens a view intent for the
        // stub's /pc/onlineCard.
        pages.setCurrentItem(1, false);
        pages.getChildAt(1).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(server.url() + "/pc/onlineCard", link.getDataString());

        // A new view of the same tab (as a pager's detach and attach make) shows each banner once.
        OneFragment f = fragment(main, OneFragment.class);
        main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        // The count stays 2 after the reattach, rather than the first load's items plus the
        // second's.
        settle();
        assertEquals(2, ((BGABanner) home(main).findViewById(R.id.banner_guide_content)).getItemCount());
    }

    /** Once the tab is gone its location listener goes too, and replies (login valid or expired) show and open nothing. */
    @Test
    public void repliesAfterLeaving() {
        User u = loggedIn("13800000001");
        u.auth = User.AUTH_OK;
        BankApi.addCard(u, "6258021234567890", 1, LocalDate.now().plusDays(2).getDayOfMonth());
        for (boolean expired : new boolean[]{false, true}) {
            if (expired) {
                // On the second round the stub forgets the saved token, so the same tap meets an
                // expired login.
                server.forget(SPUtils.getString(RuntimeEnvironment.getApplication(), Tools.token, ""));
            }
            // A bare FragmentActivity hosts a new OneFragment, so only the fragment's own handling
            // of late replies is tested.
            FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            OneFragment f = new OneFragment();
            a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            // The tap sends its request, and the fragment is removed before settle lets the reply
            // be handled.
            f.getView().findViewById(R.id.rl_guanjia).performClick();
            a.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
            settle();
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(shadowOf(a).getNextStartedActivity());
            LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
            // No location listener remains registered with the location manager after removal.
            assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        }
    }

    /** Each shortcut opens its screen with what it needs. */
    @Test
    public void shortcutsOpenTheirScreens() {
        User u = loggedIn("13800000001");
        u.auth = User.AUTH_OK;
        MainActivity main = main(u);

        // Each open returns the started intent, which is then launched to check what that screen
        // shows or loads.
        ShiYongShuoMing help = launch(ShiYongShuoMing.class, open(main, R.id.rl_shuoming, ShiYongShuoMing.class));
        assertTrue(text(help, R.id.textview).contains("绑定信用卡与储蓄卡"));
        ShenKaActivity card = launch(ShenKaActivity.class, open(main, R.id.rl_shenka, ShenKaActivity.class));
        assertEquals(server.url() + "/pc/onlineCard",
                shadowOf((WebView) card.findViewById(R.id.web_view)).getLastLoadedUrl());
        JieDaiActivity loan = launch(JieDaiActivity.class, open(main, R.id.rl_iv_daikuan, JieDaiActivity.class));
        assertEquals(server.url() + "/pc/loanApplication",
                shadowOf((WebView) loan.findViewById(R.id.web_view)).getLastLoadedUrl());
        launch(YongKaPinCe.class, open(main, R.id.rl_yongkapingce, YongKaPinCe.class));
        // The manager and withdraw shortcuts open the same MyIdCardActivity, told apart by the
        // guanjia extra, 1 and 2.
        assertEquals(1, open(main, R.id.rl_guanjia, MyIdCardActivity.class).getIntExtra("guanjia", 0));
        assertEquals(2, open(main, R.id.rl_tixian, MyIdCardActivity.class).getIntExtra("guanjia", 0));
        open(main, R.id.rl_zhangdan, ZhangDanMingXi.class);
        open(main, R.id.rl_shoukuan, GatherMoneyActivity.class);
        open(main, R.id.woyaofenxiang, ShareSDKImageActivity.class);
        // For a verified non-VIP the upgrade shortcut opens the VIP page with the vip_price extra
        // 198.
        assertEquals("198", open(main, R.id.woyaofangkuan, VipInformationActivity.class).getStringExtra("vip_price"));
    }

    /** The news list (opened from the account tab) and an article's page. */
    @Test
    public void newsArticles() {
        loggedIn("13800000001");
        // The added article makes three rows in the news list, the new one third.
        server.index().addArticle("news", "费率调整通知", "4月起收款费率下调。");
        MessageActivity list = launch(MessageActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_main);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Opening the list saves the highest news article id under MESSAGE_COUNT.
        assertEquals(server.index().maxArticleId("news"), SPUtils.getInt(list, Tools.MESSAGE_COUNT, 0));
        View third = row(rows, 2);
        assertEquals("费率调整通知", text(third, R.id.message_title));
        third.findViewById(R.id.ll_messsge).performClick();
        MessageDeatil page = follow(list, MessageDeatil.class);
        assertEquals("4月起收款费率下调。", text(page, R.id.content));
    }

    /** Not verified: the manager shortcut says so and the upgrade opens nothing; a VIP's opens the paid page. */
    @Test
    public void notVerifiedOrVip() {
        User u = loggedIn("13800000001");
        MainActivity main = main(u);
        home(main).findViewById(R.id.rl_guanjia).performClick();
        settle();
        assertEquals("您还未实名认证，请先实名认证", toast());
        home(main).findViewById(R.id.woyaofangkuan).performClick();
        settle();
        // While unverified the upgrade shortcut starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // A verified VIP, on a freshly launched MainActivity, is sent to PaySuccessActivity
        // instead of the VIP page.
        u.auth = User.AUTH_OK;
        u.level = 1;
        open(main(u), R.id.woyaofangkuan, PaySuccessActivity.class);
    }

    /** A login the server no longer knows sends the user to log in. */
    @Test
    public void expiredLogin() {
        User u = loggedIn("13800000001");
        server.forget(SPUtils.getString(RuntimeEnvironment.getApplication(), Tools.token, ""));
        MainActivity main = main(u);
        assertEquals("登录已失效，请重新登录", toast());
        // The token is cleared to an empty string; the default x tells that apart from a missing
        // key.
        assertEquals("", SPUtils.getString(main, Tools.token, "x"));
        nextStarted(main, LoginActivity.class);
    }
}
