/*
 * Runs a first launch screen by screen: the guide, each page of the intro pager, then the login
 * screen reached by a tap. After each step, show() renders the decor view to a numbered PNG and
 * prints the visible texts. The run is read from that output rather than checked by assertions.
 * Native graphics mode makes the drawing produce real pixels.
 */
package com.example.yihuankuan.yihuankuan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.view.activity.Guide2Activity;
import com.example.yihuankuan.yihuankuan.view.activity.GuideActivity;
import com.example.yihuankuan.yihuankuan.view.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (`mvn -q test -Dtest=AppStart`): runs the app from its launcher activity against
 * stubs/server as a first-time user, and prints and screenshots each screen it opens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    /**
     * Counts screenshots so the files sort in the order taken, e.g. 01-GuideActivity.png, then
     * 02-Guide2Activity.png.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        GuideActivity guide = launch(GuideActivity.class);
        show(guide, "");
        Guide2Activity intro = follow(guide, Guide2Activity.class);
        ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Switches pages without animation; idle() lets the page settle before it is captured.
            pager.setCurrentItem(i, false);
            idle();
            show(intro, " page " + (i + 1));
        }
        // The tap on the last page is what leads on to the login screen.
        tap(intro);
        show(follow(intro, LoginActivity.class), "");
    }

    /** A tap in the middle of the screen, as a finger would give it. */
    private void tap(Activity a) {
        View root = a.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // The centre of the decor view, e.g. x = 360 for a view 720 pixels wide.
        float x = root.getWidth() / 2f, y = root.getHeight() / 2f;
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart, so the views see a single tap rather than a
        // drag or a long press.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private void show(Activity a, String what) throws Exception {
        View root = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        String name = a.getClass().getSimpleName();
        // Written under target/appstart; the directory is created on first use.
        File png = new File("target/appstart", String.format("%02d-%s.png", ++shot, name));
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + what + ": " + texts + " (" + png + ")");
    }

    private static void texts(View v, List<String> out) {
        // A hidden view is skipped together with all its children, so texts on other pages or in
        // collapsed sections are not listed.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field reports its hint instead, so blank inputs still show what they ask
            // for.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) {
                out.add(s.toString());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
