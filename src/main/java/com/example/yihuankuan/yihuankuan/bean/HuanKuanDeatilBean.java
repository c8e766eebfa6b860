/*
 * Holds the repayment channel name from data.channel.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** Answer of /pay/apppay_channel: the channel a repayment goes through. */
public class HuanKuanDeatilBean {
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
