/*
 * Read-only profit summary in the common return/msg envelope: available, total and today's amounts
 * as strings, an agent count, and one LevelBean each for levels one to three. Each level holds a
 * profit, a count and an amount. Profit and amount are untyped, so readers must check what
 * arrived.
 */
package com.example.yihuankuan.yihuankuan.bean;

import com.google.gson.annotations.SerializedName;

/** Answer of /user/myprofit: the share profit, in total and by level. */
public class ShareMoneyBean {
    /**
     * return is a Java keyword, so SerializedName maps it onto returnX.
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
        private String count_available;
        private String count_total;
        /**
         * Spelled exactly as the JSON key; with no SerializedName here, renaming the field would
         * stop it from binding.
         */
        private String conut_today;
        private int all_agent;
        /**
         * Any of the three levels is null when its key is missing from the answer.
         */
        private LevelBean one;
        private LevelBean two;
        private LevelBean three;

        public String getCount_available() {
            return count_available;
        }

        public String getCount_total() {
            return count_total;
        }

        public String getConut_today() {
            return conut_today;
        }

        public int getAll_agent() {
            return all_agent;
        }

        public LevelBean getOne() {
            return one;
        }

        public LevelBean getTwo() {
            return two;
        }

        public LevelBean getThree() {
            return three;
        }

        public static class LevelBean {
            /**
             * Declared as Object, so Gson accepts whatever JSON type arrives. A number becomes a
             * Double, a string a String, an object a map and null stays null, and callers must
             * check the type before use.
             */
            private Object profit;
            private int sum;
            private Object amount;

            public Object getProfit() {
                return profit;
            }

            public int getSum() {
                return sum;
            }

            public Object getAmount() {
                return amount;
            }
        }
    }
}
