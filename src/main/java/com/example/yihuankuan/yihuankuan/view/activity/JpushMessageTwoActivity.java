/*
 * Shows a screen whose layout has two panels. When the launching intent's "shimingjujue" extra
 * contains "333", it hides the first panel, shows the second, and fills that panel with a reason
 * text fetched from the server. onCreate inflates and binds the views and reads the stored token
 * before it starts the request, because ShiBaiReason posts that token. The server's reply is
 * routed by its return code. onViewClicked sends two buttons back to MainActivity and the third to
 * ShiMingRenZheng, and finishes this screen in every case.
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
import com.example.yihuankuan.yihuankuan.bean.ShiMingreasonBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class JpushMessageTwoActivity extends AppCompatActivity {

    /**
     * Read from SharedPreferences in onCreate, defaulting to an empty string when nothing is
     * stored; it must be set before ShiBaiReason runs because it is the request's only parameter.
     */
    private String token;

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.textview)
    TextView textview;
    @BindView(R.id.ll_login_out)
    TextView llLoginOut;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush_message);
        // Must follow setContentView so the binding can find the inflated views; until then every
        // @BindView field is null.
        ButterKnife.bind(this);
        String stringExtra = getIntent().getStringExtra("shimingjujue");
        token = SPUtils.getString(JpushMessageTwoActivity.this, Tools.token, "");
        // The null and empty checks keep contains from failing on a missing extra; any value
        // without "333" leaves the panels as inflated and sends no request.
        if (stringExtra != null && !stringExtra.isEmpty() && stringExtra.contains("333")) {
            //实名认证被拒绝了
            reShiming1.setVisibility(View.GONE);
            reShiming2.setVisibility(View.VISIBLE);
            ShiBaiReason();
        }
    }


    /**
     * Posts the token to /index/get_reason and parses the reply with Gson. Code 0 puts the reason
     * into textview2, but an empty reason keeps the layout's own text; 401 is handed to
     * Tools.checkFourZeroOne; any other code toasts the server's msg. A transport failure toasts a
     * network error instead.
     */
    private void ShiBaiReason() {
        //失败原因
        OkHttpUtils
                .post()
                .url(Tools.url + "/index/get_reason")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(JpushMessageTwoActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ShiMingreasonBean shiMingreasonBean = new Gson().fromJson(response, ShiMingreasonBean.class);
                        int returnX = shiMingreasonBean.getReturnX();
                        String msg = shiMingreasonBean.getMsg();
                        if (returnX == 0) {
                            String reason = shiMingreasonBean.getData().getReason();
                            if (!reason.isEmpty()) {
                                textview2.setText(reason);
                            }
                        } else if (returnX == 401) {
                            Tools.checkFourZeroOne(JpushMessageTwoActivity.this);
                        } else {
                            ToastUtils.showToast(JpushMessageTwoActivity.this, msg);
                        }
                    }
                });

    }

    /**
     * Handles clicks on the three bound buttons, forwarded by the binding class.
     */
    @OnClick({R.id.ll_fanhui, R.id.ll_login_out, R.id.ll_login_out1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                //返回
                Intent intent = new Intent();
                intent.setClass(JpushMessageTwoActivity.this, MainActivity.class);
                // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
                // activities above it are removed, instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            // Behaves exactly like ll_fanhui.
            case R.id.ll_login_out:
                //返回
                Intent intent1 = new Intent();
                intent1.setClass(JpushMessageTwoActivity.this, MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
                break;
            case R.id.ll_login_out1:
                //再次实名认证
                Tools.startActivity(JpushMessageTwoActivity.this, ShiMingRenZheng.class);
                // Finishing here means pressing back from the new screen does not return to this
                // one.
                finish();
                break;
        }
    }
}
