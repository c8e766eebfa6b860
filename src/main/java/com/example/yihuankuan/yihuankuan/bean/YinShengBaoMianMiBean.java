/*
 * Read-only holder of one description string from the payment answer. getData() is null without
 * data.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** Answer of /unspay/apppay when the card pays without a page: its description. */
public class YinShengBaoMianMiBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String desc;

        public String getDesc() {
            return desc;
        }
    }
}
