/*
 * Holds the isSetPw flag from data as an int.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** Answer of /user/isSetPaymentPassword. */
public class IsPayMentPasswordBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An absent key reads as 0.
         */
        private int isSetPw;

        public int getIsSetPw() {
            return isSetPw;
        }
    }
}
