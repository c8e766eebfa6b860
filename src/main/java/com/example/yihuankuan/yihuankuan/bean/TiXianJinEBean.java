/*
 * Carries only the return code and message of the envelope. It has no data field, so any data in
 * the body is ignored.
 */
package com.example.yihuankuan.yihuankuan.bean;

import com.google.gson.annotations.SerializedName;

/** Answer of /user/takeMoney and of /vip/upgrade_vip by code: only return and msg. */
public class TiXianJinEBean {
    /**
     * return is reserved in Java, so SerializedName binds it to returnX.
     */
    @SerializedName("return")
    private int returnX;
    private String msg;

    public int getReturnX() {
        return returnX;
    }

    public String getMsg() {
        return msg;
    }
}
