/*
 * Read-only holder of the suggestion answer. getData() is null when the body has no data object,
 * and suggest binds only as a whole number.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** Answer of /pay/suggest and /allinpay/suggest: the suggested amount. */
public class LuodiJianYIBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int suggest;

        public int getSuggest() {
            return suggest;
        }
    }
}
