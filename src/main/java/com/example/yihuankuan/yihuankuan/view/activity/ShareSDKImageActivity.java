/*
 * Shows a QR code that encodes a registration link built from the stored phone number, with the
 * app logo set as the code's logo. It also lets the user share a screenshot of this window through
 * the one-key share sheet. Tapping the text or the second image first captures the window into the
 * bitmap field and then opens the share GUI. The per-platform callback reads that field later,
 * when the user picks a target. The back row only finishes the activity. Views must be bound
 * before initData runs, since initData writes to imageZxing.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.mylhyl.zxing.scanner.encode.QREncode;

public class ShareSDKImageActivity extends AppCompatActivity {
    @BindView(R.id.image_zxing)
    ImageView imageZxing;
    @BindView(R.id.textview_zxing)
    TextView textviewZxing;
    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    /**
     * Last captured screenshot. onViewClicked assigns it before showShare, and the share callback
     * reads it only after the user picks a platform, so it must be set before the sheet opens.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_sdkimage);
        // Binding has to come before initData, because initData sets the image on imageZxing.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Bitmap loggBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.beibei_icon);
        // Reads the phone saved in shared preferences under the Tools.phone key, falling back to
        // an empty string when nothing is stored.
        String phone = SPUtils.getString(this, Tools.phone, "");
        Log.d("mwcwcwc", phone);
        // The QR content is Tools.url plus the register path plus the phone, so a phone of 123
        // yields ".../pc/register?mobile=123" after the base URL.
        Bitmap bitmaps = new QREncode.Builder(this)
                .setColor(getResources().getColor(R.color.black))
                .setContents(Tools.url + "/pc/register?mobile=" + phone)
                .setLogoBitmap(loggBitmap)
                .build().encodeAsBitmap();
        imageZxing.setImageBitmap(bitmaps);
    }

    /**
     * The status-bar height is the top of the visible display frame. The crop starts at that row
     * and keeps the display width and the remaining height, so a 1080x1920 display with a 72-pixel
     * status bar gives a 1080x1848 bitmap. The crop is taken before the drawing cache is
     * destroyed.
     */
    public Bitmap captureScreenWindow() {
        View decorView = this.getWindow().getDecorView();
        decorView.buildDrawingCache();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        Display display = getWindowManager().getDefaultDisplay();
        int widths = display.getWidth();
        int heights = display.getHeight();
        decorView.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(decorView.getDrawingCache(), 0, statusBarHeight, widths, heights - statusBarHeight);
        decorView.destroyDrawingCache();
        return bmp;
    }
    /**
     * The text view and imageview2 run the same capture-then-share sequence.
     */
    @OnClick({R.id.ll_fanhui, R.id.textview_zxing,R.id.imageview2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.textview_zxing:
                bitmap=captureScreenWindow();
                showShare();
                break;
            case R.id.imageview2:
                bitmap=captureScreenWindow();
                showShare();
                break;
        }
    }
    /**
     * Configures title, text, title link and a fixed image URL for every platform, then lets the
     * callback adjust the parameters per platform just before sending.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle("贝贝管家");
        // titleUrl 跳转链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText("贝贝管家");
        oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                // The callback runs once a platform is chosen. It compares the platform's name
                // string to decide which parameters to clear or replace.
                if ("QZone".equals(platform.getName())) {
                    shareParams.setTitle(null);
                    shareParams.setTitleUrl(null);
                }
                if ("SinaWeibo".equals(platform.getName())) {
                    shareParams.setUrl(null);
                    shareParams.setText("分享文本 http://www.baidu.com");
                }
                // Only the two WeChat targets receive the captured screenshot, as raw image data.
                if ("Wechat".equals(platform.getName())) {
                    shareParams.setImageData(bitmap);
                }
                if ("WechatMoments".equals(platform.getName())) {
                    shareParams.setImageData(bitmap);
                }
            }
        });

        // 启动分享GUI
        oks.show(ShareSDKImageActivity.this);
    }
}
