/*
 * Read-only holder of the channel string for a collection. getData() is null when data is absent.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** Answer of /bank/apppay_channel: the channel a collection goes through. */
public class SelectorChennelBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String channel;

        public String getChannel() {
            return channel;
        }
    }
}
