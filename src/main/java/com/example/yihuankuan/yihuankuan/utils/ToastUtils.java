/*
 * Shows short centered toasts through one shared Toast, changing its text instead of making a new
 * toast per call.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Created on the first call with that call's context and reused afterwards.
     */
    protected static Toast toast = null;

    private static long oneTime = 0;
    private static long twoTime = 0;

    private static String oldMsg;

    public static void showToast(Context context, String s) {
        if (toast == null) {
            toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            // oldMsg is not set on the first call, so the first repeat of that text takes the else
            // branch.
            if (s.equals(oldMsg)) {
                // A repeated text is shown again only when the current time is later than oneTime.
                if (twoTime - oneTime > 0) {
                    toast.show();
                }
            } else {
                oldMsg = s;
                toast.setText(s);
                toast.show();
            }

        }
        oneTime = twoTime;
    }
}
