/*
 * Shows a repayment's amount, fee, bank name and card tail, all taken from the launching Intent,
 * then asks the server whether that card is already bound. When the submit button is pressed, a
 * bound card gets a password popup, and an unbound card gets an SMS dialog whose submit calls
 * confirmBind, which calls confirmPay only when the server returns "0". The payment after the
 * password is started by the "newpay_hk_password" EventBus event, and the SMS code arrives
 * separately through the "duanxin_message" event, so it must be posted before submit or
 * confirmBind refuses. Every server reply is JSON in which "return" equal to "0" means success.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.utils.HuankuanZhifuDialog;
import com.example.yihuankuan.yihuankuan.utils.PopEnterPasswordThree;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 还款现页面
 */

public class HuanKuanNewPayActivity extends Activity {
    /**
     * Set by the bindCard reply or read from the SMS dialog on submit, then sent to confirmBind;
     * it starts empty so confirmBind rejects a submit made before any code was obtained.
     */
    private String thpinfo = "";
    /**
     * Filled only by the "duanxin_message" event; while it is still empty, confirmBind shows a
     * toast and sends nothing.
     */
    private String sms_code = "";
    private EditText note_code;
    private TextView bt_code;
    private TextView tvXiaofeiMoney; //消费金额
    private TextView tvShouxifeiMoney; //手续费
    private TextView tvBankName; //银行名称
    private TextView bankCardLastNumber;//卡号后四位
    private String amount;//金额
    private String bank_card_name;//银行名
    private String bank_card_number;//银行卡号
    private String token;
    private String newStr;
    private String format;
    /**
     * Written by the countdown thread and read later by the UI runnables it posts, so a label
     * shows whatever value the field holds when the runnable runs.
     */
    int countdown;
    /**
     * Loading dialog created by confirmPay and closed by either of its callbacks, or when the SMS
     * dialog is cancelled.
     */
    private Dialog mWeiboDialog;
    private String mobile;
    private HuankuanZhifuDialog dialog;
    private String strMessage2;
    private String bank_card_last_number;
    private String bind_card_id;
    private boolean isBindCard;
    /**
     * Set from data.bind in the getBindCard reply; it stays false until that reply arrives or if
     * it fails, so an early tap or a failed check takes the SMS binding path.
     */
    private boolean isbind;
    private String quest_no;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pay_way);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Read from shared preferences with an empty default and sent with every request on this
        // screen.
        token = SPUtils.getString(HuanKuanNewPayActivity.this, Tools.token, "");
        initView();
        initData();
    }

    // Leaves EventBus, so a closed screen does not answer newpay_hk_password and pay again.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        findViewById(R.id.linear_1).setVisibility(View.GONE);
        findViewById(R.id.linear_2).setVisibility(View.GONE);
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
                // Bound cards skip SMS binding and go to the password popup; unbound cards must
                // bind first, and a successful bind leads straight to payment.
                if (isbind) {
                    Log.i("dddd", "无需绑卡");
                    confirmPassword();
                } else {
                    Log.i("dddd", "需要绑卡");
                    smsYanZhen();
                }
            }
        });
    }

    /**
     * Disables the button at once so repeated taps cannot start several requests and countdowns,
     * sends the code request, then re-enables the button after about 95 seconds whether or not the
     * request succeeded.
     */
    private void getCode() {
        bt_code.setEnabled(false);
        getNoteCode();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sleeps before each update, so the first label appears one second after the tap,
                // and the loop ends after the update for 1.
                for (countdown = 95; countdown > 0; countdown--) {
                    SystemClock.sleep(1000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bt_code.setText(countdown + "秒后重发");
                        }
                    });
                }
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

    private void initData() {
        //获取上一页面的数据
        amount = getIntent().getStringExtra("amount");
        bank_card_name = getIntent().getStringExtra("bank_name");
        mobile = getIntent().getStringExtra("mobile_phone");
        // Strips only leading zeros, for example "0050.00" becomes "50.00"; the raw amount, not
        // this string, is what gets sent to the server.
        newStr = amount.replaceFirst("^0*", "");//去掉多余0
        bank_card_number = getIntent().getStringExtra("bank_card_number");
        // Needs a card number of at least four characters; "6222001234" gives "1234".
        bank_card_last_number = bank_card_number.substring(bank_card_number.length() - 4);
        // The fee is shown with two decimals, for example "3.5" becomes "3.50"; a missing or
        // non-numeric extra makes parseDouble throw.
        format = new DecimalFormat("0.00").format(Double.parseDouble(getIntent().getStringExtra("shouxufei")));

        // The labels are filled only when both amount and card number are non-empty.
        if (!amount.isEmpty() && !bank_card_number.isEmpty()) {
            tvXiaofeiMoney.setText(newStr);
            tvShouxifeiMoney.setText(format);
            bankCardLastNumber.setText(bank_card_last_number);
            tvBankName.setText(bank_card_name);
        }

        //查询卡绑定情况
        OkHttpUtils.get()
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .url(Tools.url + "/fastnewpay/getBindCard")
                .addParams("token", token)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " " + "版本名-" + Tools.VERSION)
                .addParams("bank_card_number", bank_card_number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(HuanKuanNewPayActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "fastnewpay/getBindCard : " + response);
                        JSONObject object = JSONObject.fromObject(response);
                        // A missing "return" defaults to "502", so a reply without it takes the
                        // failure branch and shows the message.
                        String strReturn = object.optString("return", "502");
                        String strMessage = object.optString("msg", "网络异常");
                        if (strReturn.equals("0")) {
                            JSONObject data = object.getJSONObject("data");
                            // A missing "bind" key counts as not bound.
                            isbind = data.optBoolean("bind", false);
                        } else {
                            ToastUtils.showToast(HuanKuanNewPayActivity.this, strMessage);
                        }
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void getNoteCode() {
        // Asks the server to send a binding SMS; on success the thpinfo from data is kept for
        // confirmBind, though the SMS dialog's value replaces it on submit.
        OkHttpUtils
                .post()
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .url(Tools.url + "/fastnewpay/bindCard")
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " " + "版本名-" + Tools.VERSION)
                .addParams("bank_card_number", bank_card_number)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(HuanKuanNewPayActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "fastnewpay/bindCard :" + response);
                        JSONObject object = JSONObject.fromObject(response);
                        String strReturn = object.optString("return", "502");
                        String strMessage = object.optString("msg", "短信获取失败");
                        if (strReturn.equals("0")) {
                            ToastUtils.showToast(HuanKuanNewPayActivity.this, "验证码获取成功");
                            JSONObject data = object.getJSONObject("data");
                            thpinfo = data.getString("thpinfo");
                        } else {
                            ToastUtils.showToast(HuanKuanNewPayActivity.this, strMessage);
                        }
                    }
                });
    }

    /**
     * 获取验证码 dialog
     */
    private void smsYanZhen() {
        // The dialog receives the "newpay_hk" tag, phone, amount and card details.
        dialog = new HuankuanZhifuDialog(this, this, "newpay_hk", mobile, amount, bank_card_last_number, bank_card_number);
        dialog.show();
        dialog.setHintText("执行计划");
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the SMS dialog also closes any loading dialog.
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        });
        dialog.setRightButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's thpinfo overrides the one from bindCard; null becomes empty so
                // confirmBind shows a toast instead of failing on it.
                thpinfo = dialog.getThpinfo();
                if (thpinfo == null) {
                    thpinfo = "";
                }
                Log.i("dddd", "thpinfo : " + thpinfo);
                Log.i("dddd", "code : " + sms_code);
                confirmBind();
            }
        });
    }

    /**
     * 输入密码对话框
     */
    private void confirmPassword() {
        // Only shows the popup; the repayment runs when a "newpay_hk_password" event reaches
        // onEvent.
        PopEnterPasswordThree menuWindow = new PopEnterPasswordThree(HuanKuanNewPayActivity.this, 3);
        menuWindow.showAtLocation((View) HuanKuanNewPayActivity.this.findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 确认还款
     */
    private void confirmPay() {
        // The loading dialog is shown before the request and closed in both onError and
        // onResponse.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(HuanKuanNewPayActivity.this, "请稍候...");
        OkHttpUtils
                .post()
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .url(Tools.url + "/fastnewpay/repayment")
                .addParams("amount", amount)
                .addParams("token", token)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " " + "版本名-" + Tools.VERSION)
                .addParams("bank_card_number", bank_card_number).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        ToastUtils.showToast(HuanKuanNewPayActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "fastnewpay/repayment : " + response);
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        JSONObject object = JSONObject.fromObject(response);
                        String strReturn = object.optString("return", "502");
                        String strMessage = object.optString("msg", "网络异常");
                        if (strReturn.equals("0")) {
                            Intent intent = new Intent();
                            intent.setClass(HuanKuanNewPayActivity.this, SuccessfullActivity.class);
                            intent.putExtra("huankuan_pay", 2);
                            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                            // SuccessfullActivity instance in the task; this activity is not
                            // finished here.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(HuanKuanNewPayActivity.this, strMessage);
                        }
                    }
                });
    }

    private void confirmBind() {
        Log.i("dddd", (thpinfo == null) + "      " + (sms_code == null));
        // This check also guarantees that thpinfo is non-empty, which the charAt calls below need.
        if (sms_code.isEmpty() || thpinfo.isEmpty()) {
            ToastUtils.showToast(HuanKuanNewPayActivity.this, "请填写正确验证码");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder(thpinfo);
//        去掉头尾的双引号
        if (thpinfo.charAt(0) == '\"') {
            stringBuilder.replace(0, 1, "");
        }
        if (thpinfo.charAt(thpinfo.length() - 1) == '\"') {
            stringBuilder.replace(thpinfo.length() - 2, thpinfo.length() - 1, "");
        }
        // Surrounding whitespace is trimmed after the quote handling.
        thpinfo = stringBuilder.toString().trim();
        Log.i("dddd", "thpinfo : " + thpinfo);

        OkHttpUtils
                .post()
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .url(Tools.url + "/fastnewpay/confirmBind")
                .addParams("bank_card_number", bank_card_number)
                .addParams("thpinfo", thpinfo)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " " + "版本名-" + Tools.VERSION)
                .addParams("smscode", sms_code)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(HuanKuanNewPayActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "/fastnewpay/confirmBind : " + response);
                        JSONObject object = JSONObject.fromObject(response);
                        String strReturn = object.optString("return", "502");
                        String strMessage = object.optString("msg", "网络异常");
                        if (strReturn.equals("0")) {
                            // A successful bind leads directly to payment, so the unbound path
                            // never shows the password popup.
                            confirmPay();
                        } else {
                            ToastUtils.showToast(HuanKuanNewPayActivity.this, strMessage);
                        }
                    }
                });
    }

    @Subscribe
    public void onEvent(EventBean eventClass) {
        // EventBus calls this on the posting thread; any other message value is ignored.
        switch (eventClass.getStrMessage3()) {
            case "newpay_hk_password":
                confirmPay();
                break;
            case "duanxin_message":
                sms_code = eventClass.getStrMessage2();
                break;
        }
    }
}
