/*
 * Holds the bank looked up for a card number, as a name and a type, both nested under data.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** Answer of /bank/getbankinfo: the bank behind a card number. */
public class AddBlankCard {
    /**
     * Null when the answer carries no data object, so callers check it before reading bankname.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bankname;
        private String banktype;

        public String getBankname() {
            return bankname;
        }

        public String getBanktype() {
            return banktype;
        }
    }
}
