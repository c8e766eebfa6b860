/*
 * Renders the HTML string passed in the "content" extra into a scrollable text view whose links
 * can be tapped, and finishes when the back row is tapped.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;

public class ShiYongShuoMing extends AppCompatActivity {
    private TextView textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_yong_shuo_ming);
        textview = findViewById(R.id.textview);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent=getIntent();
        String content=intent.getStringExtra("content");
        textview.setMovementMethod(ScrollingMovementMethod.getInstance());//能实现上下滚动
        // This call replaces the scrolling method set just above. Since LinkMovementMethod extends
        // ScrollingMovementMethod, the text still scrolls.
        textview.setMovementMethod(LinkMovementMethod.getInstance());//让链接可点击

        // The empty-string concatenation turns an absent extra into the literal text "null" rather
        // than a null argument.
        textview.setText(Html.fromHtml("" + content));
    }
}
