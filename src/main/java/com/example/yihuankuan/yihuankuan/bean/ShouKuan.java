/*
 * Read-only holder of the payment page's url string. getData() is null when data is absent.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** Answer of /yeepay/apppay: the page that takes the payment. */
public class ShouKuan {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
