/*
 * Read-only holder of the H5 payment url. getData() is null when data is absent.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** Answer of /unspay/apppay when the card pays on an H5 page: its url. */
public class YinShengBaoBean {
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
