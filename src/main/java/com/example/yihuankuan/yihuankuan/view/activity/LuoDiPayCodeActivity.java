/*
 * Runs a two-step card payment confirmed by an SMS code. onCreate loads the saved token and fills
 * the labels from the intent extras, then getCode posts the amount and card number to
 * /allinpay/apppay; a return of 0 starts the 95-second resend countdown and stores agreeid,
 * orderid and thpinfo from the response. A bt_code click either repeats that order request or,
 * through getCodeTwo, asks /allinpay/sendPaySMS to resend the code for the stored order, as
 * isStart decides. bt_register sends the stored ids with the typed code to /allinpay/confirmPay
 * and opens SuccessfullActivity on success.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.TongLianPayBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.SystemUtil;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;

import net.sf.json.JSONObject;

import okhttp3.Call;

public class LuoDiPayCodeActivity extends AppCompatActivity {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.tv_xiaofei_money)
    TextView tvXiaofeiMoney;
    @BindView(R.id.tv_shouxifei_money)
    TextView tvShouxifeiMoney;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.bank_card_last_number)
    TextView bankCardLastNumber;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.bt_code)
    Button btCode;
    @BindView(R.id.layoutContent)
    LinearLayout layoutContent;
    private String amount, bank_card_name;
    private Dialog mWeiboDialog;
    /**
     * These three are filled together, and only by a getCode response with return 0, from its
     * data.data object. getCodeTwo and the confirm request send them back unchanged, so both
     * depend on getCode having succeeded first.
     */
    private String agreeid,orderid,thpinfo;
    public String bank_card_number,mobile,quest_no,bind_card_id;
    /**
     * token is read once in onCreate from SPUtils under Tools.token, defaulting to an empty
     * string, and is sent with every request. newStr is the amount as shown on screen, with its
     * leading zeros removed.
     */
    String token, newStr;
    /**
     * Starts false and onFinish sets it false again, so a bt_code click goes to getCodeTwo, the
     * resend path. A failed getCode sets it true, so the click requests the order again.
     */
    private boolean isStart;
    private String strMessage2;
    private float limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luo_di_pay_code);
        // bind must run before initData, which writes into the bound labels, and the token must be
        // loaded before getCode posts it.
        ButterKnife.bind(this);
        token = SPUtils.getString(LuoDiPayCodeActivity.this, Tools.token, "");
        initData();
        getCode();
    }

    @OnClick({R.id.ll_fanhui, R.id.bt_register, R.id.bt_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.bt_register:
                // The prompt appears only when all three ids are still null, which is the state
                // until getCode succeeds. After that the ids and the typed code, which may be
                // empty, go to /allinpay/confirmPay.
                if(orderid==null&&agreeid==null&&thpinfo==null){
                    ToastUtils.showToast(LuoDiPayCodeActivity.this,"请先获取验证码");
                }else {
                    OkHttpUtils
                            .post()
                            .url(Tools.url + "/allinpay/confirmPay")
                            .addParams("token", token)
                            .addParams("orderid", orderid)
                            .addParams("agreeid", agreeid)
                            .addParams("thpinfo", thpinfo)
                            .addParams("smscode",et_code.getText().toString())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtils.showToast(LuoDiPayCodeActivity.this, "当前网络异常，请检查网络设置");
                                }
                                @Override
                                public void onResponse(String response, int id) {
                                    // json-lib parses the body, and both return and msg must be
                                    // present, since getInt and getString throw when a key is
                                    // missing.
                                    JSONObject jsonObject = JSONObject.fromObject(response);
                                    int aReturn = jsonObject.getInt("return");
                                    String msg = jsonObject.getString("msg");
                                    Log.d("QAedgvadvadv",""+aReturn);
                                    // Return 0 confirms the payment. The result page opens with
                                    // huankuan_pay set to 1 and FLAG_ACTIVITY_CLEAR_TOP, which
                                    // clears activities above an existing instance of it, and this
                                    // screen finishes. A 401 goes to Tools.checkFourZeroOne, and
                                    // any other code shows the server's msg.
                                    if (aReturn == 0) {
                                        Toast.makeText(LuoDiPayCodeActivity.this, msg, Toast.LENGTH_LONG).show();
                                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                                        Intent intent = new Intent();
                                        intent.setClass(LuoDiPayCodeActivity.this, SuccessfullActivity.class);
                                        intent.putExtra("huankuan_pay", 1);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    } else if (aReturn == 401) {
                                        Tools.checkFourZeroOne(LuoDiPayCodeActivity.this);
                                    } else {
                                        ToastUtils.showToast(LuoDiPayCodeActivity.this, msg);
                                    }
                                }
                            });
                }
                break;
            case R.id.bt_code:
                // Both branches can run only while bt_code is enabled, that is, outside a
                // countdown started by a successful request.
                if (isStart == true) {
                    getCode();
                } else {
                    getCodeTwo();
                }
                break;
        }
    }

    /**
     * Resends the SMS code for the order that getCode already created. With no ids stored it does
     * nothing; otherwise it posts the three ids plus a version string built as brand-model-system
     * version, followed by the app version name. A return of 0 restarts the countdown, disables
     * bt_code the same way getCode does, and shows the server's msg.
     */
    private void getCodeTwo() {
        if(orderid==null&&agreeid==null&&thpinfo==null){

        }else {
            // The try covers only exceptions thrown while building or enqueueing the request;
            // network failures arrive in onError instead.
            try {
                OkHttpUtils//
                        .post()//
                        .url(Tools.url + "/allinpay/sendPaySMS")//
                        .addParams("token", token)
                        .addParams("orderid", orderid)
                        .addParams("agreeid", agreeid)
                        .addParams("thpinfo", thpinfo)
                        .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(LuoDiPayCodeActivity.this))
                        .build()//
                        .execute(new StringCallback() {

                                     @Override
                                     public void onError(Call call, Exception e, int i) {
                                         ToastUtils.showToast(LuoDiPayCodeActivity.this, "当前网络异常，请检查网络设置");
                                     }

                                     @Override
                                     public void onResponse(String response, int i) {
                                         JSONObject jsonObject = JSONObject.fromObject(response);
                                         int aReturn = jsonObject.getInt("return");
                                         String msg = jsonObject.getString("msg");
                                         Log.d("QAedgvadvadv",""+aReturn);
                                         if (aReturn == 0) {
                                             countDownTimer.start();
                                             btCode.setEnabled(false);
                                             ToastUtils.showToast(LuoDiPayCodeActivity.this, msg);
                                         } else if (aReturn == 401) {
                                             Tools.checkFourZeroOne(LuoDiPayCodeActivity.this);
                                         } else {
                                             ToastUtils.showToast(LuoDiPayCodeActivity.this, msg);
                                         }
                                     }
                                 }

                        );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the payment order by posting token, amount and card number to /allinpay/apppay. On
     * success it starts the countdown, disables bt_code and uses Gson on the same body to read the
     * three ids from TongLianPayBean. A non-zero return and a network error both set isStart, so
     * the next bt_code click retries this request rather than a resend; only the network error
     * shows a message.
     */
    private void getCode() {
        try {
            OkHttpUtils//
                    .post()//
                    .url(Tools.url + "/allinpay/apppay")//
                    .addParams("token", token)
                    .addParams("amount", amount)
                    .addParams("bank_card_number", bank_card_number)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(LuoDiPayCodeActivity.this))
                    .build()//
                    .execute(new StringCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int i) {
                                     isStart = true;
                                     ToastUtils.showToast(LuoDiPayCodeActivity.this, "当前网络异常，请检查网络设置");
                                 }
                                 @Override
                                 public void onResponse(String response, int i) {
                                     JSONObject jsonObject = JSONObject.fromObject(response);
                                     int aReturn = jsonObject.getInt("return");
                                     String msg = jsonObject.getString("msg");
                                     Log.d("QAedgvadvadv", "" + aReturn);
                                     if (aReturn == 0) {
                                         countDownTimer.start();
                                         btCode.setEnabled(false);
                                         TongLianPayBean tongLianPayBean = new Gson().fromJson(response, TongLianPayBean.class);
                                         agreeid = tongLianPayBean.getData().getData().getAgreeid();
                                         orderid = tongLianPayBean.getData().getData().getOrderid();
                                         thpinfo = tongLianPayBean.getData().getData().getThpinfo();
                                     } else {
                                         isStart = true;
                                     }
                                 }
                             }

                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the caller's extras and fills the labels. amount, bank_card_number, mobile_phone and
     * shouxufei must all be present, and the card number and mobile must each be at least four
     * characters. replaceFirst, substring and Double.parseDouble all run before the emptiness
     * check below.
     */
    private void initData() {
        amount = getIntent().getStringExtra("amount");
        bank_card_name = getIntent().getStringExtra("bank_card_name");
        mobile = getIntent().getStringExtra("mobile_phone");
        // The regex removes only leading zeros, so "0050" becomes "50", and an amount with no
        // leading zero stays the same.
        newStr = amount.replaceFirst("^0*", "");
        bank_card_number = getIntent().getStringExtra("bank_card_number");
        // Keeps the last four characters, so a 16-digit number yields its characters at index 12
        // to 15.
        String bank_card_minsan_number = bank_card_number.substring(bank_card_number.length() - 4);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String shouxufei = getIntent().getStringExtra("shouxufei");
        // The fee is parsed and then formatted with two decimals, so "3.5" is shown as 3.50. A
        // non-numeric fee throws NumberFormatException.
        double feiyong = Double.parseDouble(shouxufei);
        String format = decimalFormat.format(feiyong);
        // 日志中只记录卡号后四位
        Log.d("fwunwfwfwfw",amount+";;;"+"****"+bank_card_minsan_number+";;;"+bank_card_minsan_number+";;;"+shouxufei);
        if (!amount.isEmpty()&&!bank_card_number.isEmpty()){
            tvXiaofeiMoney.setText(newStr);
            tvShouxifeiMoney.setText(format);
            bankCardLastNumber.setText(bank_card_minsan_number );
            tvBankName.setText(bank_card_name);
            // Keeps the first three and last four characters of the phone number around four
            // asterisks, so an 11-digit number shows 7 of its digits.
            String substring2 = mobile.substring(mobile.length() - 4);
            String substring3 = mobile.substring(0, 3);
            phone.setText(substring3+ "****" + substring2);

        }

    }
    /**
     * Drives the resend lockout: 95 seconds with one-second ticks. It is built with the activity
     * object, before btCode is bound, but it touches btCode only from its callbacks, and those run
     * after start.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(95000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns the remaining milliseconds into whole seconds, so 42,700 ms
            // shows 42.
            btCode.setText(millisUntilFinished / 1000 + "秒后重发");

        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables bt_code. In the shown code, this is the only place
            // the button is enabled again after a successful request.
            btCode.setText("获取验证码");
            btCode.setEnabled(true);
            isStart = false;
        }
    };
}
