/*
 * Holds a list of cards, each with its name, number, remaining_time and repayment day.
 */
package com.example.yihuankuan.yihuankuan.bean;

import java.util.List;

/** Answer of /user/news: cards whose repayment day is near. */
public class HuanKuanRiDialog {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bank_card_name;
        private String bank_card_number;
        /**
         * Both ints default to 0 when the key is absent.
         */
        private int remaining_time;
        private int bank_card_repayment_date;

        public String getBank_card_name() {
            return bank_card_name;
        }

        public String getBank_card_number() {
            return bank_card_number;
        }

        public int getRemaining_time() {
            return remaining_time;
        }

        public int getBank_card_repayment_date() {
            return bank_card_repayment_date;
        }
    }
}
