/*
 * Returns three android.os.Build values unchanged; nothing is cached or formatted here.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.os.Build;

/**
 * Device facts sent with requests as "brand-model-version".
 */
public class SystemUtil {
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        // The user-visible release string, such as "9", not the API level.
        return Build.VERSION.RELEASE;
    }
}
