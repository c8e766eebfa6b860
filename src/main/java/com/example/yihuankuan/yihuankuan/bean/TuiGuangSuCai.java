/*
 * Read-only list of category entries, each holding one name string. The list is null when data is
 * absent.
 */
package com.example.yihuankuan.yihuankuan.bean;

import java.util.List;

/** Answer of /index/extensionCate: the promotion categories. */
public class TuiGuangSuCai {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
