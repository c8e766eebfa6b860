/*
 * Read-only partner answer in the common return/msg envelope. value holds one reward string for
 * each of three levels, and channel is a list of ordinary and VIP rate strings. Everything binds
 * by field name, and a missing key leaves null.
 */
package com.example.yihuankuan.yihuankuan.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Answer of /user/partner: the partner rewards and the channel rates. */
public class TongDaoBean {
    /**
     * return is a Java keyword, so SerializedName maps it onto returnX.
     */
    @SerializedName("return")
    private int returnX;
    private String msg;
    private DataBean data;

    public int getReturnX() {
        return returnX;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Per-level rewards, held as text exactly as sent.
         */
        private ValueBean value;
        /**
         * Null if the channel array is absent; the list order is the JSON order.
         */
        private List<ChannelBean> channel;

        public ValueBean getValue() {
            return value;
        }

        public List<ChannelBean> getChannel() {
            return channel;
        }

        public static class ValueBean {
            private String one;
            private String two;
            private String three;

            public String getOne() {
                return one;
            }

            public String getTwo() {
                return two;
            }

            public String getThree() {
                return three;
            }
        }

        public static class ChannelBean {
            /**
             * Rates stay strings, so they must be parsed before any arithmetic.
             */
            private String ordinary_rate;
            private String vip_rate;

            public String getOrdinary_rate() {
                return ordinary_rate;
            }

            public String getVip_rate() {
                return vip_rate;
            }
        }
    }
}
