/*
 * Drives the account tab of MainActivity (its FourFragment) and the MoreFunctionActivity settings
 * screen against the stub server, checking what each user state shows and which screen each tap
 * starts. Each test sets fields such as auth, level and agentLevel on a logged-in stub user, then
 * calls account, which keeps the launched MainActivity in main for open and the started-screen
 * checks. Routes are swapped with server.route to give a failing membership answer and a real-name
 * answer held on a CountDownLatch. These show how the screens treat errors and answers that arrive
 * after the fragment is removed.
 */
package com.example.yihuankuan.yihuankuan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.BindBlankActivity;
import com.example.yihuankuan.yihuankuan.view.activity.ChanPinDeil;
import com.example.yihuankuan.yihuankuan.view.activity.MainActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MessageActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MoreFunctionActivity;
import com.example.yihuankuan.yihuankuan.view.activity.PasswordHome;
import com.example.yihuankuan.yihuankuan.view.activity.PaySuccessActivity;
import com.example.yihuankuan.yihuankuan.view.activity.VipInformationActivity;
import com.example.yihuankuan.yihuankuan.view.fragment.FourFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account tab and the settings screen. */
public class AccountTabTest extends AppTestBase {

    /**
     * Set by account and read by open, so open can only be used after account has launched the
     * activity in the same test.
     */
    private MainActivity main;

    /**
     * Launches a fresh MainActivity, switches to the tab at index 3 and returns the FourFragment's
     * root view; the user's fields must be set before this call for the assertions that follow.
     */
    private View account(User u) {
        main = launch(MainActivity.class);
        tab(main, 3);
        return fragment(main, FourFragment.class).getView();
    }

    /**
     * Taps the view, lets pending work run with settle and returns the intent main started, which
     * must be for screen; callers use it to read extras or to launch that screen.
     */
    private Intent open(View tab, int id, Class<?> screen) {
        tab.findViewById(id).performClick();
        settle();
        return nextStarted(main, screen);
    }

