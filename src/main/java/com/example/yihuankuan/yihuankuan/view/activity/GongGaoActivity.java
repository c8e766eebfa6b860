/*
 * Shows the text passed in the "msg" extra as a scrollable notice, and both the close view and the
 * confirm view just finish the activity.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;

public class GongGaoActivity extends Activity {
    private TextView gonggao_content;
    private String msg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gonggao_dialog);
        Intent intent = getIntent();

        // A missing extra leaves msg null, and the concatenation below then renders the text
        // "null".
        msg = intent.getStringExtra("msg");
        init();
    }
    private void init(){
        findViewById(R.id.gonggao_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.gonggao_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gonggao_content = findViewById(R.id.gonggao_content);

        // Two transparent leading characters act as a first-line indent
        String str = msg;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("缩进"+str);
        // Indices 0 to 2 cover exactly the two prefix characters, so only they turn transparent
        // while the message keeps the default color.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        gonggao_content.setText(spannableStringBuilder);

        // Lets the TextView scroll its own content when the notice is longer than the view.
        gonggao_content.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
