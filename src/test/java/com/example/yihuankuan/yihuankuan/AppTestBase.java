package com.example.yihuankuan.yihuankuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

import stubserver.StubServer;
import stubserver.User;

import static org.junit.Assert.assertNotNull;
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

    protected StubServer server;

    /**
     * Starts the server and gives the test a new default EventBus (a static of the sandbox): earlier
     * tests' screens stay subscribed to the old one, and its sticky events would replay here.
     */
    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        Tools.url = server.url();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A registered user whose token the app holds, as after a login. */
    protected User loggedIn(String phone) {
        User u = server.addUser(phone, "abc123");
        SPUtils.putString(RuntimeEnvironment.getApplication(), Tools.token, server.login(u));
        SPUtils.putString(RuntimeEnvironment.getApplication(), Tools.phone, phone);
        return u;
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        settle();
        return c.get();
    }

    /** Starts, as Android would, the activity that `from` asked for last, and checks its class. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from, type);
        return launch(type, next);
    }

    protected Intent nextStarted(Activity from, Class<?> type) {
        Intent next = waitFor("an activity started from " + from.getClass().getSimpleName(), () ->
                shadowOf(from).getNextStartedActivity());
        if (!type.getName().equals(next.getComponent().getClassName())) {
            fail("started " + next.getComponent().getClassName() + ", not " + type.getName());
        }
        return next;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition gives a non-null, non-false value, for up to 15 s. */
    protected <T> T waitFor(String what, Callable<T> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            try {
                T v = condition.call();
                if (v != null && !Boolean.FALSE.equals(v)) {
                    return v;
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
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
            if (d.runningCallsCount() + d.queuedCallsCount() > 0) {
                return false;
            }
            idle();
            return d.runningCallsCount() + d.queuedCallsCount() == 0;
        });
    }

    /** Waits until the app has called the endpoint (e.g. "/user/login") and its reply has landed. */
    protected void waitForCall(final String path) {
        waitFor("a call of " + path, () -> calls(path) > 0);
        settle();
    }

    /** How often the app has called the endpoint; read from a copy, as the server adds calls meanwhile. */
    protected long calls(String path) {
        return new ArrayList<>(server.calls).stream().filter(c -> c.endsWith(" " + path)).count();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        idle();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root showing exactly this text (views with no id), or null. */
    protected static View withText(View root, String text) {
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
