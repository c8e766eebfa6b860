/*
 * Holds the answer to a VIP upgrade payment: the return code, a message and the payment parameters
 * nested under data.
 */
package com.example.yihuankuan.yihuankuan.bean;

import com.google.gson.annotations.SerializedName;

/** Answer of /vip/upgrade_vip for the alipay and wechat channels. */
public class AliBaBaBean {
    /**
     * "return" is a Java keyword, so Gson maps that JSON key onto returnX; without the annotation
     * the code would stay 0.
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
        private String info;
        private String appid;
        /**
         * Every parameter is kept as the String that was sent, even the timestamp. Keys a channel
         * does not send stay null.
         */
        private String prepayid;
        private String partnerid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getInfo() {
            return info;
        }

        public String getAppid() {
            return appid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
