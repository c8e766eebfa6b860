/*
 * Holds the home banner answer: a list of image/url pairs plus a LinkBean with two link strings,
 * both under data.
 */
package com.example.yihuankuan.yihuankuan.bean;

import java.util.List;

/** Answer of /index/banner: banner images and two shortcut links. */
public class BannerBean {
    /**
     * Null if the answer has no data; an absent banner key leaves the list null rather than empty.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private LinkBean link;
        private List<BannerBeanTwo> banner;

        public LinkBean getLink() {
            return link;
        }

        public List<BannerBeanTwo> getBanner() {
            return banner;
        }

        public static class LinkBean {
            private String loanApplication;
            private String onlineCard;

            public String getLoanApplication() {
                return loanApplication;
            }

            public String getOnlineCard() {
                return onlineCard;
            }
        }

        public static class BannerBeanTwo {
            private String image;
            private String url;

            public String getImage() {
                return image;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
