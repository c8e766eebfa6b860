/*
 * Shows a repayment summary built from Intent extras, then pays by one of two routes chosen by the
 * helipay_bind_id extra. When it is 1, the screen asks the server whether a payment password is
 * set and opens one of two password popups. After that, EventBean messages arriving in onEvent
 * drive the next step, and "kuaifutong_password" sends the /kuaifutong/nextPayment request. For
 * any other value it opens ShoukuanKFTZhifuDialog, whose submit button sends the stored SMS
 * sequence and a six-character code (delivered earlier by a "duanxin_message" event) to
 * /kuaifutong/checkCode. The pay button is disabled when a route starts and re-enabled by cancel,
 * popup dismissal, some error paths and onRestart. A successful payment opens SuccessfullActivity
 * with huankuan_pay 1 or 2 and finishes this screen.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.bean.IsPayMentPasswordBean;
import com.example.yihuankuan.yihuankuan.utils.PopEnterPassword;
import com.example.yihuankuan.yihuankuan.utils.PopEnterPasswordTwo;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ShoukuanKFTZhifuDialog;
import com.example.yihuankuan.yihuankuan.utils.SystemUtil;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fields hold state shared between the click handler, the event handler and the asynchronous
 * response callbacks, so values set in one place are read later in another.
 */
public class KuaiFuTongPayWayActivity extends AppCompatActivity {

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
    @BindView(R.id.bt_register)
    Button btRegister;
    /**
     * Loading dialog, replaced each time a request starts; callbacks close whichever dialog the
     * field holds when they run, so only the most recent one is reachable.
     */
    Dialog mWeiboDialog;
    /**
     * Kept as a string and parsed to int on each pay click: 1 selects the password route, any
     * other number selects the SMS dialog, and non-numeric text makes Integer.parseInt throw.
     */
    private String helipay_bind_id;
    /**
     * Raw extra sent unchanged to both payment endpoints; only newStr, the displayed copy, has its
     * leading zeros removed.
     */
    private String amount;
    public ArrayList<Map<String, Object>> list = new ArrayList<>();
    public String mobile;
    /**
     * Full card number sent to the server; only its last four characters are shown on screen.
     */
    public String bank_card_number;
    /**
     * Read once in onCreate before any request is built; an empty string is used when nothing is
     * stored.
     */
    String token;
    String newStr;
    /**
     * Kept as a field so the success branch of post_zhifu can dismiss the dialog that init opened.
     */
    private ShoukuanKFTZhifuDialog dialog;
    /**
     * Verification code taken from a "duanxin_message" event; it stays null until such an event
     * arrives, and post_zhifu only sends it when it is exactly six characters long.
     */
    private String strMessage2;

