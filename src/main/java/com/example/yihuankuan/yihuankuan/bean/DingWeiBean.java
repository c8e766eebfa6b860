/*
 * Wraps the region answer's data array as the province list.
 */
package com.example.yihuankuan.yihuankuan.bean;

import java.util.ArrayList;

/** Answer of /allinpay/region: provinces with their cities. */
public class DingWeiBean {
    /**
     * DataBean here is the package's top-level province class, not a nested type.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }
}
