/*
 * Checks that MainActivity's tab changes through its bottom bar, EventBus events, an activity
 * result and the back key. assertTab is the shared check. The current tab's bar item and label
 * must be disabled and all others enabled. Exactly one visible fragment must be shown, of the
 * class at that index in TABS.
 */
package com.example.yihuankuan.yihuankuan;

import android.content.Intent;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.view.activity.MainActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MyIdCardActivity;
import com.example.yihuankuan.yihuankuan.view.fragment.FourFragment;
import com.example.yihuankuan.yihuankuan.view.fragment.OneFragment;
import com.example.yihuankuan.yihuankuan.view.fragment.ThirdFragment;
import com.example.yihuankuan.yihuankuan.view.fragment.TwoFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The four tabs of MainActivity and how they are switched; back twice exits. */
public class MainTabsTest extends AppTestBase {
    /**
     * Indexed by tab position, in the same order as the bar's children.
     */
    private static final Class<?>[] TABS = {OneFragment.class, TwoFragment.class, ThirdFragment.class, FourFragment.class};

    /** Opens on the second tab; the bottom bar switches, and the current tab cannot be tapped. */
    @Test
    public void bottomBarSwitchesTabs() {
        loggedIn("13800000001");
        MainActivity main = launch(MainActivity.class);
        assertTab(main, 1);
        // Each step goes to a tab other than the current one, since the current tab's item is
        // disabled.
        for (int tab : new int[]{3, 2, 0}) {
            tab(main, tab);
            assertTab(main, tab);
        }
    }

    /** The events its code handles and the result 222 of request 111 switch the tab. */
    @Test
    public void eventsAndResultSwitchTabs() {
        loggedIn("13800000001");
        MainActivity main = launch(MainActivity.class);
        String[] events = {"thirdfragment_qiehuan", "twofragment_qiehuan", "zhangdan", "pay_success"};
        // The expected tab after the event at the same index; the last two events leave tab 2 in
        // place, which the check still verifies.
        int[] tabs = {2, 1, 2, 2};
        for (int i = 0; i < events.length; i++) {
            EventBus.getDefault().post(new EventBean(events[i]));
            settle();
            assertTab(main, tabs[i]);
        }
        Intent card = new Intent(main, MyIdCardActivity.class);
        main.startActivityForResult(card, 111);
        // A result code other than 222 for request 111 leaves the tab where the events left it.
        shadowOf(main).receiveResult(card, 221, null);
        assertTab(main, 2);
        main.startActivityForResult(card, 111);
        shadowOf(main).receiveResult(card, 222, null);
        settle();
        assertTab(main, 0);
    }

    /** The first back press only warns; a second one within three seconds ends the process. */
    @Test
    public void backTwiceExits() {
        loggedIn("13800000001");
        MainActivity main = launch(MainActivity.class);
        main.onBackPressed();
        assertTrue(toast().startsWith("再按一次退出"));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        SecurityManager before = System.getSecurityManager();
        // checkPermission accepts everything, so installing this manager and the rest of the test
        // run unhindered; only checkExit throws, which turns System.exit into a catchable
        // exception that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            // The app exits with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The kill is recorded even though exit threw, so the app must kill the process before it
        // calls exit.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static ViewGroup bar(MainActivity main) {
        return (ViewGroup) main.findViewById(R.id.main_bottom_switcher);
    }

    /** Only the given tab's fragment shows, and only its bar item is disabled. */
    private void assertTab(MainActivity main, int tab) {
        for (int i = 0; i < TABS.length; i++) {
            assertEquals("bar item " + i, i != tab, bar(main).getChildAt(i).isEnabled());
            // Child 1 of each bar item is its label, which follows the item's enabled state.
            assertEquals("bar label " + i, i != tab, ((ViewGroup) bar(main).getChildAt(i)).getChildAt(1).isEnabled());
        }
        int shown = 0;
        // Fragments that are added but not visible are skipped, so only the shown one is counted.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown++;
                assertEquals(TABS[tab], f.getClass());
            }
        }
        assertEquals(1, shown);
    }
}
