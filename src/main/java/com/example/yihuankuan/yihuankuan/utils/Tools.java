/*
 * Holds process-wide constants and static state for any screen. The key constants are passed to
 * SPUtils, so every screen reads and writes the same preference entries. checkFourZeroOne combines
 * the two by overwriting the token and then opening LoginActivity through startActivity.
 * isFastClick keeps its last accepted time in a static field, so every caller in the process
 * shares one throttle.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.example.yihuankuan.yihuankuan.view.activity.LoginActivity;

/**
 * Server address, SharedPreferences keys, user-agent parts and small helpers shared by every screen.
 */
public class Tools {
    /**
     * Address of the backend, without a trailing slash. Not final: a test or the start may point
     * it elsewhere. Its default comes from the system property "app.server.url".
     */
    public static String url = System.getProperty("app.server.url", "http://127.0.0.1:8080");

    // user-agent: APPNAME + "/" + VERSION + " " + DEVICEINFO
    public static final String APPNAME = "app";
    public static final String VERSION = "1.0";
    /**
     * Built once when the class loads, from the running device's release and model.
     */
    public static final String DEVICEINFO = "(Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";

    // SharedPreferences keys (SPUtils)
    public static final String token = "token";
    public static final String phone = "phone";
    public static final String name = "name";
    public static final String sex = "sex";
    public static final String status = "status";
    public static final String user_id = "user_id";
    // Both names read the one stored real name.
    public static final String realname = "realname";
    public static final String realName = realname;
    public static final String ID_CARD = "id_card";
    public static final String isShiMing = "isShiMing";
    public static final String isAlike = "isAlike";
    public static final String IMG_64 = "img_64";
    public static final String IMG_64_TWO = "img_64_two";
    public static final String IMG_64_three = "img_64_three";
    public static final String IMG_64_blank = "img_64_blank";
    public static final String MESSAGE_COUNT = "message_count";
    public static final String CLOSESITE = "closeSite";
    public static final String APPURL = "appUrl";
    public static final String WATER_NUMBER = "water_number";
    public static final String WATER_NUMBER_KUAIFUTONG = "water_number_kuaifutong";
    public static final String QUEST_NO = "quest_no";
    public static final String QUEST_NO_KAGUANJIA = "quest_no_kaguanjia";
    public static final String BIND_CARD_ID = "bind_card_id";
    public static final String BIND_CARD_ID_KAGUANJIA = "bind_card_id_kaguanjia";

    /**
     * In milliseconds.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first call in a process always returns true.
     */
    private static long lastClickTime;

    /**
     * The server answered 401: the stored token is void. Clears it and opens the login screen; the
     * calling screen stays where it is, beneath the login screen.
     */
    public static void checkFourZeroOne(Context context) {
        // Only the token is overwritten. Other stored user data stays as it is.
        SPUtils.putString(context, token, "");
        ToastUtils.showToast(context, "登录已失效，请重新登录");
        startActivity(context, LoginActivity.class);
    }

    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Returns "" when the package cannot be looked up.
     */
    public static String getVersionName(Context context) {
        try {
            // Reads versionName from the installed package. Flags 0 asks for no extra package
            // details.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when at least a second has passed since the last accepted click, so the caller may act;
     * false for a repeated tap within that second.
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // A rejected tap does not move lastClickTime. After a tap accepted at 5000 ms, taps at
        // 5600 and 5900 return false and a tap at 6000 returns true.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
