/*
 * Shared base for the app's Robolectric tests: each test gets a fresh stub server, and helpers
 * drive screens and wait for the app's HTTP traffic. Synchronisation rests on waitFor(), which
 * idles the main looper and polls a condition. settle() uses it to wait until OkHttpUtils'
 * dispatcher has no call left and every reply has run on the main thread; waitForCall() also waits
 * for the endpoint to have been hit. A test seeds server state and, through loggedIn(), the stored
 * token before launching any screen, since screens read both as they start.
 */
package com.example.yihuankuan.yihuankuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.MainActivity;
import com.example.yihuankuan.yihuankuan.weight.CommonProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

import stubserver.StubServer;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh stubs/server for each test: the server's address
 * goes into Tools.url, as the start does, and helpers wait for the app's replies by idling the main
 * looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    /**
     * Replaced before every test and stopped after it, so no user, token or call record carries
     * over from one test to the next.
     */
    protected StubServer server;

    /**
     * Starts the server and gives the test a new default EventBus (a static of the sandbox): earlier
     * tests' screens stay subscribed to the old one, and its sticky events would replay here.
     */
    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // Set before any screen is launched, so every request the app builds goes to this server.
        Tools.url = server.url();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Nulling the static instance makes the next EventBus.getDefault() create a new bus.
        bus.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A registered user whose token the app holds, as after a login. */
    protected User loggedIn(String phone) {
        User u = server.addUser(phone, "abc123");
        // The token comes from the server's own login, so the server maps it back to this user;
        // every user made here has the password abc123.
        SPUtils.putString(RuntimeEnvironment.getApplication(), Tools.token, server.login(u));
        SPUtils.putString(RuntimeEnvironment.getApplication(), Tools.phone, phone);
        return u;
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        // settle() then waits out the calls it made on start, so the returned screen already shows
        // their results.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        settle();
        return c.get();
    }

    /** Starts, as Android would, the activity that `from` asked for last, and checks its class. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        // Consumes that intent from the queue of started activities, so a second follow() needs a
        // new start.
        Intent next = nextStarted(from, type);
        return launch(type, next);
    }

    protected Intent nextStarted(Activity from, Class<?> type) {
        // Polls until some start is recorded, then compares its component class with the expected
        // one; a start of another class fails the test with both names.
        Intent next = waitFor("an activity started from " + from.getClass().getSimpleName(), () ->
                shadowOf(from).getNextStartedActivity());
        if (!type.getName().equals(next.getComponent().getClassName())) {
            fail("started " + next.getComponent().getClassName() + ", not " + type.getName());
        }
        return next;
    }

    protected void idle() {
        // Runs every task queued on the main looper whose time has come, without moving the clock
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition gives a non-null, non-false value, for up to 15 s. */
    protected <T> T waitFor(String what, Callable<T> condition) {
        // 15 s of wall-clock time, polled every 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            try {
                T v = condition.call();
                // Any non-null value except Boolean.FALSE counts as done, so a condition may
                // return either a flag or the object it was waiting for.
                if (v != null && !Boolean.FALSE.equals(v)) {
                    return v;
                }
            } catch (Exception e) {
                // An exception from the condition ends the test at once rather than being retried.
                throw new AssertionError(e);
            }
            // Checked after the condition, so a condition met on the last poll still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles until the app has no HTTP call in flight and every reply has been handled. */
    protected void settle() {
        final Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor("the app's calls to end", () -> {
            // Calls still running or queued mean the app has not settled yet.
            if (d.runningCallsCount() + d.queuedCallsCount() > 0) {
                return false;
            }
            // The network is idle, but reply callbacks may still be queued on the main thread.
            // Running them can start new calls, so the count is read again, and any new call keeps
            // the wait going.
            idle();
            return d.runningCallsCount() + d.queuedCallsCount() == 0;
        });
    }

    /** Waits until the app has called the endpoint (e.g. "/user/login") and its reply has landed. */
    protected void waitForCall(final String path) {
        // True once any call to the path exists, so a repeat call to an endpoint already called
        // returns at once and does not wait for the new call.
        waitFor("a call of " + path, () -> calls(path) > 0);
        settle();
    }

    /** How often the app has called the endpoint; read from a copy, as the server adds calls meanwhile. */
    protected long calls(String path) {
        // An entry matches when it ends with a space followed by the path, so a longer path that
        // merely ends the same way is not counted.
        return new ArrayList<>(server.calls).stream().filter(c -> c.endsWith(" " + path)).count();
    }

    protected String toast() {
        // The latest toast shown in this test; if a step shows none, an earlier toast is returned.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Sets the text directly, with no key events, and does not idle the looper.
     */
    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected void click(Activity a, int id) {
        View v = a.findViewById(id);
        // Fails with the id's resource name when the screen has no such view.
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        // Only idles the looper: an HTTP call the click starts is not waited for, which is what
        // waitForCall() and settle() are for.
        idle();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Taps a control that Tools.isFastClick guards, past the second in which it refuses a repeat. */
    protected void slowClick(Activity a, int id) throws InterruptedException {
        // Sleeps just over the one second in which a repeat tap is refused.
        Thread.sleep(1100);
        click(a, id);
        settle();
    }

    /** Shows the main screen's tab at that index of the bottom bar. */
    protected void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.main_bottom_switcher)).getChildAt(index).performClick();
        // Waits for the calls the tab makes as it loads.
        settle();
    }

    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Returns the first fragment of that class the support fragment manager holds, and fails
        // if there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Holds a fragment that no screen of the app holds in a plain FragmentActivity. */
    protected FragmentActivity host(Fragment f) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow() adds the fragment synchronously, so its view exists by the time settle()
        // waits for its calls.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        settle();
        return host;
    }

    /** Drops the activities started so far (the tabs' own, the camera), so follow() sees the next. */
    protected void drain(Activity a) {
        // Repeats until the queue of started activities is empty.
        while (shadowOf(a).getNextStartedActivity() != null) {
            shadowOf(a).getNextStartedActivityForResult();
        }
    }

    /** Row i of the list as its adapter makes it, with its listeners. */
    protected static View row(Activity a, int listId, int i) {
        ListView list = (ListView) a.findViewById(listId);
        // A fresh view from the adapter rather than one on screen, so the list needs no layout;
        // clicks on it reach the listeners the adapter set.
        return list.getAdapter().getView(i, null, list);
    }

    /** The row at a position, laid out as the screen shows it. */
    protected static View row(RecyclerView rv, int position) {
        // Scrolling alone binds nothing. An exact 720 × 1280 px measure and layout make the holder
        // at that position exist before it is looked up.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int rows(RecyclerView rv) {
        // Zero when no adapter has been set yet.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Pulls the list down or up through the refresh layout's hooks, waits for the reply, then lets it close. */
    protected void pull(Activity a, boolean down) {
        SmartRefreshLayout refresh = (SmartRefreshLayout) a.findViewById(R.id.refreshLayout);
        // Fails unless the layout accepted the request. The request calls the list's refresh or
        // load-more hook, whose HTTP call settle() then waits for.
        assertTrue(down ? refresh.autoRefresh() : refresh.autoLoadMore());
        settle();
        // Moves the main looper's clock on by 2 s, so any delayed finishing of the refresh or load
        // animation runs.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    /** Presses the button showing that text on the dialog shown last. */
    protected void confirm(String button) {
        // Searches the dialog's whole window, so the button is found by its text alone.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
        idle();
    }

    /** Turns the wheels of the picker dialog shown last (from the first) to these positions and confirms. */
    protected void pick(int... positions) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are collected depth-first in layout order, so positions[0] goes to the first
        // wheel; wheels beyond positions.length keep their values.
        wheels(picker, wheels);
        for (int i = 0; i < positions.length; i++) {
            wheels.get(i).setValue(positions[i]);
        }
        withText(picker, "确定").performClick();
        settle();
    }

    private static void wheels(View v, List<NumberPicker> into) {
        // A picker's own children are not searched, so only whole wheels are collected.
        if (v instanceof NumberPicker) {
            into.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    /** Presses the digits on the payment-password pop-up the screen opened last. */
    protected void password(String digits) {
        PopupWindow pop = waitFor("the password pop-up", () -> {
            // Accepts the latest pop-up only once it is showing.
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() ? p : null;
        });
        for (char c : digits.toCharArray()) {
            // Each digit is pressed, in order, on the key whose text is that digit.
            withText(pop.getContentView(), String.valueOf(c)).performClick();
        }
    }

    /** The SMS dialog a paying screen shows: types the code and presses 提交. */
    protected void submitCode(Dialog d, String code) {
        ((TextView) d.findViewById(R.id.et_message)).setText(code);
        // The right-hand button submits the code; settle() waits for the call it makes.
        d.findViewById(R.id.btn_common_dialog_double_right).performClick();
        settle();
    }

    /** A six-digit code other than the one sent. */
    protected static String wrong(String code) {
        // Adds one and wraps within six digits, keeping leading zeros: 012345 becomes 012346, and
        // 999999 becomes 000000.
        return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
    }

    /**
     * Confirms the update offer: the file downloads and, being no package signed like the app, is
     * deleted, and no installer starts.
     */
    protected void downloadUpdate(Activity screen, Dialog offer) {
        // Accepting the offer replaces it with the progress dialog as the latest dialog.
        offer.findViewById(R.id.btn_common_dialog_double_right).performClick();
        CommonProgressDialog pd = (CommonProgressDialog) ShadowDialog.getLatestDialog();
        waitForCall("/download/app.apk");
        // Done when the progress dialog has closed after a size was set, and external storage is
        // empty again.
        waitFor("the download to end", () -> !pd.isShowing() && pd.getMax() > 0
                && Environment.getExternalStorageDirectory().list().length == 0);
        // The progress reached the full size, so the whole file arrived.
        assertEquals(pd.getMax(), pd.getProgress());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** The first view under root showing exactly this text (views with no id), or null. */
    protected static View withText(View root, String text) {
        // Compares the whole text exactly. The search is depth-first in child order, so the first
        // match in layout order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
