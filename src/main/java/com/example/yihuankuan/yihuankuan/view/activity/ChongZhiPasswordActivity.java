/*
 * A screen that resets the login password, resets the payment password, or sets a first payment
 * password, chosen by the integer "payMima" intent extra. onCreate reads the saved token and uses
 * the mode to pick which input panel and title to show. The submit button then uses the same mode
 * to pick one of three request methods. Each method checks that its fields are non-empty and posts
 * them with the token to a path under Tools.url. It then acts on the JSON "return" code: 0 shows
 * the server message and closes the screen, 401 goes to Tools.checkFourZeroOne, and any other code
 * shows the message.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
 * The mode in payMima is read once and never changed, so the panel chosen in onCreate and the
 * request chosen on submit always match.
 */
public class ChongZhiPasswordActivity extends AppCompatActivity {

    @BindView(R.id.et_yaoqing)
    EditText etYaoqing;
    @BindView(R.id.et_mima)
    EditText etMima;
    @BindView(R.id.et_mima2)
    EditText etMima2;
    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    /**
     * Session token from shared preferences, sent as the "token" parameter in each of the three
     * requests.
     */
    private String token;
    /**
     * The title view has no binding annotation, so onCreate looks it up by hand and the binder
     * never touches it.
     */
    private TextView tv_title;
    @BindView(R.id.ll_password)
    LinearLayout ll_password;
    @BindView(R.id.ll_revise)
    LinearLayout ll_revise;
    @BindView(R.id.ll_revise2)
    LinearLayout ll_revise2;
    /**
     * Screen mode: 1 login reset, 2 payment reset, 3 first payment password. When the extra is
     * absent it is 0, which leaves the layout's default panels and makes the submit button do
     * nothing.
     */
    int payMima;
    @BindView(R.id.et_yaoqing2)
    EditText et_yaoqing2;
    @BindView(R.id.et_mima3)
    EditText etMima3;
    @BindView(R.id.et_mima4)
    EditText etMima4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetting_password);
        // An empty token means there is no saved session, so the login screen is opened instead.
        token = SPUtils.getString(this, Tools.token, "");
        if (token.isEmpty()) {
            // finish() only marks the activity for closing, so onCreate still runs to the end and
            // sets up the views below even after the login screen has been started.
            finish();
            Tools.startActivity(this, LoginActivity.class);

        }
        // These lookups fill the fields before ButterKnife.bind runs at the end of onCreate. bind
        // then assigns the same ids again and attaches the click handlers.
        tv_title = findViewById(R.id.tv_title);
        ll_password = findViewById(R.id.ll_password);
        ll_revise = findViewById(R.id.ll_revise);
        ll_revise2 = findViewById(R.id.ll_revise2);
        etYaoqing = findViewById(R.id.et_yaoqing);
        etMima = findViewById(R.id.et_mima);
        etMima2 = findViewById(R.id.et_mima2);
        et_yaoqing2 = findViewById(R.id.et_yaoqing2);
        etMima3 = findViewById(R.id.et_mima3);
        etMima4 = findViewById(R.id.et_mima4);
        payMima = getIntent().getIntExtra("payMima", 0);
        Log.d("paymima", payMima + "");
        // Mode 1 shows the login panel ll_revise. Modes 2 and 3 both show ll_revise2, where
        // etMima3 and etMima4 hold the new password pair. Mode 3 also hides ll_password, and its
        // request sends no old password.
        if (payMima == 1) {
            ll_revise.setVisibility(View.VISIBLE);
            ll_revise2.setVisibility(View.GONE);
            tv_title.setText("重置登录密码");
        } else if (payMima == 2) {
            ll_revise.setVisibility(View.GONE);
            ll_revise2.setVisibility(View.VISIBLE);
            tv_title.setText("重置支付密码");
        } else if (payMima == 3) {
            ll_revise.setVisibility(View.GONE);
            ll_revise2.setVisibility(View.VISIBLE);
            tv_title.setText("设置支付密码");
            ll_password.setVisibility(View.GONE);
        }
        // Binding must come after setContentView so the views exist. It fails if any bound id is
        // missing from this layout.
        ButterKnife.bind(this);
    }


    /**
     * Clicks on the three edit fields are routed here too, but they match no case and are ignored.
     */
    @OnClick({R.id.ll_fanhui, R.id.et_yaoqing, R.id.et_mima, R.id.et_mima2, R.id.bt_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_register:
                // For example, a screen opened with payMima 2 calls payMima() when the button is
                // pressed, which posts to /user/updatePaymentPassword.
                if (payMima == 1) {
                    revise();
                } else if (payMima == 2) {
                    payMima();
                } else if (payMima == 3) {
                    setUpPassword();
                }
                break;
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    /**
     * Sets a payment password without an old one. Both entries must be non-empty; whether they
     * match is left to the server, which receives the second entry as "checkpassword".
     */
    private void setUpPassword() {
        String et_newMima = etMima3.getText().toString();
        String et_newMima2 = etMima4.getText().toString();

        if (!et_newMima.isEmpty() && !et_newMima2.isEmpty()) {
            // The request is asynchronous, so this method returns at once and the callback decides
            // whether the screen closes.
            OkHttpUtils
                    .post()
                    .url(Tools.url + "/user/paymentPassword")
                    .addParams("password", et_newMima)
                    .addParams("checkpassword", et_newMima2)
                    .addParams("token", token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request only shows a toast; the screen stays open so the
                            // user can submit again.
                            ToastUtils.showToast(ChongZhiPasswordActivity.this, "联网失败，请稍后再试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                // The reply must be JSON with a string "return" code and a "msg"
                                // text. A body that does not parse ends in the catch below, and
                                // the user sees nothing.
                                JSONObject jsonObject = JSONObject.fromObject(response);
                                String res = jsonObject.getString("return");
                                String msg2 = jsonObject.getString("msg");
                                // For example, {"return":"0","msg":"..."} gives result 0, which
                                // shows msg and closes the screen. A "return" of "401" is handed
                                // to Tools.checkFourZeroOne.
                                int result = Integer.parseInt(res);
                                if (result == 0) {
                                    String msg = jsonObject.getString("msg");
                                    ToastUtils.showToast(ChongZhiPasswordActivity.this, msg);
                                    // The screen closes only on success, so after a rejected entry
                                    // the user can correct the fields and submit again.
                                    finish();
                                } else if (result == 401) {
                                    Tools.checkFourZeroOne(ChongZhiPasswordActivity.this);
                                } else {
                                    ToastUtils.showToast(ChongZhiPasswordActivity.this, msg2);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } else {
            ToastUtils.showToast(this, "请输入正确的密码");
        }
    }

    /**
     * Changes the login password. The old password comes from etYaoqing and the new one twice from
     * etMima and etMima2; all three must be non-empty. Whether the two new entries match is left
     * to the server.
     */
    private void revise() {

        String et_oldMima = etYaoqing.getText().toString();
        String et_newMima = etMima.getText().toString();
        String et_newMima2 = etMima2.getText().toString();

        if (!et_oldMima.isEmpty() && !et_newMima.isEmpty() && !et_newMima2.isEmpty()) {
            OkHttpUtils
                    .post()
                    .url(Tools.url + "/user/update")
                    .addParams("oldpassword", et_oldMima)
                    .addParams("newpassword1", et_newMima)
                    .addParams("newpassword2", et_newMima2)
                    .addParams("token", token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(ChongZhiPasswordActivity.this, "联网失败，请稍后再试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = JSONObject.fromObject(response);
                                String res = jsonObject.getString("return");
                                String msg2 = jsonObject.getString("msg");
                                int result = Integer.parseInt(res);
                                if (result == 0) {
                                    String msg = jsonObject.getString("msg");
                                    ToastUtils.showToast(ChongZhiPasswordActivity.this, msg);
                                    finish();
                                } else if (result == 401) {
                                    Tools.checkFourZeroOne(ChongZhiPasswordActivity.this);
                                } else {
                                    ToastUtils.showToast(ChongZhiPasswordActivity.this, msg2);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } else {
            ToastUtils.showToast(this, "请输入正确的密码");
        }
    }

    /**
     * Changes the payment password with the same flow as revise(), but reads et_yaoqing2, etMima3
     * and etMima4. The method has the same name as the payMima field; Java keeps the two apart.
     */
    private void payMima() {

        String et_oldMima = et_yaoqing2.getText().toString();
        String et_newMima = etMima3.getText().toString();
        String et_newMima2 = etMima4.getText().toString();

        if (!et_oldMima.isEmpty() && !et_newMima.isEmpty() && !et_newMima2.isEmpty()) {
            OkHttpUtils
                    .post()
                    .url(Tools.url + "/user/updatePaymentPassword")
                    .addParams("oldpassword", et_oldMima)
                    .addParams("newpassword1", et_newMima)
                    .addParams("newpassword2", et_newMima2)
                    .addParams("token", token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(ChongZhiPasswordActivity.this, "联网失败，请稍后再试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = JSONObject.fromObject(response);
                                String res = jsonObject.getString("return");
                                String msg2 = jsonObject.getString("msg");
                                int result = Integer.parseInt(res);
                                if (result == 0) {
                                    String msg = jsonObject.getString("msg");
                                    ToastUtils.showToast(ChongZhiPasswordActivity.this, msg);
                                    finish();
                                } else if (result == 401) {
                                    Tools.checkFourZeroOne(ChongZhiPasswordActivity.this);
                                } else {
                                    ToastUtils.showToast(ChongZhiPasswordActivity.this, msg2);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } else {
            ToastUtils.showToast(this, "请输入正确的密码");
        }
    }

}
