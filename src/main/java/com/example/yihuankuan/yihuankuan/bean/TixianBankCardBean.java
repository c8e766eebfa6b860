/*
 * Read-only withdrawal view in the common return/msg envelope: the card name and number the money
 * goes to, and the free amount.
 */
package com.example.yihuankuan.yihuankuan.bean;

import com.google.gson.annotations.SerializedName;

/** Answer of /user/takeMoneyView: the card a withdrawal goes to and the amount free. */
public class TixianBankCardBean {
    /**
     * Maps the reserved JSON key return onto returnX.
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
        private String bank_card_name;
        private String bank_card_number;
        /**
         * A string, so it must be parsed before it is compared with an entered amount.
         */
        private String money;

        public String getBank_card_name() {
            return bank_card_name;
        }

        public String getBank_card_number() {
            return bank_card_number;
        }

        public String getMoney() {
            return money;
        }
    }
}
