/*
 * Read-only holder of one boolean; a missing key reads as false.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** Answer of /pay/unspay_ish5: whether the card pays on an H5 page. */
public class YinShengBaoPayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean isH5;

        /**
         * The getter name follows the field isH5, which is also the JSON key Gson binds.
         */
        public boolean isIsH5() {
            return isH5;
        }
    }
}
