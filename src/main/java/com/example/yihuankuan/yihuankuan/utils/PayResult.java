/*
 * Copies two entries out of a result map into read-only fields.
 */
package com.example.yihuankuan.yihuankuan.utils;

import java.util.Map;

/**
 * The result map an Alipay payment hands back. resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, as does a missing key, so callers should null-check
        // before comparing resultStatus.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
