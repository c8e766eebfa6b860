/*
 * Shows a web page inside a WebView, taking its address from the launching Intent's "url" extra.
 * JavaScript, zoom, DOM storage and geolocation are turned on. A nested client keeps link clicks
 * inside the same WebView, the back key walks back through the page history before leaving, and
 * the on-screen back control closes the screen at once.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.yihuankuan.yihuankuan.R;

public class ShenKaActivity extends AppCompatActivity {
    private WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_ka);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        // When the Intent carries no "url" extra, content is null.
        String content = intent.getStringExtra("url");
        web_view = findViewById(R.id.web_view);
        WebSettings webSettings = web_view.getSettings();
        webSettings.setJavaScriptEnabled(true);  //设置WebView属性,运行执行js脚本
        webSettings.setBuiltInZoomControls(true);  //设置出现缩放工具
        //可缩放
        WebSettings mSettings = web_view.getSettings();
        mSettings.setBuiltInZoomControls(true);  //缩放调节
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Together with overview mode, a page built for a wide desktop viewport opens zoomed out
        // so its full width fits the screen.
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setSavePassword(true);
        mSettings.setSaveFormData(true);
        mSettings.setJavaScriptEnabled(true);
// enable navigator.geolocation
        mSettings.setGeolocationEnabled(true);
        mSettings.setDomStorageEnabled(true);
        web_view.requestFocus();
        web_view.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        web_view.loadUrl(content);
        // Navigations after this point go through this client.
        web_view.setWebViewClient(new WebViewClientTwo());
    }

    //返回键先在网页历史中后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only while there is history to go back to; otherwise the default
        // handling runs and leaves the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web_view.canGoBack()) {
            web_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Used only as this screen's WebView client.
     */
    private class WebViewClientTwo extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {// 点击网页里面的链接还是在当前的webview里跳转
            view.loadUrl(url);
            return false;
        }

    }
}
