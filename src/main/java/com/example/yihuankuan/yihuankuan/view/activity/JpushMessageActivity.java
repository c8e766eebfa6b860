/*
 * Shows the result of a real-name verification based on the "message_result" extra. Text
 * containing the success phrase shows the first panel. The failure phrase shows the second panel
 * and fetches the reason. Each case posts a sticky EventBean so screens created later still
 * receive it. The buttons return to MainActivity, clearing the activities above it, or open
 * ShiMingRenZheng from the failure panel to try again.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.bean.ShiMingreasonBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class JpushMessageActivity extends AppCompatActivity {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.textview)
    TextView textview;
    @BindView(R.id.ll_login_out)
    TextView llLoginOut;
    /**
     * Success panel; it is shown exactly when reShiming2 is hidden, and the other way round.
     */
    @BindView(R.id.re_shiming1)
    RelativeLayout reShiming1;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.textview1)
    TextView textview1;
    @BindView(R.id.textview2)
    TextView textview2;
    @BindView(R.id.ll_login_out1)
    TextView llLoginOut1;
    @BindView(R.id.re_shiming2)
    RelativeLayout reShiming2;

    /**
     * Read in onCreate before ShiBaiReason sends it with the request.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush_message);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        //获取显示消息,根据该消息判断传递过来的是什么内容
        String message_result = intent.getStringExtra("message_result");
        // Must be read before ShiBaiReason is called below, since the request sends this token.
        token = SPUtils.getString(JpushMessageActivity.this, Tools.token, "");

        // A message with neither phrase leaves both panels as the layout defines them and posts no
        // event.
        if (!message_result.isEmpty()) {
            if (message_result.contains("实名认证成功")) {
                reShiming1.setVisibility(View.VISIBLE);
                reShiming2.setVisibility(View.GONE);
                // postSticky keeps the last event, so a subscriber that registers later still
                // receives "shimingrenzheng_chenggong".
                EventBus.getDefault().postSticky(new EventBean("shimingrenzheng_chenggong"));
            } else if (message_result.contains("实名认证失败")) {
                reShiming1.setVisibility(View.GONE);
                reShiming2.setVisibility(View.VISIBLE);
                ShiBaiReason();
                EventBus.getDefault().postSticky(new EventBean("shimingrenzheng_shibai"));
            }
        }


    }

    //调用接口，获取用户实名认证失败原因
    private void ShiBaiReason() {
        // Posts the token to /index/get_reason and parses the reply with Gson into
        // ShiMingreasonBean.
        OkHttpUtils
                .post()
                .url(Tools.url + "/index/get_reason")
                .addParams("token", token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(JpushMessageActivity.this,"当前网络异常，请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                ShiMingreasonBean bean = gson.fromJson(response, ShiMingreasonBean.class);
                int returnX = bean.getReturnX();
                String msg = bean.getMsg();
                // Code 0 puts the reason into textview2 only when it is non-empty, 401 goes to
                // Tools.checkFourZeroOne, and any other code shows msg.
                if (returnX == 0) {
                    String reason = bean.getData().getReason();
                    if (!reason.isEmpty()) {
                        textview2.setText(reason);
                    }
                } else if (returnX == 401){
                    Tools.checkFourZeroOne(JpushMessageActivity.this);
                }else {
                    ToastUtils.showToast(JpushMessageActivity.this, msg);
                }
            }
        });
    }

    @OnClick({R.id.ll_fanhui, R.id.ll_login_out, R.id.ll_login_out1})
    public void onViewClicked(View view) {
        // The back view and the success button both return to MainActivity;
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in the
        // task.
        switch (view.getId()) {
            case R.id.ll_fanhui:
                Intent intent2 = new Intent();
                intent2.setClass(JpushMessageActivity.this,MainActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();
                break;
            case R.id.ll_login_out:
                Intent intent1 = new Intent();
                intent1.setClass(JpushMessageActivity.this,MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
                break;
            case R.id.ll_login_out1:
                // This is the retry path from the failure panel: it opens the verification screen
                // again and closes this one.
                Tools.startActivity(JpushMessageActivity.this, ShiMingRenZheng.class);
                finish();
                break;
        }
    }

}
