/*
 * Registers a new account from phone, password, invitation code and SMS code fields. bt_code
 * checks the phone length, requests a code from /user/getcode and locks itself behind a 60-second
 * countdown. bt_register posts the fields to /user/register. On a return of 0, the token, name,
 * phone and sex from the Login bean are stored via SPUtils and MainActivity opens. Register
 * requests are tagged with the activity, so onDestroy cancels any still in flight.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.Login;
import com.example.yihuankuan.yihuankuan.utils.CloseSite;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.Call;

public class RegisterActivity extends AppCompatActivity {

    @BindView(R.id.fanhui)
    ImageView fanhui;
    @BindView(R.id.iv_quxiao_phone)
    ImageView ivQuxiaoPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.iv_quxiao_password)
    ImageView iv_quxiao_password;
    @BindView(R.id.iv_quxiao_yaoqing)
    ImageView iv_quxiao_yaoqing;
    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.bt_code)
    TextView btCode;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_yaoqing)
    EditText etYaoqing;
    public JSONObject object;
    /**
     * Set in the bt_code branch just before getsms reads it as the mobile_phone parameter.
     */
    String phoneNumber;

    /**
     * Runs 60000 ms in 1000 ms ticks, and the label shows whole seconds by integer division, so
     * 42500 ms left reads as 42. onFinish restores the label and re-enables the button, which
     * bt_code disabled.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btCode.setText((millisUntilFinished / 1000) + "秒后重发");
        }

        @Override
        public void onFinish() {
            btCode.setText("获取验证码");
            btCode.setEnabled(true);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        init();


    }

    /**
     * Each of the three fields shows its clear icon only while it has focus; etCode has no clear
     * icon.
     */
    private void init() {
//焦点改变监听，获得焦点时显示清除按钮
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivQuxiaoPhone.setVisibility(View.VISIBLE);
                } else {
                    ivQuxiaoPhone.setVisibility(View.GONE);
                }
            }
        });
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_quxiao_password.setVisibility(View.VISIBLE);
                } else {
                    iv_quxiao_password.setVisibility(View.GONE);
                }
            }
        });
        etYaoqing.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_quxiao_yaoqing.setVisibility(View.VISIBLE);
                } else {
                    iv_quxiao_yaoqing.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, so a late register reply does not toast or
        // start MainActivity after the screen is gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @OnClick({R.id.fanhui, R.id.iv_quxiao_phone,R.id.iv_quxiao_password, R.id.et_phone,R.id.iv_quxiao_yaoqing, R.id.et_code, R.id.et_password, R.id.bt_code, R.id.bt_register, R.id.tv_xieyi,R.id.et_yaoqing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui:
                finish();

                break;
            case R.id.iv_quxiao_phone:
                // setText(null) empties the field; the matching clear icon stays visible while the
                // field keeps focus.
                etPhone.setText(null);

                break;
            // Tapping the phone or code field switches its keyboard to the phone input type.
            case R.id.et_phone:

                etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case R.id.et_code:
                etCode.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case R.id.iv_quxiao_password:
                etPassword.setText(null);
                break;
            case R.id.iv_quxiao_yaoqing:
                etYaoqing.setText(null);
                break;
            case R.id.bt_code:
                phoneNumber = etPhone.getText().toString();
                // Only the length is checked: exactly 11 characters passes, so "1380013800" (10)
                // is rejected, and non-digits are not caught here.
                if (phoneNumber.length() != 11) {
                    ToastUtils.showToast(this, "请输入正确的手机号码");

                    return;
                }
                // The button stays disabled until the countdown's onFinish re-enables it.
                getsms();
                btCode.setEnabled(false);
                countDownTimer.start();

                break;
            case R.id.bt_register:
                // While the CLOSESITE flag is stored as true, registration is blocked and
                // CloseSite's dialog is shown instead.
                if (SPUtils.getBoolean(this, Tools.CLOSESITE, false)) {
                    CloseSite closeSite = new CloseSite(this);
                    closeSite.showDialogUpdate();
                    return;
                }
                // The invitation code is optional, but password, phone and code must be non-empty;
                // the text is not trimmed, so a single space counts.
                if (!etPassword.getText().toString().isEmpty() && !etPhone.getText().toString().isEmpty()
                        && !etCode.getText().toString().isEmpty()
                        ) {
                    OkHttpUtils.post()
                            .url(Tools.url + "/user/register")
                            .tag(this)
                            .addParams("mobile_phone", etPhone.getText().toString())
                            .addParams("password", etPassword.getText().toString())
                            .addParams("invitation_code", etYaoqing.getText().toString())
                            .addParams("verification_code", etCode.getText().toString())

                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtils.showToast(RegisterActivity.this, "联网失败，请检查手机网络");

                                }


                                @Override
                                public void onResponse(String response, int id) {
                                    Gson gson = new Gson();
                                    try {
                                        JSONObject object = JSONObject.fromObject(response);
                                        // "return" is read as a string and parsed as an int. A
                                        // missing "return" or "msg" key raises JSONException,
                                        // which the catch below only prints, so the user sees no
                                        // toast.
                                        String returnX = object.getString("return");
                                        String msg2 = object.getString("msg");
                                        if (Integer.parseInt(returnX) == 0) {
                                            String msg = object.getString("msg");
                                            ToastUtils.showToast(RegisterActivity.this, msg);
                                            // On success the same response is parsed again with
                                            // Gson into Login, to reach the nested token and user
                                            // info.
                                            Login login = gson.fromJson(response, Login.class);
                                            String token = login.getData().getToken();
                                            String name = login.getData().getUserInfo().getName();
                                            String phone = login.getData().getUserInfo().getPhone();
                                            String sex = login.getData().getUserInfo().getSex();
                                            // These keys are shared with other screens;
                                            // PromoteVIPActivity, for example, reads Tools.token
                                            // as its request token.
                                            SPUtils.putString(RegisterActivity.this, Tools.token, token);
                                            SPUtils.putString(RegisterActivity.this, Tools.name, name);
                                            SPUtils.putString(RegisterActivity.this, Tools.phone, phone);
                                            SPUtils.putString(RegisterActivity.this, Tools.sex, sex);


                                            Intent intent = new Intent();
                                            intent.setClass(RegisterActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            // Finishing here means Back from MainActivity does not
                                            // return to registration.
                                            finish();
                                        } else {


                                            ToastUtils.showToast(RegisterActivity.this, msg2);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                } else {

                    ToastUtils.showToast(this, "请填写正确的信息");
                }

                break;
            case R.id.tv_xieyi:
                startActivity(new Intent(this, XieYiActivity.class));
                break;
        }

    }

    /**
     * Sends phoneNumber by GET; only a return of 0 shows the server's msg, and any other value
     * shows nothing.
     */
    private void getsms() {
        OkHttpUtils.get()
                .url(Tools.url + "/user/getcode")
                .addParams("mobile_phone", phoneNumber)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(RegisterActivity.this, "联网失败，请检查手机网络");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = JSONObject.fromObject(response);
                            String returnX = object.getString("return");
                            object.getString("msg");

                            if (Integer.parseInt(returnX) == 0) {
                                // If "data" is not a JSON array, getJSONArray throws
                                // JSONException, which the catch below prints.
                                Object[] objects = object.getJSONArray("data").toArray();
                                if (objects.length >= 0) {
                                    String msg = object.getString("msg");
                                    ToastUtils.showToast(RegisterActivity.this, msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        countDownTimer.start();
    }


}
