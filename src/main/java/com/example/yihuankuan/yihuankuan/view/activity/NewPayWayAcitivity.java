/*
 * Runs a two-step card payment. The amount, fee and card details arrive as intent extras and are
 * displayed. A first request creates the order and triggers an SMS code, and a second request
 * confirms the payment with that code. The token is read in onCreate before initView and initData,
 * and both requests send it. getNoteCode stores order_id and pay_channel_order_id from its reply
 * and confirmPay sends them back, so the code request must succeed before confirming can work. A
 * confirmed payment opens SuccessfullActivity.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.SystemUtil;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;

import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

public class NewPayWayAcitivity extends Activity {

    private TextView tvXiaofeiMoney;
    private TextView tvShouxifeiMoney;
    private TextView tvBankName;
    private TextView bankCardLastNumber;
    private String bank_card_name;
    private String bank_card_number;
    private String newStr;
    private EditText note_code;
    private TextView bt_code;
    /**
     * Countdown value shared between the timer thread, which decrements it, and the UI runnables,
     * which read it when they run.
     */
    int i;
    private String bind_card_id;
    private String quest_no;
    /**
     * order_id and pay_channel_order_id are both filled from the data object of a successful
     * /newpay/pay reply and are null until then.
     */
    private String order_id;
    private String pay_channel_order_id;
    private boolean isbind;
    private String amount;
    /**
     * Loading dialog shown while the confirm request is pending.
     */
    private Dialog mWeiboDialog;
    private String token;
    private boolean isBindCard;
    private String mobile;
    private String strMessage2;
    private String format;

    @Subscribe
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pay_way);
        token = SPUtils.getString(this, Tools.token, "");

        initView();
        initData();
    }

    private void initView() {

        tvXiaofeiMoney = findViewById(R.id.tv_xiaofei_money);
        tvShouxifeiMoney = findViewById(R.id.tv_shouxifei_money);
        tvBankName = findViewById(R.id.tv_bank_name);
        bankCardLastNumber = findViewById(R.id.bank_card_last_number);
        note_code = findViewById(R.id.yanzhengma);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_code = findViewById(R.id.bt_code);
        bt_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        findViewById(R.id.bt_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPay();
            }
        });

    }


    //发送验证码
    private void getCode() {
        // Disabling the button first keeps repeated taps from sending more code requests while the
        // countdown runs.
        bt_code.setEnabled(false);
        getNoteCode();
        // The countdown runs on its own thread so the one-second sleeps never block the UI thread,
        // and it starts whatever the request's outcome.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Ninety-five one-second steps keep the button disabled for about 95 seconds, and
                // each step posts a label update to the UI thread.
                for (i = 95; i > 0; i--) {
                    SystemClock.sleep(1000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bt_code.setText(i + "秒后重发");

                        }
                    });
                }

                // Once the loop ends, the button is re-enabled and its label reset on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("dddd", "yes");
                        bt_code.setEnabled(true);
                        bt_code.setText("获取验证码");

                    }
                });
            }
        }).start();
    }

    //获取短信验证码
    private void getNoteCode() {
        // The try covers only building and starting the request; exceptions thrown later inside
        // the callbacks are not caught here.
        try {
            OkHttpUtils.post()
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/newpay/pay")
                    .addParams("token", token)
                    .addParams("amount", amount)
                    .addParams("bank_card_number", bank_card_number)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(this))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("dddd", "pay error ："+e.getMessage());
                            ToastUtils.showToast(NewPayWayAcitivity.this, "当前网络异常，请检查网络设置");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("dddd", "Pay :" + response);
                            net.sf.json.JSONObject repo = net.sf.json.JSONObject.fromObject(response);
                            // A missing return key defaults to 502, so anything other than the
                            // string 0 counts as failure and shows msg or the default text.
                            String aReturn = repo.optString("return", "502");
                            String msg = repo.optString("msg", "短信获取失败");

                            if (aReturn.equals("0")) {
                                ToastUtils.showToast(NewPayWayAcitivity.this, "验证码获取成功");
                                // On success the reply must carry a data object, and its two order
                                // ids default to empty strings when absent.
                                JSONObject data = repo.getJSONObject("data");
                                order_id = data.optString("order_id", "");
                                pay_channel_order_id = data.optString("pay_channel_order_id", "");
                            } else {
                                ToastUtils.showToast(NewPayWayAcitivity.this, msg);

                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //确认支付
    private void confirmPay() {
        String trim = note_code.getText().toString().trim();
        // An empty or whitespace-only code stops here with a prompt, before any dialog or request.
        if (trim.isEmpty()) {
            ToastUtils.showToast(this, "输入短信验证码");
            return;
        }
        // The dialog is closed on every outcome: a network error, both reply branches, and an
        // exception while starting the request.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(NewPayWayAcitivity.this, "请稍候...");
        try {
            OkHttpUtils.post()
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/newpay/confirm")
                    .addParams("token", token)
                    .addParams("smsCode", note_code.getText().toString().trim())
                    .addParams("order_id", order_id)
                    .addParams("pay_channel_order_id", pay_channel_order_id)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(this))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("dddd", "confirm error ："+e.getMessage());
                            ToastUtils.showToast(NewPayWayAcitivity.this, "当前网络异常，请检查网络设置");
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("dddd", "Pay :" + response);
                            net.sf.json.JSONObject repo = net.sf.json.JSONObject.fromObject(response);
                            String aReturn = repo.optString("return", "502");
                            String msg = repo.optString("msg", "支付异常");

                            if (aReturn.equals("0")) {
                                Toast.makeText(NewPayWayAcitivity.this, msg, Toast.LENGTH_LONG).show();
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Intent intent = new Intent();
                                intent.setClass(NewPayWayAcitivity.this, SuccessfullActivity.class);
                                intent.putExtra("huankuan_pay", 1);
                                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above
                                // SuccessfullActivity if one is already in the task. This screen
                                // is not finished explicitly.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                ToastUtils.showToast(NewPayWayAcitivity.this, msg);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
    }

    //数据处理
    private void initData() {
        // The amount and bank_card_number extras must be present, because both are dereferenced
        // before the emptiness check below.
        amount = getIntent().getStringExtra("amount");
        bank_card_name = getIntent().getStringExtra("bank_card_name");
        mobile = getIntent().getStringExtra("mobile_phone");

        // Strips leading zeros for display: 00150 becomes 150, and 0.50 becomes .50.
        newStr = amount.replaceFirst("^0*", "");
        bank_card_number = getIntent().getStringExtra("bank_card_number");
        // Only the last four digits are shown, so the card number needs at least four characters
        // or substring throws.
        String bank_card_last_number = bank_card_number.substring(bank_card_number.length() - 4);
        // The fee defaults to 0 when the extra is absent, which formats as 0.00, and 3.5 becomes
        // 3.50.
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
        Double shouxu = getIntent().getDoubleExtra("shouxufei", 0);
        format = df.format(shouxu);
        Log.d("fwunwfwfwfw",amount+";;;"+bank_card_last_number+";;;"+shouxu);
        // The views are filled only when both amount and card number are non-empty; otherwise the
        // layout's own text stays.
        if (!amount.isEmpty()&&!bank_card_number.isEmpty()){
            tvXiaofeiMoney.setText(newStr);
            tvShouxifeiMoney.setText(format);
            bankCardLastNumber.setText(bank_card_last_number);
            tvBankName.setText(bank_card_name);
        }



    }

}
