/*
 * Read-only page of ally entries bound by field name, so the snake_case fields must match the JSON
 * keys exactly. A missing data array leaves the list null.
 */
package com.example.yihuankuan.yihuankuan.bean;

import java.util.List;

/** Answer of /user/querysubordinate: one page of allies of a level. */
public class MengYouBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String mobile_phone;
        /**
         * A raw integer status code; its meaning is not decoded here.
         */
        private int id_card_auth_status;

        public String getName() {
            return name;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public int getId_card_auth_status() {
            return id_card_auth_status;
        }
    }
}
