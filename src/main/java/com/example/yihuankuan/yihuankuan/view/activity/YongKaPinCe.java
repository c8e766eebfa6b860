/*
 * Shows one tall image, loading the yongkapingce drawable into the ImageView through Glide with an
 * override size of 750 by 7000 pixels, and finishes when the back row is tapped.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.yihuankuan.yihuankuan.R;

public class YongKaPinCe extends AppCompatActivity {

    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yong_ka_pin_ce);
        image = findViewById(R.id.image);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Glide.with(this).load(R.drawable.yongkapingce).override(750,7000).into(image);
    }
}
