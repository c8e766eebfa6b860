/*
 * Lets a logged-in user reset the payment password without knowing the old one. onCreate reads the
 * token and phone that LoginActivity saved, and sends the user to login when no token is stored.
 * Tapping bt_code disables the button, starts a 60-second countdown and asks the server to text a
 * code to the stored phone. Tapping bt_register posts that code and the two new-password entries.
 * The same phone value is shown, used for the SMS request and used for the reset, so all three
 * always refer to one number.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * Finds a forgotten payment password: an SMS code is sent to the stored phone through
 * /user/getcode, then the code and the new password are posted to /user/findPaymentPassword.
 */
public class FindPayPassword extends AppCompatActivity {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_code)
    TextView btCode;
    @BindView(R.id.et_mima)
    EditText etMima;
    @BindView(R.id.et_mima2)
    EditText etMima2;
    @BindView(R.id.bt_register)
    Button btRegister;
    /**
     * Both are filled once in onCreate from shared preferences, using an empty string when nothing
     * is stored. Only the reset request sends the token; the SMS request sends just the phone.
     */
    private String token, phone;

    /**
     * Same 60-second countdown as RegisterActivity's code button.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: a tick at 59400 ms shows 59, and the last tick
            // before finishing shows 0 or 1, depending on timer jitter.
            btCode.setText((millisUntilFinished / 1000) + "秒后重发");
        }

        @Override
        public void onFinish() {
            btCode.setText("获取验证码");
            // This is the only place the button is enabled again after the click handler disables
            // it, so a failed SMS request still locks the button for the full 60 seconds.
            btCode.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pay_password);
        // An empty token, whether never saved or cleared, sends the user to LoginActivity instead
        // of showing the form.
        token = SPUtils.getString(this, Tools.token, "");
        if (token.isEmpty()) {
            finish();
            // finish() does not return from onCreate, so the binding and phone setup below still
            // run before the screen closes.
            Tools.startActivity(this, LoginActivity.class);
        }
        ButterKnife.bind(this);
        phone = SPUtils.getString(this, Tools.phone, "");
        tvPhone.setText(phone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps pending ticks from writing to btCode after the activity is gone.
        countDownTimer.cancel();
    }

    @OnClick({R.id.ll_fanhui, R.id.bt_code, R.id.bt_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.bt_code:
                // The button is disabled before the timer starts and the request is sent, so
                // repeated taps during the countdown cannot queue more SMS requests. The countdown
                // starts whether or not the request succeeds.
                btCode.setEnabled(false);
                countDownTimer.start();
                getsms();
                break;
            case R.id.bt_register:
                findPassword();
                break;
        }
    }

    private void getsms() {
        // The server's "msg" is shown as a toast whatever the outcome. A response that is not JSON
        // is only logged, so the user sees nothing.
        OkHttpUtils.get()
                .url(Tools.url + "/user/getcode")
                .addParams("mobile_phone", phone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(FindPayPassword.this, "联网失败，请检查手机网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            ToastUtils.showToast(FindPayPassword.this, JSONObject.fromObject(response).getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Code and both entries must be non-empty; the entries are posted as "password" and
     * "checkpassword" like ChongZhiPasswordActivity's setUpPassword.
     */
    private void findPassword() {
        String code = etCode.getText().toString();
        String password = etMima.getText().toString();
        String password2 = etMima2.getText().toString();
        // An empty field stops the request with a toast. The two password entries are not compared
        // here, so any comparison is left to the server.
        if (code.isEmpty() || password.isEmpty() || password2.isEmpty()) {
            ToastUtils.showToast(this, "请填写正确的信息");
            return;
        }
        OkHttpUtils.post()
                .url(Tools.url + "/user/findPaymentPassword")
                .addParams("mobile_phone", phone)
                .addParams("verification_code", code)
                .addParams("password", password)
                .addParams("checkpassword", password2)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(FindPayPassword.this, "联网失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            // "return" arrives as a string and is parsed to an int. 0 means
                            // success: the message is shown and the screen closes. 401 goes to
                            // Tools.checkFourZeroOne without showing the message. Any other code
                            // only shows the message, and the form stays filled so the user can
                            // retry.
                            int result = Integer.parseInt(jsonObject.getString("return"));
                            String msg = jsonObject.getString("msg");
                            if (result == 0) {
                                ToastUtils.showToast(FindPayPassword.this, msg);
                                finish();
                            } else if (result == 401) {
                                Tools.checkFourZeroOne(FindPayPassword.this);
                            } else {
                                ToastUtils.showToast(FindPayPassword.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
