/*
 * Read-only holder of the request number and bound card id, both strings. getData() is null when
 * data is absent.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** Answer of /yinsheng/confirm and pay/submit_pay: the request number and bound card id. */
public class YinShengGetPostNumber {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String quest_no;
        private String bind_card_id;

        public String getQuest_no() {
            return quest_no;
        }

        public String getBind_card_id() {
            return bind_card_id;
        }
    }
}
