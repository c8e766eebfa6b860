// Stand-in for the Alipay SDK's PayTask (not served here). Billing: nothing is paid here, so payV2
// answers resultStatus "4000" (payment failed) unless a test has called setPaidForTest(true), which
// makes it answer "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether later payV2 calls answer paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Ignores orderInfo and isShowPayLoading, unlike Alipay's PayTask, which pays the order
     * orderInfo describes.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTest ? "9000" : "4000");
        result.put("result", "");
        return result;
    }
}
