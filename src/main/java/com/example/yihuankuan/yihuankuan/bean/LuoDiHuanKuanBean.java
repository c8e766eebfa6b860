/*
 * Read-only view of the parsed card-binding answer: there are no setters or constructors, so every
 * value arrives by deserialization, and a missing key leaves null, false or 0.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** Answer of /allinpay/getBindCard: whether the card is bound, and its limit. */
public class LuoDiHuanKuanBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean bind;
        private float limit;

        public boolean isBind() {
            return bind;
        }

        public float getLimit() {
            return limit;
        }
    }
}
