/*
 * Shows one bank card passed in through the launching Intent and lets the user unbind it. onCreate
 * reads the saved token and starts LoginActivity when it is empty. It then fills the card name,
 * display number and type into the bound views, and picks a background from the "color" extra and
 * a bank logo from the name text. The back view closes the screen, and the other button calls
 * b_jiebanghuan. That method posts the token and the full card number to the server. On a zero
 * return code it hands "list_location" back to the caller as "delete_location" and finishes.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.Call;

public class JieChuActivity extends AppCompatActivity {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.siple_iv)
    ImageView sipleIv;
    @BindView(R.id.siple_tv1)
    TextView sipleTv1;
    @BindView(R.id.siple_tv2)
    TextView sipleTv2;
    @BindView(R.id.siple_tv3)
    TextView sipleTv3;
    @BindView(R.id.ll_login_out)
    TextView llLoginOut;
    @BindView(R.id.simple_adapter)
    LinearLayout simpleAdapter;

    /**
     * Login token read from SPUtils in onCreate and sent with the unbind request; an empty value
     * means no user is logged in.
     */
    private String token;

    /**
     * Full card number taken from the Intent; only this one is sent to the server, while
     * bank_card_number is only displayed.
     */
    private CharSequence bank_card_number_all;
    private CharSequence bank_card_number;
    private CharSequence bank_card_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jie_chu);
        ButterKnife.bind(this);

        // getString falls back to "", so the isEmpty check below treats a missing token the same
        // as an empty one.
        token = SPUtils.getString(JieChuActivity.this, Tools.token, "");
        // finish only marks the screen to close, so the rest of onCreate still runs after the
        // login screen is started.
        if (token.isEmpty()){
            finish();
            Tools.startActivity(JieChuActivity.this,LoginActivity.class);
        }
        Intent intent = getIntent();
        //传递过来的银行名称
        CharSequence bank_card_name = intent.getCharSequenceExtra("bank_card_name");
        //传递过来的完整银行卡号
         bank_card_number_all = getIntent().getCharSequenceExtra("bank_card_number_all");
        //传递过来的显示用银行卡号
         bank_card_number = getIntent().getCharSequenceExtra("bank_card_number");
        //传递过来的银行卡类型
         bank_card_type = getIntent().getCharSequenceExtra("bank_card_type");
        // The "color" extra picks the card background: "blue" and "red" each map to one drawable,
        // and any other value falls back to ic_launcher.
        String color = getIntent().getStringExtra("color");
        Log.d("color888", color);
        Resources res = this.getBaseContext().getResources();
        Drawable hongse = res.getDrawable(R.drawable.hongse_juxing);//红色
        Drawable lvse = res.getDrawable(R.drawable.huankuan_lvse);//绿色
        Drawable lanse = res.getDrawable(R.drawable.ic_launcher);

        if (color.equals("blue")) {
            //蓝色
            simpleAdapter.setBackgroundDrawable(hongse);
        } else if (color.equals("red")) {
            //红色
            simpleAdapter.setBackgroundDrawable(lvse);
        } else {
            simpleAdapter.setBackgroundDrawable(lanse);
        }
        sipleTv1.setText(bank_card_name);
        sipleTv2.setText(bank_card_number);
        sipleTv3.setText(bank_card_type);
        // Matching uses contains in a fixed order, so the first bank found in the name wins and an
        // unknown name gets ic_launcher; for example, a name containing "招商银行" shows
        // zhaoshang_bank.
        String string = bank_card_name.toString();
        if (string.contains("中国银行")) {
            sipleIv.setImageResource(R.drawable.zhongguo_bank);
        } else if (string.contains("工商银行")) {
            sipleIv.setImageResource(R.drawable.gongshang_bank);
        } else if (string.contains("光大银行")) {
            sipleIv.setImageResource(R.drawable.guangda_bank);
        } else if (string.contains("华夏银行")) {
            sipleIv.setImageResource(R.drawable.huaxia_bank);
        } else if (string.contains("建设银行")) {
            sipleIv.setImageResource(R.drawable.jianshe_bank);
        } else if (string.contains("交通银行")) {
            sipleIv.setImageResource(R.drawable.jiaotong_bank);
        } else if (string.contains("民生银行")) {
            sipleIv.setImageResource(R.drawable.mingsheng_bank);
        } else if (string.contains("农业银行")) {
            sipleIv.setImageResource(R.drawable.nongye_bank);
        } else if (string.contains("深圳发展银行")) {
            sipleIv.setImageResource(R.drawable.fazhan_bank);
        } else if (string.contains("兴业银行")) {
            sipleIv.setImageResource(R.drawable.xingye_bank);
        } else if (string.contains("招商银行")) {
            sipleIv.setImageResource(R.drawable.zhaoshang_bank);
        } else if (string.contains("北京银行")) {
            sipleIv.setImageResource(R.drawable.beijin_bank);
        } else if (string.contains("中信银行")) {
            sipleIv.setImageResource(R.drawable.zhongxin_bank);
        } else {
            sipleIv.setImageResource(R.drawable.ic_launcher);
        }

    }

    /**
     * One handler serves both bound views; JieChuActivity_ViewBinding routes their clicks here.
     */
    @OnClick({R.id.ll_fanhui, R.id.ll_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.ll_login_out:
                b_jiebanghuan();
                break;
        }
    }

    private void b_jiebanghuan() {
        //接口/bank/relievebank  POST
        Log.d("bank_card_number999", "relievebank request");
        // Posts the token and the full card number to /bank/relievebank; only the server's reply
        // decides whether the screen closes.
        OkHttpUtils
                .post()
                .url(Tools.url + "/bank/relievebank")
                .addParams("token", token)
                .addParams("bank_card_number", bank_card_number_all.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(JieChuActivity.this,"当前网络异常，请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject json = null;
                try {
                    json = JSONObject.fromObject(response);
                    // "return" arrives as a string and is parsed to an int: 0 means success, 401
                    // goes to Tools.checkFourZeroOne, and any other code just shows msg.
                    String returnX = json.getString("return");
                    String msg = json.getString("msg");
                    int i = Integer.parseInt(returnX);
                    if (i == 0) {
                        ToastUtils.showToast(JieChuActivity.this, msg);
                        //请求成功之后传进来的位置
                        int location = getIntent().getIntExtra("list_location", -1);

                        Intent intent1 = new Intent();
                        intent1.putExtra("delete_location",location);
                        // Result code 0 has the same value as RESULT_CANCELED, so the caller has
                        // to read the extra rather than test for RESULT_OK.
                        JieChuActivity.this.setResult(0,intent1);
                        finish();
                    }else if (i == 401){
                        Tools.checkFourZeroOne(JieChuActivity.this);
                    } else {
                        ToastUtils.showToast(JieChuActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
