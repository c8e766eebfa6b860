/*
 * Holds the thpinfo string from the card-binding answer, two data levels deep.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** Answer of /allinpay/bindCard: the channel's thpinfo for the SMS steps. */
public class LuoDiBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The path is getData().getData().getThpinfo(), and any level can be null when its key is
         * absent.
         */
        private DataBeanX data;

        public DataBeanX getData() {
            return data;
        }

        public static class DataBeanX {
            private String thpinfo;

            public String getThpinfo() {
                return thpinfo;
            }
        }
    }
}
