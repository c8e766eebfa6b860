/*
 * Opens the "url" Intent extra in a WebView with JavaScript, zoom, DOM storage and geolocation
 * turned on. Links are loaded inside the same WebView through WebViewClientTwo. The back key steps
 * back through the page history before it closes the screen.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.example.yihuankuan.yihuankuan.R;

//借贷中心
public class JieDaiActivity extends AppCompatActivity {


    private WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jie_dai);

        //返回键
        LinearLayout fanhui = findViewById(R.id.ll_fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JieDaiActivity.this.finish();
            }
        });
        //网址
        String urlstr = getIntent().getStringExtra("url");

        //webView
        web_view = findViewById(R.id.web_view);

        // getSettings returns the same WebView settings object both times, so the repeated setters
        // below only write the same values again.
        WebSettings mSettings = web_view.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setBuiltInZoomControls(true);

        WebSettings set = web_view.getSettings();
        //设置可以支持缩放
        set.setBuiltInZoomControls(true);
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport together with overview mode lays the page out at its own width and zooms
        // out to fit the screen.
        set.setUseWideViewPort(true);
        //自适应屏幕
        set.setLoadWithOverviewMode(true);
        set.setSavePassword(true);
        set.setSaveFormData(true);
        set.setJavaScriptEnabled(true);
        // 启动地理定位
        set.setGeolocationEnabled(true);
        set.setDomStorageEnabled(true);
        web_view.requestFocus();
        web_view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The page starts loading before WebViewClientTwo is set.
        web_view.loadUrl(urlstr);

        web_view.setWebViewClient(new WebViewClientTwo());


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first pops the WebView history; only when there is none left does it close the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_view.canGoBack()) {
            web_view.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returning false after finish still lets the default key handling see the event.
        return false;
    }

    private class WebViewClientTwo extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the link in this WebView rather than handing it to an outside browser.
            view.loadUrl(url);//使用当前WebView处理跳转
            return false;
        }
    }


}
