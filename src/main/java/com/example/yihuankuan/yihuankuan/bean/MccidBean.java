/*
 * Read-only list of category entries, each pairing an id string with a display name. The list is
 * null when the body has no data array.
 */
package com.example.yihuankuan.yihuankuan.bean;

import java.util.List;

/** Answer of /allinpay/mccid: the spending categories. */
public class MccidBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as a string, so leading zeros or non-digit codes survive unchanged.
         */
        private String mccid;
        private String name;

        public String getMccid() {
            return mccid;
        }

        public String getName() {
            return name;
        }
    }
}