    /**
     * Reads, through the Robolectric shadow, which drawable resource the ImageView was created
     * from, so a test can tell which crown image the tab chose.
     */
    private int drawn(View tab, int id) {
        return shadowOf(((ImageView) tab.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A verified VIP's tab, the screens it opens, and the settings' cache, feedback and rating. */
    @Test
    public void accountTabAndSettings() {
        User u = loggedIn("13812345678");
        // AUTH_OK makes the user real-name verified and level 1 a VIP; the checks below expect
        // crown_true, the verified badge shown and four_image2 hidden.
        u.auth = User.AUTH_OK;
        u.level = 1;
        View tab = account(u);
        // The phone 13812345678 is split over two views: its first three digits, 138, and its last
        // four, 5678.
        assertEquals("138", text(tab, R.id.text_phone));
        assertEquals("5678", text(tab, R.id.text_phone2));
        assertEquals("VIP会员", text(tab, R.id.image_daili));
        assertEquals(R.drawable.crown_true, drawn(tab, R.id.image_vip));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.image_view_renzheng).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.four_image2).getVisibility());

        // For a verified user each of these taps opens its screen directly, with no dialog or
        // toast in between.
        open(tab, R.id.mimazhongxin, PasswordHome.class);
        open(tab, R.id.yinghangka, BindBlankActivity.class);
        open(tab, R.id.text_shezhi, MessageActivity.class);
        // The upgrade acts on the answers to its own tap, from the first tap on.
        tab.findViewById(R.id.upgrade).performClick();
        settle();
        // The first tap's intent is taken here, so the open on the next line checks a screen
        // started by the second tap and not one left over from the first.
        nextStarted(main, PaySuccessActivity.class);
        open(tab, R.id.upgrade, PaySuccessActivity.class);

        // The intent the tab started is reused to launch the settings screen, so it starts with
        // the same extras.
        MoreFunctionActivity more = launch(MoreFunctionActivity.class, open(tab, R.id.more_function, MoreFunctionActivity.class));
        click(more, R.id.qingchu_huancun);
        // Clearing the cache first asks in a double-button dialog; only its right button clears
        // and shows 清除成功.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_common_dialog_double_right).performClick();
        assertEquals("清除成功", toast());

        click(more, R.id.pingjiayixia);
        Dialog rate = ShadowDialog.getLatestDialog();
        // The store button thanks the user and closes the rating dialog, so the dialog is opened
        // again below to reach the feedback choice.
        rate.findViewById(R.id.btn_store).performClick();
        assertEquals("谢谢您的好评哦", toast());
        assertFalse(rate.isShowing());
        click(more, R.id.pingjiayixia);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_feedback).performClick();
        ChanPinDeil feedback = follow(more, ChanPinDeil.class);
        // The text is typed with spaces around it, but the server's record below holds it trimmed,
        // so trimming happens before the request is sent.
        type(feedback, R.id.et_neirong, "  希望增加账单导出  ");
        click(feedback, R.id.bt_code);
        waitForCall("/index/feedback");
        assertEquals("反馈成功，感谢您的宝贵意见", toast());
        // A successful send closes the feedback screen.
        assertTrue(feedback.isFinishing());
        assertEquals("[希望增加账单导出]", server.index().feedback.toString());
    }

    /** The update check: none newer, then an offered update that downloads the update file. */
    @Test
    public void updateCheck() {
        // With the stub's default versions the first check ends with the up-to-date toast once
        // /index/home has answered.
        loggedIn("13812345678");
        MoreFunctionActivity more = launch(MoreFunctionActivity.class);
        click(more, R.id.jianchagengxin);
        waitForCall("/index/home");
        assertEquals("当前已经是最新的版本", toast());
        // The second decimal counts: 1.04 is newer than 1.0.
        server.index().setVersions("1.04", "1.0");
        click(more, R.id.jianchagengxin);
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Storage is reported as mounted only before this last check, so the offered update can be
        // downloaded.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.index().setVersions("1.1", "1.0");
        click(more, R.id.jianchagengxin);
        settle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, offer.findViewById(R.id.btn_common_dialog_double_left).getVisibility());
        downloadUpdate(more, offer);
        // After the download the saved login token is still present, so the update path leaves the
        // login in place.
        assertFalse(SPUtils.getString(more, Tools.token, "").isEmpty());
    }

    /** Not verified: cards and the upgrade wait for the real-name check; verified, the upgrade opens the VIP page. */
    @Test
    public void statusBranches() {
        User u = loggedIn("13812345678");
        // Level 2 as agent with no VIP level shows the second-level agent label and crown_false;
        // auth is left unset, so the verified badge is hidden.
        u.agentLevel = 2;
        View tab = account(u);
        assertEquals("二级代理", text(tab, R.id.image_daili));
        assertEquals(R.drawable.crown_false, drawn(tab, R.id.image_vip));
        assertEquals(View.GONE, tab.findViewById(R.id.image_view_renzheng).getVisibility());
        tab.findViewById(R.id.yinghangka).performClick();
        settle();
        // An unverified user is stopped at the bank-card entry with this toast.
        assertEquals("您还未实名认证，请先实名认证", toast());
        tab.findViewById(R.id.upgrade).performClick();
        settle();
        // Neither of two taps on the upgrade while unverified starts a screen.
        tab.findViewById(R.id.upgrade).performClick();
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Changing the stub user is enough without relaunching the tab, because the upgrade asks
        // the server again on each tap.
        u.auth = User.AUTH_OK;
        tab.findViewById(R.id.upgrade).performClick();
        settle();
        // The upgrade for a verified non-VIP leads to VipInformationActivity with the vip_price
        // extra 198.
        assertEquals("198", open(tab, R.id.upgrade, VipInformationActivity.class).getStringExtra("vip_price"));

        // A failed membership answer shows its message and opens nothing.
        drain(main);
        // Only /user/my_Info fails, so the real-name step still passes and the toast shown is the
        // membership error's message.
        server.route("/user/my_Info", r -> StubServer.fail("系统繁忙"));
        tab.findViewById(R.id.upgrade).performClick();
        settle();
        assertEquals("系统繁忙", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Answers that land after the tab is gone are dropped. */
    @Test
    public void answersAfterTabGone() {
        User u = loggedIn("13812345678");
        u.auth = User.AUTH_OK;
        account(u);
        FourFragment f = fragment(main, FourFragment.class);
        drain(main);
        // The call count before the tap, so the wait below ends only when this tap's real-name
        // check has reached the server.
        long asked = calls("/index/check_auth");
        CountDownLatch hold = new CountDownLatch(1);
        // The handler blocks on the latch on the stub's thread, holding the answer until the
        // fragment has been removed.
        server.route("/index/check_auth", r -> {
            hold.await();
            return StubServer.reply(User.AUTH_OK, "已实名认证", null);
        });
        f.getView().findViewById(R.id.upgrade).performClick();
        waitFor("the real-name check", () -> calls("/index/check_auth") > asked);
        // The fragment is hidden, then removed, each committed at once, all before countDown
        // releases the held answer.
        main.getSupportFragmentManager().beginTransaction().hide(f).commitNow();
        main.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        hold.countDown();
        settle();
        // For a verified user the answer would otherwise lead on to the upgrade's screen; nothing
        // started shows the late answer was dropped.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Empty feedback is sent, refused, and the screen stays. */
    @Test
    public void emptyFeedback() {
        loggedIn("13812345678");
        ChanPinDeil feedback = launch(ChanPinDeil.class);
        // Spaces alone still reach /index/feedback, so the refusal comes from the server's answer
        // rather than from a check in the screen.
        type(feedback, R.id.et_neirong, "   ");
        click(feedback, R.id.bt_code);
        waitForCall("/index/feedback");
        assertEquals("请填写反馈内容", toast());
        assertFalse(feedback.isFinishing());
        assertTrue(server.index().feedback.isEmpty());
    }
}
