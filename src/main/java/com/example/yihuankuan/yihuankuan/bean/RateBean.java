/*
 * Read-only rate answer: the receiving card's name and number, plus a fixed cost and a
 * per-transaction cost. Both costs bind by field name.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** Answer of /bank/exchange: the receiving card and the collection rate. */
public class RateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bank_card_name;
        private String bank_card_number;
        /**
         * Bound as an int, so a fractional value such as 1.5 in the JSON makes Gson fail the
         * parse.
         */
        private int fixedCost;
        /**
         * A double, so fractional rates are kept as sent.
         */
        private double transactionCost;

        public String getBank_card_name() {
            return bank_card_name;
        }

        public String getBank_card_number() {
            return bank_card_number;
        }

        public int getFixedCost() {
            return fixedCost;
        }

        public double getTransactionCost() {
            return transactionCost;
        }
    }
}
