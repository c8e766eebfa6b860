/*
 * Holds the smsSeq string from data of the payment answer.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** Answer of /kuaifutong/apppay: the SMS sequence of the payment. */
public class HuanKuanZhiFuBean {
    private DataBean data;

    /**
     * Null when no data object is sent; callers check it before reading smsSeq.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String smsSeq;

        public String getSmsSeq() {
            return smsSeq;
        }
    }
}
