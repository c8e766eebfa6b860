/*
 * Single static helper that scales a dp value by the screen density taken from the given Context.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.content.Context;

public class AppUtils {
    /**
     * Density-independent pixels to pixels, rounded, e.g. 20dp at density 2.0 gives 40.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast turns truncation into rounding for non-negative results.
        return (int) (dpValue * scale + 0.5f);
    }
}
