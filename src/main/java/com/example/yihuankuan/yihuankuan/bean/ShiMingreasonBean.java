/*
 * Read-only refusal answer in the common return/msg envelope. Its data holds one reason string,
 * and getData() is null if data is absent.
 */
package com.example.yihuankuan.yihuankuan.bean;

import com.google.gson.annotations.SerializedName;

/** Answer of /index/get_reason: why the real-name check was refused. */
public class ShiMingreasonBean {
    /**
     * Maps the JSON key return, a Java keyword, onto returnX.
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
        private String reason;

        public String getReason() {
            return reason;
        }
    }
}
