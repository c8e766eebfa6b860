/*
 * Holds a repayment plan: a ValueBean of totals and a list of DetailBean days. Each day has its
 * repayment, spend and fee, plus lists of timed repayment and spend entries that each carry a
 * detail_status.
 */
package com.example.yihuankuan.yihuankuan.bean;

import java.util.List;

/** Answer of /pay/intelligentRepayment, /pay/custompayRepayment and /pay/planDetails: a repayment plan. */
public class JsonRootBean {
    private DataBeanList data;

    public DataBeanList getData() {
        return data;
    }

    public static class DataBeanList {
        /**
         * One entry per plan day, in the order sent; null if the key is absent.
         */
        private List<DetailBean> detail;
        private ValueBean value;

        public List<DetailBean> getDetail() {
            return detail;
        }

        public ValueBean getValue() {
            return value;
        }

        public static class ValueBean {
            /**
             * fee and spend_money are float and carry about seven significant digits, while the
             * per-day amounts below are double.
             */
            private int num;
            private float fee;
            private float spend_money;
            private String order_number;
            private String total_date;

            public int getNum() {
                return num;
            }

            public float getFee() {
                return fee;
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

        public static class DetailBean {
            /**
             * date and repayment are public with no getters and are read directly; spend is both
             * public and behind getSpend.
             */
            public String date;
            public double repayment;
            public double spend;
            private double fee;
            /**
             * These nested types are distinct from those of LuoDiDeatilPlanBean, so these lists
             * cannot be handed to LuoDiDeatilAdapterThree.
             */
            private List<RepaymentDetailBean> repayment_detail;
            private List<SpendDetailBean> spend_detail;

            public double getSpend() {
                return spend;
            }

            public double getFee() {
                return fee;
            }

            public List<RepaymentDetailBean> getRepayment_detail() {
                return repayment_detail;
            }

            public List<SpendDetailBean> getSpend_detail() {
                return spend_detail;
            }

            /**
             * One timed repayment with its amount and an int detail_status that defaults to 0 when
             * absent.
             */
            public static class RepaymentDetailBean {
                private String repayment_time;
                private double repayment_money;
                private int detail_status;

                public String getRepayment_time() {
                    return repayment_time;
                }

                public double getRepayment_money() {
                    return repayment_money;
                }

                public int getDetail_status() {
                    return detail_status;
                }
            }

            public static class SpendDetailBean {
                private String spend_time;
                private double spend_money;
                private String mccname;
                private int detail_status;

                public String getSpend_time() {
                    return spend_time;
                }

                public double getSpend_money() {
                    return spend_money;
                }

                public String getMccname() {
                    return mccname;
                }

                public int getDetail_status() {
                    return detail_status;
                }
            }
        }
    }
}
