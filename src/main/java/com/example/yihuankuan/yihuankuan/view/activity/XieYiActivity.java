/*
 * Shows the agreement page by loading Tools.url plus "/pc/agreement" into a WebView, and closes
 * itself when the ll_fanhui row is tapped.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.utils.Tools;

public class XieYiActivity extends AppCompatActivity {
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_yi);
        webview = findViewById(R.id.webview);
        // The page address depends on Tools.url, so changing that base value changes what loads
        // here.
        webview.loadUrl(Tools.url+"/pc/agreement");
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
