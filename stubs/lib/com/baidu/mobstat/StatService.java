// Stand-in for Baidu MobStat's StatService (not served here): statistics, records and sends nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void start(Context context) {
    }

    /** No statistics service here, so no test device id: empty. */
    public static String getTestDeviceId(Context context) {
        return "";
    }
}
