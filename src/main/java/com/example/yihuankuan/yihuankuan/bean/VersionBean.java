/*
 * Read-only home answer: the current and lowest Android versions, the download address, update
 * text, a system notice, and a close flag with its message.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** Answer of /index/home: app versions, download, notice and whether the site is closed. */
public class VersionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Version values are strings, so any ordering against the installed version must be worked
         * out by the caller.
         */
        private String androidVersion;
        private String androidLowestVersion;
        private String androidDownload;
        private String updateContent;
        private String systemNotification;
        /**
         * Defaults to false when the key is missing, so an absent flag reads as the site being
         * open.
         */
        private boolean closeSite;
        private String closeSiteMsg;

        public String getAndroidVersion() {
            return androidVersion;
        }

        public String getAndroidLowestVersion() {
            return androidLowestVersion;
        }

        public String getAndroidDownload() {
            return androidDownload;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public String getSystemNotification() {
            return systemNotification;
        }

        public boolean isCloseSite() {
            return closeSite;
        }

        public String getCloseSiteMsg() {
            return closeSiteMsg;
        }
    }
}
