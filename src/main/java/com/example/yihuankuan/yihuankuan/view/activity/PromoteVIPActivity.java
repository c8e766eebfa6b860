/*
 * Shows a VIP upgrade screen in one of two modes, chosen by the "jihuofangshi" intent extra.
 * "zaixian" reveals linear_one, whose pay button passes vip_price on to WeChatAndAlipayActivity.
 * "jihuoma" reveals linear_two, where a code typed into jihuoma, or filled in from
 * CamreaActivity's result, is posted to /vip/upgrade_vip. onCreate has to run before any click,
 * because it sets vip_price and token, which the click handlers and postActivationCode read. The
 * server reply is parsed into TiXianJinEBean, and its return value selects success, the shared 401
 * handling in Tools, or an error toast.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.example.yihuankuan.yihuankuan.bean.TiXianJinEBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PromoteVIPActivity extends AppCompatActivity {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.bt_zhifu_one)
    Button btZhifuOne;
    @BindView(R.id.jihuoma)
    EditText jihuoma;
    @BindView(R.id.bt_zhifu_two)
    Button btZhifuTwo;
    @BindView(R.id.linear_one)
    LinearLayout linear_one;
    @BindView(R.id.linear_two)
    LinearLayout linear_two;
    /**
     * Read from SPUtils under Tools.token with "" as the default, and sent as the "token"
     * parameter of the upgrade request.
     */
    private String token;
    /**
     * Price text taken from the intent, shown with a ￥ prefix and forwarded unchanged to the
     * payment screen.
     */
    private String vip_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote_vip);
        ButterKnife.bind(this);
        String jihuofangshi = getIntent().getStringExtra("jihuofangshi");
        vip_price = getIntent().getStringExtra("vip_price");
        // If the extra matches neither value, both containers keep the visibility set in the
        // layout.
        if (jihuofangshi.equals("zaixian")) {
            linear_one.setVisibility(View.VISIBLE);
            linear_two.setVisibility(View.GONE);
        } else if (jihuofangshi.equals("jihuoma")) {
            linear_one.setVisibility(View.GONE);
            linear_two.setVisibility(View.VISIBLE);
        }
        // The label is overwritten only for a non-empty price, so "99" shows "￥99", while an empty
        // extra leaves the layout's own text.
        if (!vip_price.isEmpty()) {
            money.setText("￥" + vip_price);
        }
        token = SPUtils.getString(this, Tools.token, "");
    }

    /**
     * image_code is bound for clicks only and has no field; it opens the scanner.
     */
    @OnClick({R.id.ll_fanhui, R.id.bt_zhifu_one, R.id.bt_zhifu_two,R.id.image_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.bt_zhifu_one:
                Intent intent = new Intent(this, WeChatAndAlipayActivity.class);
                intent.putExtra("vip_price", vip_price);
                startActivity(intent);
                break;
            case R.id.bt_zhifu_two:
                postActivationCode();
                break;
            case R.id.image_code:
                postCode();
                break;
        }
    }

    private void postCode() {
        Intent intent = new Intent(this, CamreaActivity.class);
        // Request code 5 is the one onActivityResult checks before it reads the "code" extra.
        startActivityForResult(intent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 2 on request 5 is handled, so any other result leaves jihuoma untouched.
        if (resultCode == 2) {
            if (requestCode == 5) {
                String code = data.getStringExtra("code");
                // An empty scanned code keeps the current text and asks the user to scan again.
                if (!code.isEmpty()) {
                    jihuoma.setText(code);
                } else {
                    ToastUtils.showToast(this, "请重新扫描");
                }
            }
        }
    }

    private void postActivationCode() {
        // The typed code is trimmed, so "  AB12 " is sent as "AB12", and channel is always "code"
        // on this path.
        OkHttpUtils.post()
                .url(Tools.url + "/vip/upgrade_vip")
                .addParams("token", token)
                .addParams("code", jihuoma.getText().toString().trim())
                .addParams("channel", "code")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only transport failures land here; server-side rejections arrive in
                        // onResponse with a non-zero return.
                        ToastUtils.showToast(PromoteVIPActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        TiXianJinEBean tiXianJinEBean = gson.fromJson(response, TiXianJinEBean.class);
                        // 0 means upgraded: the server message is shown, PaySuccessActivity opens,
                        // and this screen finishes so Back skips it. 401 goes to
                        // Tools.checkFourZeroOne, and any other value just shows msg.
                        int returnX = tiXianJinEBean.getReturnX();
                        if (returnX == 0) {
                            ToastUtils.showToast(PromoteVIPActivity.this, tiXianJinEBean.getMsg());
                            Tools.startActivity(PromoteVIPActivity.this, PaySuccessActivity.class);
                            finish();
                        } else if (returnX == 401) {
                            Tools.checkFourZeroOne(PromoteVIPActivity.this);
                        } else {
                            ToastUtils.showToast(PromoteVIPActivity.this, tiXianJinEBean.getMsg());
                        }
                    }
                });
    }
}
