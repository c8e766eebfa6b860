/*
 * Shows a result screen for a payment or for a submitted repayment plan, chosen by the integer
 * extra "huankuan_pay", and leaves it after a three-second countdown or on a tap. A Timer ticks
 * once a second, and each tick is posted to the UI thread, where it decrements recLen, shows the
 * value and, at zero, opens the next screen. The countdown and both click paths cancel the timer
 * and pick the destination the same way: 1 goes to ZhangDanMingXi, and any other value goes to
 * MyIdCardActivity with extra "guanjia" = 2.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;

import java.util.Timer;
import java.util.TimerTask;

public class SuccessfullActivity extends AppCompatActivity {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.bt_register)
    Button btRegister;
    private int huankuan_pay; //1是支付  2是还款计划
    @BindView(R.id.tv_miao)
    TextView tv_miao;
    Timer timer = new Timer();
    /**
     * Seconds left: starting from 3, the ticks at 1 s, 2 s and 3 s show 2, 1 and 0, and navigation
     * fires on the third tick.
     */
    private int recLen = 3;
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Timer runs the task on a background thread, so the view update and the activity
            // start are posted to the UI thread.
            runOnUiThread(new Runnable() {    // UI thread
                @Override
                public void run() {
                    recLen--;
                    tv_miao.setText(recLen + "");
                    if (recLen < 1) {
                        // Cancelling here stops further ticks, so this navigation happens only
                        // once.
                        timer.cancel();
                        Intent intent = new Intent();
                        if (huankuan_pay == 1){
                            intent.setClass(SuccessfullActivity.this, ZhangDanMingXi.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }else {
                            intent.setClass(SuccessfullActivity.this, MyIdCardActivity.class);
                            intent.putExtra("guanjia",2);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            });
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successfull);
        ButterKnife.bind(this);
        // The first tick is 1000 ms away and is posted to the UI thread, so huankuan_pay below is
        // read before any tick uses it.
        timer.schedule(task, 1000, 1000);

        // A missing extra gives 0, which leaves the title and content as in the layout and sends
        // every exit path to MyIdCardActivity.
        huankuan_pay = getIntent().getIntExtra("huankuan_pay",0);

        if (huankuan_pay == 1){
            tvTitle.setText("支付结果");
            tvContent.setText("您的订单正在处理中，请在账单明细中查看。");

        }else if (huankuan_pay == 2){
            tvTitle.setText("提交结果");
            tvContent.setText("您的订单正在处理中，请到还款计划中查看。");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown if the activity closes some other way; cancelling an already
        // cancelled Timer has no further effect.
        timer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.ll_fanhui, R.id.bt_register})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_fanhui:
                // Stopping the timer before leaving keeps a pending tick from starting a second
                // navigation.
                timer.cancel();

                if (huankuan_pay == 1){
                    intent.setClass(this, ZhangDanMingXi.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }else {
                    intent.setClass(this, MyIdCardActivity.class);
                    intent.putExtra("guanjia",2);
                    startActivity(intent);
                    finish();
                }


                break;
            case R.id.bt_register:
                timer.cancel();

                if (huankuan_pay == 1){
                    intent.setClass(this, ZhangDanMingXi.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }else {
                    intent.setClass(this, MyIdCardActivity.class);
                    intent.putExtra("guanjia",2);
                    startActivity(intent);
                    finish();
                }


                break;
        }
    }
}
