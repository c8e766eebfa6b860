// Stand-in for ShareSDK's Platform (not served here). No sharing service is reachable from this app
// here, so share() sends nothing: it keeps the params (getLastShareParams, for tests) and reports
// onError to the listener on the main thread, which is the honest outcome. Of the params only the
// image (URL or bitmap) is kept, the part tests read.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;
    private ShareParams lastShareParams;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        lastShareParams = params;
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        // Unlike ShareSDK, whose listener callbacks arrive on a worker thread, this stub posts
        // onError to the main looper, so it runs after share() returns and may touch views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, ACTION_SHARE, new Throwable("no sharing service: nothing was shared"));
            }
        });
    }

    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    public static class ShareParams {
        private String imageUrl;
        private Bitmap imageData;

        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public Bitmap getImageData() {
            return imageData;
        }
    }
}
