/*
 * Signs the user in with phone and password. A successful response is parsed twice: once as a
 * generic JSON object to read "return" and "msg", then with Gson into a Login bean. From the bean
 * it saves the token, name, phone and sex to shared preferences under Tools keys, where other
 * screens such as FindPayPassword read them. The request is tagged with the activity so onDestroy
 * can cancel it.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.Login;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.Call;

/**
 * Login screen: phone and password posted to /user/login. Success stores the login data under the
 * same keys RegisterActivity uses, opens MainActivity and closes this screen.
 */
public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only requests tagged with this activity, which here is the login request, so its
        // callback cannot start MainActivity after the screen is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @OnClick({R.id.bt_login, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                login();
                break;
            case R.id.tv_register:
                // The register screen opens on top of this one, and this screen stays in the back
                // stack.
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    private void login() {
        String phone = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        // An empty phone or password stops the request with a toast.
        if (phone.isEmpty() || password.isEmpty()) {
            ToastUtils.showToast(this, "请填写正确的信息");
            return;
        }
        OkHttpUtils.post()
                .url(Tools.url + "/user/login")
                .tag(this)
                .addParams("phone", phone)
                .addParams("password", password)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(LoginActivity.this, "联网失败，请检查手机网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = JSONObject.fromObject(response);
                            String msg = object.getString("msg");
                            // "return" is a string field. Only 0 counts as success, and every
                            // other value just shows the server's message.
                            if (Integer.parseInt(object.getString("return")) == 0) {
                                ToastUtils.showToast(LoginActivity.this, msg);
                                // The same response is parsed again with Gson so the nested data
                                // and userInfo objects can be read through getters. The saved
                                // token and phone are what FindPayPassword later checks and shows.
                                Login login = new Gson().fromJson(response, Login.class);
                                SPUtils.putString(LoginActivity.this, Tools.token, login.getData().getToken());
                                SPUtils.putString(LoginActivity.this, Tools.name, login.getData().getUserInfo().getName());
                                SPUtils.putString(LoginActivity.this, Tools.phone, login.getData().getUserInfo().getPhone());
                                SPUtils.putString(LoginActivity.this, Tools.sex, login.getData().getUserInfo().getSex());
                                // Finishing after starting MainActivity removes login from the
                                // back stack, so Back does not return to the form.
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                            } else {
                                ToastUtils.showToast(LoginActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged, with no toast.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
