/*
 * Holds the merchant info reached through data.info: the cusid and the address.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** Answer of /allinpay/getInfo: the merchant sign-up info, null until signed up. */
public class JinJianBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String cusid;
            private String address;

            public String getCusid() {
                return cusid;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
