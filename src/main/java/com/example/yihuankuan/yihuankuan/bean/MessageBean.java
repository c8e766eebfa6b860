/*
 * Read-only article list with the common return/msg envelope. Each entry carries an id, title,
 * body text and creation time, all bound by field name.
 */
package com.example.yihuankuan.yihuankuan.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Answer of /index/acticle: the news articles. */
public class MessageBean {
    /**
     * return is a Java keyword, so Gson's SerializedName maps that JSON key onto returnX.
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
        private int id;
        private String title;
        private String content;
        /**
         * Stays the server's string; no date parsing happens in this class.
         */
        private String created_at;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
