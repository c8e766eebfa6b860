/*
 * Read-only list of promotion entries, each holding one image string. The list is null when data
 * is absent.
 */
package com.example.yihuankuan.yihuankuan.bean;

import java.util.List;

/** Answer of /index/extension: the promotion images of a category. */
public class PicResourceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
