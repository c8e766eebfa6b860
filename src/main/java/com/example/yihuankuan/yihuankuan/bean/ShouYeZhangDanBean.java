/*
 * Read-only page of bill entries. Each entry has an order id, a status, a time, an amount and a
 * fee, a channel, and the paying and receiving card names and numbers. All of them bind by field
 * name, so the snake_case fields must match the keys.
 */
package com.example.yihuankuan.yihuankuan.bean;

import java.util.List;

/** Answer of /bank/bill: one page of bills of a type. */
public class ShouYeZhangDanBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String order_id;
        private String payment_status;
        private String created_at;
        /**
         * Amount and fee stay strings, so they keep the server's formatting and must be parsed
         * before any sum.
         */
        private String amount;
        private String service_charge;
        /**
         * Declared as Object, so any JSON type is accepted: a number arrives as Double, text as
         * String, and a missing key as null.
         */
        private Object pay_channel;
        private String pay_bank_card_name;
        /**
         * Card numbers stay strings, which keeps leading zeros and lengths beyond the range of
         * long.
         */
        private String pay_bank_card_number;
        private String receive_bank_card_name;
        private String receive_bank_card_number;

        public String getOrder_id() {
            return order_id;
        }

        public String getPayment_status() {
            return payment_status;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getAmount() {
            return amount;
        }

        public String getService_charge() {
            return service_charge;
        }

        public Object getPay_channel() {
            return pay_channel;
        }

        public String getPay_bank_card_name() {
            return pay_bank_card_name;
        }

        public String getPay_bank_card_number() {
            return pay_bank_card_number;
        }

        public String getReceive_bank_card_name() {
            return receive_bank_card_name;
        }

        public String getReceive_bank_card_number() {
            return receive_bank_card_number;
        }
    }
}
