/*
 * Shows a menu of password actions for a logged-in user and sends anyone without a stored token to
 * the login screen. The login-password and payment-password change rows open
 * ChongZhiPasswordActivity with payMima 1 or 2. The find-password row opens FindPayPassword. The
 * set-payment-password row first asks the server whether a payment password exists. If none exists
 * it opens ChongZhiPasswordActivity with payMima 3, and if one exists it shows a notice. A 401
 * reply goes to Tools.checkFourZeroOne.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.IsPayMentPasswordBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import net.sf.json.JSONObject;

import okhttp3.Call;

public class PasswordHome extends AppCompatActivity {

    @BindView(R.id.payPassword)
    RelativeLayout payPassword;
    @BindView(R.id.denglu)
    RelativeLayout denglu;
    @BindView(R.id.payPassword_two)
    RelativeLayout payPasswordTwo;
    @BindView(R.id.payPassword_three)
    RelativeLayout payPasswordThree;
    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    Dialog mWeiboDialog;
    private String token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_home);
        token = SPUtils.getString(this, Tools.token, "");

        // finish() does not end onCreate, so the login screen is still started and the views below
        // are still bound.
        if (token.isEmpty()) {
            finish();
            Tools.startActivity(this, LoginActivity.class);
        }
        ButterKnife.bind(this);
    }

    /**
     * One handler serves all five rows, dispatched on the clicked view's id.
     */
    @OnClick({R.id.payPassword, R.id.payPassword_two, R.id.ll_fanhui, R.id.denglu,R.id.payPassword_three  })
    public void onViewClicked(View view) {
        // The intent is built for every click but used only by the denglu and payPassword_two
        // rows, which differ only in the payMima value.
        Intent intent = new Intent(this, ChongZhiPasswordActivity.class);
        switch (view.getId()) {
            //设置支付密码
            case R.id.payPassword:
                // No screen opens directly here; the server reply decides what happens.
                isSetPayPassword();


                break;
            case R.id.denglu:
                intent.putExtra("payMima", 1);
                startActivity(intent);
                break;
            case R.id.payPassword_two:
                intent.putExtra("payMima", 2);
                startActivity(intent);
                break;
            case R.id.payPassword_three:
                Intent intent1 = new Intent(this, FindPayPassword.class);
                startActivity(intent1);
                break;
            case R.id.ll_fanhui:
                finish();
                break;
            default:
        }
    }

    public void isSetPayPassword (){
        OkHttpUtils.post().url(Tools.url + "/user/isSetPaymentPassword")
                .addParams("token", token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("fvqfwqefwqefwef",e.toString());
                ToastUtils.showToast(PasswordHome.this,"当前网络异常，请检查网络设置，请稍后再试");
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject object = JSONObject.fromObject(response);
                // Unlike optString, getInt and getString require return and msg, so a reply
                // lacking either throws inside this callback.
                int aReturn = object.getInt("return");
                String msg = object.getString("msg");
                if (aReturn == 0) {
                    Gson gson = new Gson();
                    // The same reply is parsed again with Gson to read data.isSetPw through the
                    // bean.
                    IsPayMentPasswordBean isPayMentPasswordBean = gson.fromJson(response, IsPayMentPasswordBean.class);
                    int isSetPw = isPayMentPasswordBean.getData().getIsSetPw();
                    Log.d("fvqfwqefwqefwef",isSetPw+"");
                    // isSetPw 0 (none set) opens mode 3 and 1 shows the already-set message, as
                    // every paying screen reads it.
                    if (isSetPw==0){
                        Intent intent = new Intent(PasswordHome.this, ChongZhiPasswordActivity.class);
                        intent.putExtra("payMima", 3);
                        startActivity(intent);
                    }else if (isSetPw==1){
                        ToastUtils.showToast(PasswordHome.this,"您已经设置过支付密码");
                    }

                } else if (aReturn == 401) {
                    Tools.checkFourZeroOne(PasswordHome.this);
                } else {
                    // Any other return code shows the server's msg as it is.
                    ToastUtils.showToast(PasswordHome.this, msg);
                }
            }
        });
    }



}
