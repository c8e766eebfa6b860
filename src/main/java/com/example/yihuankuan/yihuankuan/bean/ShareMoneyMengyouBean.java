/*
 * Read-only ally counts in the common return/msg envelope: the total, the approved count, today's
 * additions, and per-level all/yes/no counts for levels one to three. All counts are integers
 * bound by field name.
 */
package com.example.yihuankuan.yihuankuan.bean;

import com.google.gson.annotations.SerializedName;

/** Answer of /user/mysubordinate: the ally counts, in total and by level. */
public class ShareMoneyMengyouBean {
    /**
     * SerializedName is needed because return is a reserved word in Java.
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
        private int all_ally;
        private int adopt_ally;
        private int today_add;
        /**
         * Each level is null when its key is missing from the answer.
         */
        private LevelBean one;
        private LevelBean two;
        private LevelBean three;

        public int getAll_ally() {
            return all_ally;
        }

        public int getAdopt_ally() {
            return adopt_ally;
        }

        public int getToday_add() {
            return today_add;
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

        /**
         * Counts for one level. Nothing here checks that yes plus no equals all; the values are
         * taken as sent.
         */
        public static class LevelBean {
            private int all;
            private int yes;
            private int no;

            public int getAll() {
                return all;
            }

            public int getYes() {
                return yes;
            }

            public int getNo() {
                return no;
            }
        }
    }
}
