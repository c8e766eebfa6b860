/*
 * Shows the dialog_custom layout as an ordinary full-screen activity and holds no other logic or
 * state.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.yihuankuan.yihuankuan.R;

public class Main2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
    }
}
