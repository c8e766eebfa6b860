/*
 * Shows the pay-success layout. Its only behavior is closing the screen from the back row.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.yihuankuan.yihuankuan.R;

/**
 * Shown after a paid VIP upgrade, and to a member who taps the upgrade entry again: it tells the
 * user the VIP membership is active. Opened without extras.
 */
public class PaySuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        // This view is looked up directly rather than through a binding. findViewById returns null
        // when the layout lacks ll_fanhui, so this call would then throw a NullPointerException.
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
