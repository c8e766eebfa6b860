/*
 * Lets the user edit a bank card's bill day, repayment day and expiry and submit them. onCreate
 * reads the card's values from the launching Intent plus the saved token and fills three edit
 * fields. The submit button opens a confirmation dialog whose cancel-position button calls
 * cancelPlan, which checks the fields and posts them to the server. A successful reply returns to
 * MyIdCardActivity with the back stack above it cleared.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import net.sf.json.JSONObject;

import okhttp3.Call;

public class XiuGaiCVVActivity extends AppCompatActivity {
    /**
     * Read from shared preferences under the key Tools.token, defaulting to an empty string; sent
     * with the update request.
     */
    private String token;
    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.tv_zhangdanri)
    EditText tvZhangdanri;
    @BindView(R.id.tv_huankuanri)
    EditText tvHuankuanri;
    @BindView(R.id.tv_youxianqi)
    EditText tvYouxianqi;
    @BindView(R.id.bt_post_tixian)
    Button btPostTixian;
    /**
     * Card number and CVV come only from the Intent and are sent back unchanged; no field on this
     * screen edits them.
     */
    private String bank_card_cvv;
    private String bank_card_number;
    private int bank_card_bill_date;
    private int bank_card_repayment_date;
    private String bank_card_expire;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiu_gai_cvv);
        // Must come before any use of the @BindView fields, which are null until binding.
        ButterKnife.bind(this);
        token = SPUtils.getString(XiuGaiCVVActivity.this, Tools.token, "");
        Intent intent = getIntent();
        bank_card_cvv = intent.getStringExtra("bank_card_cvv");
        bank_card_number = intent.getStringExtra("bank_card_number");
        // A missing extra gives 0, so the field then shows "0", which passes the emptiness check
        // in cancelPlan and would be submitted as 0.
        bank_card_bill_date = intent.getIntExtra("bank_card_bill_date",0);
        bank_card_repayment_date = intent.getIntExtra("bank_card_repayment_date", 0);
        bank_card_expire = intent.getStringExtra("bank_card_expire");
        tvZhangdanri.setText(""+bank_card_bill_date);
        tvHuankuanri.setText(""+bank_card_repayment_date);
        tvYouxianqi.setText(bank_card_expire);
    }

    /**
     * Both ids route here through the binding's debounced listeners; any other id falls through
     * the switch and does nothing.
     */
    @OnClick({ R.id.bt_post_tixian, R.id.ll_fanhui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_post_tixian:
                postInformation();
                break;
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    /**
     * Only shows a dialog; the network request happens in cancelPlan once the user taps the button
     * in the cancel position, which carries the cancel text set here.
     */
    private void postInformation() {
        new AlertView.Builder().setContext(XiuGaiCVVActivity.this)
                .setStyle(AlertView.Style.Alert)
                .setTitle("是否确定修改")
                .setMessage(null)
                .setCancelText("确定")
                .setDestructive("取消")
                .setOthers(null)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        Log.d("qfuhqfeqf", "" + position);
                        // Only AlertView.CANCELPOSITION leads to a request; taps in other
                        // positions send nothing.
                        if (position == 0) {
                        } else if (position == AlertView.CANCELPOSITION) {
                            cancelPlan();
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * Checks each field in turn and reports the first empty one, in the order bill day, repayment
     * day, expiry. The checks compare untrimmed text with "", while the values sent are trimmed.
     */
    private void cancelPlan() {
        String s1 = tvZhangdanri.getText().toString();
        String s2 = tvHuankuanri.getText().toString();
        String s3 = tvYouxianqi.getText().toString();
        Log.d("qaefwqfqa",s1);
        if (!s1.equals("")){
            if (!s2.equals("")){
                if (!s3.equals("")){
                    // Posts form parameters to Tools.url plus "/bank/modifybank"; the response
                    // arrives through the StringCallback.
                    OkHttpUtils
                            .post()
                            .url(Tools.url + "/bank/modifybank")
                            .addParams("token", token)
                            .addParams("bank_card_number", bank_card_number)
                            .addParams("bank_card_cvv", bank_card_cvv)
                            .addParams("bank_card_expire", tvYouxianqi.getText().toString().trim())
                            .addParams("bank_card_bill_date", tvZhangdanri.getText().toString().trim())
                            .addParams("bank_card_repayment_date", tvHuankuanri.getText().toString().trim())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // onError covers transport failures only; server-side errors
                                    // come back through onResponse with a nonzero code.
                                    ToastUtils.showToast(XiuGaiCVVActivity.this, "当前网络异常，请检查网络设置");
                                }

                                @Override
                                public void onResponse(String response, final int id) {
                                    // Expects a JSON object with an integer "return" code and a
                                    // string "msg".
                                    JSONObject json = JSONObject.fromObject(response);
                                    int code = json.getInt("return");
                                    String msg = json.getString("msg");
                                    Log.d("qfuhqfeqf", "" + code);
                                    if (code == 0) {
                                        ToastUtils.showToast(XiuGaiCVVActivity.this,msg);
                                        Intent intent = new Intent();
                                        intent.putExtra("guanjia", 5);
                                        intent.putExtra("huankuanjihua", 5);
                                        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing
                                        // MyIdCardActivity and removes activities above it, and
                                        // finish() also closes this screen in case it was not
                                        // among them.
                                        intent.setClass(XiuGaiCVVActivity.this, MyIdCardActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    } else if (code == 401) {
                                        //当前token失效
                                        Tools.checkFourZeroOne(XiuGaiCVVActivity.this);
                                    } else {
                                        // Any code other than 0 or 401 shows the server's message
                                        // and leaves the user on this screen to retry.
                                        ToastUtils.showToast(XiuGaiCVVActivity.this, msg);
                                    }
                                }
                            });
                }else{
                    ToastUtils.showToast(this,"有效期为空");
                }
            }else{
                ToastUtils.showToast(this,"还款日为空");
            }
        }else{
            ToastUtils.showToast(this,"账单日为空");
        }

    }
}
