/*
 * Read-only page of withdrawal entries in the common return/msg envelope. Each entry has an amount
 * string, a creation time and an integer status.
 */
package com.example.yihuankuan.yihuankuan.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Answer of /user/takeMoneyList: one page of withdrawals. */
public class TixianRecordBean {
    /**
     * SerializedName binds the reserved key return to returnX.
     */
    @SerializedName("return")
    private int returnX;
    private String msg;
    private List<DataBean> data;

    public int getReturnX() {
        return returnX;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String money;
        private String created_at;
        /**
         * A raw integer code, not decoded in this class.
         */
        private int status;

        public String getMoney() {
            return money;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getStatus() {
            return status;
        }
    }
}
