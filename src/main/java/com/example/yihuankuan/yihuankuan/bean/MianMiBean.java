/*
 * Holds one integer flag from the payment answer. getData() is null if the body carries no data
 * object.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** Answer of /yinsheng/apppay: is_ok 0 asks for an SMS code. */
public class MianMiBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_ok;

        public int getIs_ok() {
            return is_ok;
        }
    }
}
