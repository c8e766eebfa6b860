/*
 * Holds the list of repayment plans with the return code and message. Each DataBean is one plan
 * row: card name and number, amounts as text, and num, status and creation time.
 */
package com.example.yihuankuan.yihuankuan.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Answer of /pay/repaymentPlan: the user's repayment plans of one type. */
public class HuanKuanJiHuaBean {
    /**
     * "return" is a Java keyword, hence returnX with the annotation.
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
        private String pay_bank_card_name;
        private String bank_card_number;
        /**
         * bill_amount and servic_charge stay strings as sent, so they must be parsed before any
         * arithmetic.
         */
        private String bill_amount;
        private String servic_charge;
        /**
         * num and status are ints; an absent key leaves 0, which cannot be told apart from a sent
         * 0.
         */
        private int num;
        private int status;
        private String created_at;
        private String repayment_order_id;

        public String getPay_bank_card_name() {
            return pay_bank_card_name;
        }

        public String getBank_card_number() {
            return bank_card_number;
        }

        public String getBill_amount() {
            return bill_amount;
        }

        public String getServic_charge() {
            return servic_charge;
        }

        public int getNum() {
            return num;
        }

        public int getStatus() {
            return status;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getRepayment_order_id() {
            return repayment_order_id;
        }
    }
}
