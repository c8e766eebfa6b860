/*
 * Read-only account summary inside the common return/msg envelope. Money, profit switch, user type
 * and agent level arrive as strings, while customer_number and userKnowMaxId are integers. Every
 * value comes only from deserialization, because there are no setters.
 */
package com.example.yihuankuan.yihuankuan.bean;

import com.google.gson.annotations.SerializedName;

/** Answer of /user/my_Info: the user's account summary. */
public class MyPeopleMyMoney {
    /**
     * The JSON key return cannot be a Java field name, so SerializedName binds it to returnX.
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
        /**
         * A string, not a number, so any arithmetic needs parsing by the caller first.
         */
        private String money;
        /**
         * A string flag rather than a boolean, so it is compared as text wherever it is read.
         */
        private String isOpenProfit;
        private int customer_number;
        private String user_type;
        private String user_type_name;
        private String agent_level;
        private String agent_level_name;
        /**
         * Bound as an int, so a fractional or non-numeric value in the JSON fails the whole parse.
         */
        private int userKnowMaxId;
        private String vipPrice;

        public String getMoney() {
            return money;
        }

        public String getIsOpenProfit() {
            return isOpenProfit;
        }

        public int getCustomer_number() {
            return customer_number;
        }

        public String getUser_type() {
            return user_type;
        }

        public String getUser_type_name() {
            return user_type_name;
        }

        public String getAgent_level() {
            return agent_level;
        }

        public String getAgent_level_name() {
            return agent_level_name;
        }

        public int getUserKnowMaxId() {
            return userKnowMaxId;
        }

        public String getVipPrice() {
            return vipPrice;
        }
    }
}