    /**
     * ButterKnife.bind must run before initData, because initData writes into the bound TextViews.
     * The isRegistered check keeps EventBus from registering the same subscriber twice.
     */
    @Subscribe
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yin_sheng_pay_way);
        token = SPUtils.getString(KuaiFuTongPayWayActivity.this, Tools.token, "");
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
    }

    /**
     * Dispatches on getStrMessage3(). A null value would make the String switch throw
     * NullPointerException, and any value not listed is ignored.
     */
    @Subscribe
    public void onEvent(EventBean messageEvent) {
        String strMessage3 = messageEvent.getStrMessage3();
        switch (strMessage3) {
            case "kuaifutong_password":
                //免密支付
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mianmi();
                    }
                }).start();

                break;
            // Reopens the password popup at the bottom centre of layoutContent.
            case "dialogDisMiss":
                PopEnterPassword popEnterPassword = new PopEnterPassword(KuaiFuTongPayWayActivity.this);
                popEnterPassword.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case "forgetPassword":
                // Opens the popup used to set a new password, tagged "kuaifutong" like the one
                // opened from isSetPayPassword.
                PopEnterPasswordTwo popEnterPasswordTwo = new PopEnterPasswordTwo(KuaiFuTongPayWayActivity.this, "kuaifutong");
                popEnterPasswordTwo.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case "duanxin_message":
                // Only stores the code and sends nothing; the code is used later when the dialog's
                // submit button runs post_zhifu.
                strMessage2 = messageEvent.getStrMessage2();
                Log.d("efuhcujns", strMessage2);

                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        String bank_card_name = getIntent().getStringExtra("bank_card_name");
        helipay_bind_id = getIntent().getStringExtra("helipay_bind_id");
        mobile = getIntent().getStringExtra("mobile_phone");
        amount = getIntent().getStringExtra("amount");
        // Strips every leading zero for display: "00100.5" becomes "100.5", "0.5" becomes ".5" and
        // "000" becomes an empty string. A missing amount extra makes this line throw
        // NullPointerException.
        newStr = amount.replaceFirst("^0*", "");
        bank_card_number = getIntent().getStringExtra("bank_card_number");
        // Needs a card number of at least four characters; "6222021234" gives "1234", while a
        // shorter or missing number throws here.
        String bank_card_lastnumber = bank_card_number.substring(bank_card_number.length() - 4);

        DecimalFormat df = new DecimalFormat("0.00");
        // A missing extra falls back to 0. The "0.00" pattern always shows two decimals, so 12.5
        // is shown as "12.50" and 0 as "0.00".
        Double shouxufei = getIntent().getDoubleExtra("shouxufei", 0);
        String shouxufei_number = df.format(shouxufei);
        Log.d("fwunwfwfwfw", amount + ";;;" + bank_card_lastnumber + ";;;" + shouxufei + ";;;" + helipay_bind_id);
        // The views are filled only when both strings are non-empty; otherwise they keep the text
        // from the layout.
        if (!amount.isEmpty() && !bank_card_number.isEmpty()) {
            tvXiaofeiMoney.setText(newStr);
            tvShouxifeiMoney.setText(shouxufei_number);
            bankCardLastNumber.setText(bank_card_lastnumber);
            tvBankName.setText(bank_card_name);

        }
    }

    /**
     * Sends the token, the raw amount, the full card number and a brand-model-version string, with
     * 30-second connect, read and write timeouts. Every response branch closes the loading dialog.
     */
    private void mianmi() {
        Log.d("Aefvadvavav", amount + bank_card_number);
        try {
            OkHttpUtils
                    .post()
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/kuaifutong/nextPayment")
                    .addParams("token", token)
                    .addParams("amount", amount)
                    .addParams("bank_card_number", bank_card_number)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(KuaiFuTongPayWayActivity.this))
                    .build()
                    .connTimeOut(30000)
                    .readTimeOut(30000)
                    .writeTimeOut(30000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            ToastUtils.showToast(KuaiFuTongPayWayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");
                            ToastUtils.showToast(KuaiFuTongPayWayActivity.this, "错误码为4：" + e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The body must be a JSON object with an integer "return" and a string
                            // "msg". A return of 0 means success, 401 is passed to
                            // Tools.checkFourZeroOne, and any other value only shows msg.
                            JSONObject object1 = JSONObject.fromObject(response);
                            int return1 = object1.getInt("return");
                            String msg = object1.getString("msg");
                            Log.d("cdcccasdcffefefefs", msg);
                            if (return1 == 0) {
                                ToastUtils.showToast(KuaiFuTongPayWayActivity.this, msg);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Intent intent = new Intent(KuaiFuTongPayWayActivity.this, SuccessfullActivity.class);
                                // CLEAR_TOP removes any activities above an existing
                                // SuccessfullActivity in the task instead of stacking another copy
                                // on top.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("huankuan_pay", 1);
                                startActivity(intent);
                                finish();
                            } else if (return1 == 401) {
                                Tools.checkFourZeroOne(KuaiFuTongPayWayActivity.this);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                            } else {
                                ToastUtils.showToast(KuaiFuTongPayWayActivity.this, msg);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches only exceptions thrown while the request is built and started; network
            // failures reach onError instead.
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the enabled red state whenever the activity comes back after being stopped, so
        // the button is not left disabled from a route that was interrupted.
        btRegister.setEnabled(true);
        btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
    }

    @OnClick({R.id.ll_fanhui, R.id.bt_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;

            case R.id.bt_register:
                // Disabling first blocks repeated taps until a route's cancel, dismiss or error
                // path turns the button back on.
                btRegister.setEnabled(false);
                btRegister.setBackground(getResources().getDrawable(R.drawable.attention_bg5));
                // For example, "1" starts the password check on a worker thread, while "0" or "2"
                // opens the SMS dialog on the UI thread.
                int pay_bind = Integer.parseInt(helipay_bind_id);
                if (pay_bind == 1) {
                    mWeiboDialog = WeiboDialogUtils.createLoadingDialog(KuaiFuTongPayWayActivity.this, "请稍候...");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            isSetPayPassword();
                        }
                    }).start();
                } else {
                    init();
                }
                break;
        }
    }

    private void init() {
        // The dialog gets the full card number, phone and raw amount. Submitting does not close
        // it; it is dismissed only after a successful checkCode response.
        dialog = new ShoukuanKFTZhifuDialog(this, bank_card_number, mobile, amount);
        dialog.show();

        dialog.setHintText("执行计划");
        // Cancelling the dialog closes any loading dialog and re-enables the pay button, so the
        // user can try again.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                btRegister.setEnabled(true);
                btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
            }
        });
        dialog.setRightButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击提交按钮之后
                post_zhifu();
            }
        });
    }

    private void post_zhifu() {
        // The loading dialog is shown before validation, so each rejecting branch below has to
        // close it again.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(KuaiFuTongPayWayActivity.this, "请稍候...");
        // Sequence number stored under WATER_NUMBER_KUAIFUTONG; an empty result means no code has
        // been requested, and the request is not sent.
        String stri = SPUtils.getString(KuaiFuTongPayWayActivity.this, Tools.WATER_NUMBER_KUAIFUTONG, "");
        if (!stri.isEmpty()) {
            // A code that is missing, empty or not 6 characters long is refused.
            if (strMessage2 == null || strMessage2.isEmpty() || strMessage2.length() != 6) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                ToastUtils.showToast(KuaiFuTongPayWayActivity.this, "请输入正确的验证码");
            } else {
                // For example, a stored sequence with the code "123456" is sent together with the
                // card number, token and amount, using 50-second timeouts.
                try {
                    OkHttpUtils
                            .post()
                            .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                            .url(Tools.url + "/kuaifutong/checkCode")
                            .addParams("bank_card_number", bank_card_number)
                            .addParams("token", token)
                            .addParams("smsSeq", stri)
                            .addParams("authCode", strMessage2)
                            .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(KuaiFuTongPayWayActivity.this))
                            .addParams("amount", amount)
                            .build()
                            .connTimeOut(50000)
                            .readTimeOut(50000)
                            .writeTimeOut(50000)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtils.showToast(KuaiFuTongPayWayActivity.this, "当前网络异常，请检查网络设置");
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    Log.d("qwufnasjfcnsaca", e + "");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject jsonObject = JSONObject.fromObject(response);
                                        // "return" is read as a string and then parsed, so both 0
                                        // and "0" in the JSON give 0.
                                        String return1 = jsonObject.getString("return");
                                        String msg = jsonObject.getString("msg");
                                        int return_new = Integer.parseInt(return1);
                                        Log.d("qwufnasjfcnsaca", return_new + "");
                                        Log.d("qwufnasjfcnsaca", msg);
                                        if (return_new == 0) {
                                            Toast.makeText(KuaiFuTongPayWayActivity.this, msg, Toast.LENGTH_LONG).show();
                                            dialog.dismiss();
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            Intent intent = new Intent();
                                            intent.setClass(KuaiFuTongPayWayActivity.this, SuccessfullActivity.class);
                                            intent.putExtra("huankuan_pay", 2);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            // Clears the stored sequence after success, so the
                                            // next payment has to request a new code; a failure
                                            // keeps it for a retry.
                                            SPUtils.putString(KuaiFuTongPayWayActivity.this, Tools.WATER_NUMBER_KUAIFUTONG, "");
                                            finish();
                                        } else if (return_new == 401) {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            Tools.checkFourZeroOne(KuaiFuTongPayWayActivity.this);
                                        } else {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            Toast.makeText(KuaiFuTongPayWayActivity.this, msg, Toast.LENGTH_LONG).show();
                                        }

                                    } catch (JSONException e) {
                                        // JSON errors from fromObject or getString for a missing
                                        // key end here, and the loading dialog stays open.
                                        e.printStackTrace();
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Reached when no sequence is stored; the loading dialog created above is closed
            // before the user is asked to request a code.
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            ToastUtils.showToast(KuaiFuTongPayWayActivity.this, "请获取验证码");
        }

    }

    /**
     * 判断用户是否设置支付密码
     */
    public void isSetPayPassword() {
        // Uses the library's default timeouts, unlike the two payment requests. On return 0 it
        // parses the body again with Gson to read data.isSetPw.
        try {
            OkHttpUtils
                    .post()
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/user/isSetPaymentPassword")
                    .addParams("token", token)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(KuaiFuTongPayWayActivity.this))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            Log.d("fvqfwqefwqefwef", e.toString());
                            // A network failure restores the button so the user can tap pay again.
                            btRegister.setEnabled(true);
                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                            ToastUtils.showToast(KuaiFuTongPayWayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");
                            ToastUtils.showToast(KuaiFuTongPayWayActivity.this, "错误码为5：" + e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {

                            JSONObject object = JSONObject.fromObject(response);
                            int return1 = object.getInt("return");
                            String msg = object.getString("msg");
                            if (return1 == 0) {
                                Gson gson = new Gson();
                                IsPayMentPasswordBean passwordBean = gson.fromJson(response, IsPayMentPasswordBean.class);
                                int isSetPw = passwordBean.getData().getIsSetPw();
                                Log.d("fvqfwqefwqefwef", isSetPw + "");
                                // A value of 1 opens the password-entry popup and 0 opens the
                                // set-password popup. Any other value takes neither branch,
                                // leaving the loading dialog open and the button disabled.
                                if (isSetPw == 1) {
                                    //已设置支付密码
                                    PopEnterPassword popEnterPassword = new PopEnterPassword(KuaiFuTongPayWayActivity.this);
                                    // Dismissing the popup, whatever the outcome, restores the
                                    // button and closes the loading dialog.
                                    popEnterPassword.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            btRegister.setEnabled(true);
                                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));

                                        }
                                    });
                                    popEnterPassword.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    // The loading dialog closes as soon as the popup is shown, but
                                    // the button stays disabled until the popup is dismissed.
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);

                                } else if (isSetPw == 0) {
                                    //尚未设置支付密码
                                    PopEnterPasswordTwo popEnterPasswordTwo = new PopEnterPasswordTwo(KuaiFuTongPayWayActivity.this, "kuaifutong");
                                    popEnterPasswordTwo.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            btRegister.setEnabled(true);
                                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                        }
                                    });
                                    popEnterPasswordTwo.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                }

                            } else if (return1 == 401) {
                                // On 401 the button is not re-enabled here; Tools.checkFourZeroOne
                                // handles the response.
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Tools.checkFourZeroOne(KuaiFuTongPayWayActivity.this);
                            } else {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                // Other non-zero results restore the button and show the server's
                                // message.
                                btRegister.setEnabled(true);
                                btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                ToastUtils.showToast(KuaiFuTongPayWayActivity.this, msg);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
