/*
 * Launches GuideActivity, the start screen, after setting the test server's index answer:
 * versions, update text, notice and site-closed flag. Each test then checks which screen follows,
 * or which update dialog appears. Login state set by loggedIn decides between the login route and
 * the main route. A flag stored at start is read back by a later screen. Dialog checks take the
 * latest dialog, so they must come right after the launch that shows it.
 */
package com.example.yihuankuan.yihuankuan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.Guide2Activity;
import com.example.yihuankuan.yihuankuan.view.activity.GuideActivity;
import com.example.yihuankuan.yihuankuan.view.activity.LoginActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MainActivity;
import com.example.yihuankuan.yihuankuan.view.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch screen's version check and its routes. */
public class StartTest extends AppTestBase {

    /** First launch: the intro pages, whose last page leads to login; later launches skip them. */
    @Test
    public void firstLaunchShowsIntroThenLogin() {
        GuideActivity guide = launch(GuideActivity.class);
        Guide2Activity intro = follow(guide, Guide2Activity.class);
        assertTrue(guide.isFinishing());
        // There are three intro pages. The test jumps to the third without animation and lets the
        // looper run, so layout and scrolling settle before it looks for the page.
        ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        idle();
        View last = pager.getChildAt(pager.getChildCount() - 1);
        // ViewPager's child order need not match page order, so the child whose left edge equals
        // the scroll offset is the page on screen. With page width w, item 2 sits at left 2w and
        // scrollX is 2w. If no child matches, the last child is used.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                last = pager.getChildAt(i);
            }
        }
        last.performClick();
        follow(intro, LoginActivity.class);

        // A second launch, still logged out, goes straight to login without the intro.
        follow(launch(GuideActivity.class), LoginActivity.class);
        loggedIn("13800000001");
        // Once logged in, the start screen opens the main screen and passes the server's notice in
        // the gongGao extra.
        Intent main = nextStarted(launch(GuideActivity.class), MainActivity.class);
        assertEquals(server.index().systemNotification, main.getStringExtra("gongGao"));
    }

    /** A device that writes decimals with a comma passes the version check too. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void versionCheckUnderACommaLocale() {
        // The de-DE qualifier changes the default locale. The launch must still reach the intro
        // pages, as it does under the default locale.
        follow(launch(GuideActivity.class), Guide2Activity.class);
    }

    /** Below the lowest version: the dialog has no cancel; confirm downloads the update file. */
    @Test
    public void forcedUpdate() {
        // Going by this test and the next, the first argument is the latest version and the second
        // the lowest allowed one. The app must be below 1.5 here, and at least 1.0 but below 1.1
        // in the next test.
        server.index().setVersions("2.0", "1.5");
        server.index().updateContent = "必须更新的内容";
        loggedIn("13800000003");
        // Mounted external storage lets the download go ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Read before the launch, so the check after the download shows the update did not drop
        // the login.
        String token = SPUtils.getString(RuntimeEnvironment.getApplication(), Tools.token, "");
        GuideActivity guide = launch(GuideActivity.class);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("必须更新的内容", text(d.getWindow().getDecorView(), R.id.content));
        assertEquals(View.GONE, d.findViewById(R.id.btn_common_dialog_double_left).getVisibility());
        downloadUpdate(guide, d);
        assertEquals(token, SPUtils.getString(guide, Tools.token, ""));
        // The forced dialog is still up after downloadUpdate.
        assertTrue(d.isShowing());
    }

    /** Below the latest version only: the update may be declined, and the start goes on. */
    @Test
    public void offeredUpdateCanBeDeclined() {
        server.index().setVersions("1.1", "1.0");
        GuideActivity guide = launch(GuideActivity.class);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // While the offer is open nothing is started; the route waits for the user's answer.
        assertNull(shadowOf(guide).getNextStartedActivity());
        // The left button declines the update. Once the dialog closes, the start goes on to the
        // intro.
        d.findViewById(R.id.btn_common_dialog_double_left).performClick();
        assertFalse(d.isShowing());
        follow(guide, Guide2Activity.class);
    }

    /** A closed site is stored; the register button then shows the notice instead of posting. */
    @Test
    public void closedSiteIsStored() {
        server.index().closeSite = true;
        follow(launch(GuideActivity.class), Guide2Activity.class);
        // The flag is saved in SharedPreferences under Tools.CLOSESITE, and the register screen
        // then acts on it.
        assertTrue(SPUtils.getBoolean(RuntimeEnvironment.getApplication(), Tools.CLOSESITE, false));
        RegisterActivity reg = launch(RegisterActivity.class);
        type(reg, R.id.et_phone, "13800000002");
        type(reg, R.id.et_code, "123456");
        type(reg, R.id.et_password, "abc123");
        click(reg, R.id.bt_register);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(server.index().closeSiteMsg, text(d.getWindow().getDecorView(), R.id.content));
        // Pending work is run out before the call log is checked, so a late register request would
        // still be seen.
        settle();
        assertFalse(server.calls.contains("POST /user/register"));
    }
}
