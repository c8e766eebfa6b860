/*
 * Read-only payment answer whose ids sit two data levels deep. A reader must call
 * getData().getData(), and either level can be null when the body lacks it.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** Answer of /allinpay/apppay: the ids the SMS and confirm steps send back. */
public class TongLianPayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The inner data object is a separate type, DataBeanX, because it is nested inside the
         * outer data.
         */
        private DataBeanX data;

        public DataBeanX getData() {
            return data;
        }

        public static class DataBeanX {
            /**
             * agreeid, orderid and thpinfo are kept as strings, exactly as sent.
             */
            private String agreeid;
            private String orderid;
            private String thpinfo;

            public String getAgreeid() {
                return agreeid;
            }

            public String getOrderid() {
                return orderid;
            }

            public String getThpinfo() {
                return thpinfo;
            }
        }
    }
}
