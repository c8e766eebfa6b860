/*
 * Holds a landing repayment plan: a ValueBean of totals and a list of DetailBean days. Each day
 * carries its date, repayment and fee, plus lists of spend entries and of the repayment entries
 * that LuoDiDeatilAdapterThree shows.
 */
package com.example.yihuankuan.yihuankuan.bean;

import java.util.List;

/** Answer of /allinpay/plan, /chanjet/plan and /yitianchanpay/plan: a landing repayment plan. */
public class LuoDiDeatilPlanBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Totals of the plan; fee and spend_money are float, while the daily amounts are double.
         */
        private ValueBean value;
        private List<DetailBean> detail;

        public ValueBean getValue() {
            return value;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public static class ValueBean {
            private float fee;
            private int num;
            private float spend_money;
            private String order_number;
            private String total_date;

            public float getFee() {
                return fee;
            }

            public int getNum() {
                return num;
            }

            public float getSpend_money() {
                return spend_money;
            }

            public String getOrder_number() {
                return order_number;
            }

            public String getTotal_date() {
                return total_date;
            }
        }

        /**
         * One plan day; its repayment_detail list is the one handed to LuoDiDeatilAdapterThree.
         */
        public static class DetailBean {
            private String date;
            /**
             * double amounts; the adapter formats repayment_money of each entry to two decimals.
             */
            private double repayment;
            private double fee;
            private List<SpendDetailBean> spend_detail;
            private List<RepaymentDetailBean> repayment_detail;

            public String getDate() {
                return date;
            }

            public double getRepayment() {
                return repayment;
            }

            public double getFee() {
                return fee;
            }

            public List<SpendDetailBean> getSpend_detail() {
                return spend_detail;
            }

            public List<RepaymentDetailBean> getRepayment_detail() {
                return repayment_detail;
            }

            public static class SpendDetailBean {
                private String spend_time;
                private double spend_money;
                private String mccid_name;
                private String mccid;

                public String getSpend_time() {
                    return spend_time;
                }

                public double getSpend_money() {
                    return spend_money;
                }

                public String getMccid_name() {
                    return mccid_name;
                }

                /**
                 * The only setters in the plan: a caller can overwrite mccid and mccid_name on a
                 * parsed entry, and the change lives in that object only.
                 */
                public void setMccid_name(String mccid_name) {
                    this.mccid_name = mccid_name;
                }

                public String getMccid() {
                    return mccid;
                }

                public void setMccid(String mccid) {
                    this.mccid = mccid;
                }
            }

            /**
             * Time and amount of one repayment; an absent time stays null and shows as "null" in
             * the adapter.
             */
            public static class RepaymentDetailBean {
                private String repayment_time;
                private double repayment_money;

                public String getRepayment_time() {
                    return repayment_time;
                }

                public double getRepayment_money() {
                    return repayment_money;
                }
            }
        }
    }
}
