/*
 * Shows a static screen whose views are bound by ButterKnife, with one click handler shared by
 * three of them. Only the tv_fanhui view closes the screen.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;

public class ZhiChiBlankActivity extends AppCompatActivity {


    /**
     * Filled by ButterKnife.bind in onCreate, so these fields are null until that call returns.
     */
    @BindView(R.id.tv_fanhui)
    TextView tvFanhui;
    @BindView(R.id.fanhui)
    LinearLayout fanhui;
    @BindView(R.id.card_scrollview)
    ScrollView scrollView;
    @BindView(R.id.ll_zhichi)
    LinearLayout llZhichi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_chi_blank);
        // Has to follow setContentView, because binding looks up each annotated id in the layout
        // just inflated.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.fanhui,R.id.ll_zhichi, R.id.tv_fanhui})
    public void onViewClicked(View view) {
        // Clicks on ll_zhichi and fanhui reach this switch but take no action; only tv_fanhui
        // calls finish().
        switch (view.getId()) {
            case R.id.ll_zhichi:
                break;
            case R.id.fanhui:
                break;
            case R.id.tv_fanhui:
                finish();
                break;
        }
    }

}
