/*
 * Shows a repayment summary built from the launching intent: the amount, the fee, the bank name
 * and the last four card digits. It then asks the server about the user and the card. The getInfo
 * request drives isbind through uiHandler, and getBindCard sets isBindCard. The submit button uses
 * those flags to open either the card-binding screen or the pay-code screen. A
 * "luodi_shoukuan_password" EventBus event sends the payment POST, which opens SuccessfullActivity
 * and finishes this one on success. initData must run before the server queries, because
 * getBindCard sends the card number it reads.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.example.yihuankuan.yihuankuan.bean.JinJianBean;
import com.example.yihuankuan.yihuankuan.bean.LuoDiHuanKuanBean;
import com.example.yihuankuan.yihuankuan.utils.PopEnterPassword;
import com.example.yihuankuan.yihuankuan.utils.PopEnterPasswordThree;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TongLianPayActivity extends AppCompatActivity {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    /**
     * Session token read from SPUtils in onCreate, defaulting to "" when none is stored; every
     * request in this class sends it.
     */
    String token;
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
     * Set from getBindCard's data.isBind. The submit button reads it only when isbind is already
     * true, to choose between the binding screen and the pay-code screen.
     */
    private boolean isBindCard;
    private float limit;
    private String strMessage2;
    /**
     * mobile and bank_card_number come from the launching intent and are forwarded unchanged to
     * whichever screen the button opens.
     */
    public String mobile, bank_card_number, quest_no, bind_card_id;
    private String bank_card_name, amount;
    /**
     * newStr is the amount with its leading zeros stripped, for display only. format is the fee
     * with two decimals, sent on as the "shouxufei" extra.
     */
    String newStr, format;
    private Dialog mWeiboDialog;
    @BindView(R.id.layoutContent)
    LinearLayout layoutContent;
    /**
     * Written only by uiHandler: false for message 1, true for message 2. It keeps its default
     * false until getInfo's first successful response is handled.
     */
    private boolean isbind;
    /**
     * Turns getInfo's result into isbind. Because the value passes through a Message, isbind
     * changes when the handler runs, not inside the network callback itself. Any other what value
     * is ignored.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    isbind = false;
                    break;
                case 2:
                    isbind = true;
                    break;
            }
        }
    };

    @Subscribe
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_lian_pay);
        ButterKnife.bind(this);
        // Must be read before the requests below, since each request adds it as the "token"
        // parameter.
        token = SPUtils.getString(this, Tools.token, "");
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initData fills bank_card_number and amount from the intent. Calling it first means
        // isBind() sends a real card number instead of null.
        initData();
        isBindCard();
        isBind();
    }

    @Subscribe
    public void onEvent(EventBean eventBean) {
        String strMessage3 = eventBean.getStrMessage3();
        // Events must carry a non-null message string, because switching on a null String throws
        // NullPointerException. Any unmatched string is ignored.
        switch (strMessage3) {
            case "luodi_shoukuan_password":
                getCode();
                break;
            case "forgetPasswordTwo":
                // Mode 0 is passed to the popup. The popup is anchored at the bottom centre of
                // layoutContent.
                PopEnterPasswordThree passwordThree = new PopEnterPasswordThree(TongLianPayActivity.this, 0);
                passwordThree.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * GETs getBindCard with the token and card number. On return 0 it stores data.isBind into
     * isBindCard and data.limit into limit. A 401 goes to Tools.checkFourZeroOne, and any other
     * code shows the server's msg.
     */
    private void isBind() {
        try {
            OkHttpUtils
                    .get()
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/allinpay/getBindCard")
                    .addParams("token", token)
                    .addParams("bank_card_number", bank_card_number)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() +
                            "-" + SystemUtil.getSystemVersion() +
                            " 版本名-" + Tools.getVersionName(this))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            ToastUtils.showToast(TongLianPayActivity.this, "当前网络异常，请检查网络设置");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The body must be JSON that holds "return" and "msg"; otherwise the
                            // net.sf.json getters throw here inside the callback.
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            int aReturn = jsonObject.getInt("return");
                            String msg = jsonObject.getString("msg");
                            if (aReturn == 0) {//正常

                                Gson gson = new Gson();
                                LuoDiHuanKuanBean luoDiHuanKuanBean = null;
                                luoDiHuanKuanBean = gson.fromJson(response, LuoDiHuanKuanBean.class);
                                isBindCard = luoDiHuanKuanBean.getData().isBind();
                                limit = luoDiHuanKuanBean.getData().getLimit();
                                Log.d("qefqfvqav", isbind + "");
                            } else if (aReturn == 401) {
                                Tools.checkFourZeroOne(TongLianPayActivity.this);
                            } else {
                                ToastUtils.showToast(TongLianPayActivity.this, msg);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_fanhui, R.id.bt_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.bt_register:
                // Both queries complete asynchronously. The branch below therefore reads isbind
                // and isBindCard as set by responses that arrived earlier, not by these two calls.
                isBind();
                isBindCard();
                // No screen is opened unless Tools.isFastClick() returns true.
                if (Tools.isFastClick()) {
                    // Route: if getInfo returned no info (isbind false), or the card is not bound
                    // (isBindCard false), go to LuoDiHuanKuanActivity with the name, number and
                    // phone. Only when both are true go to LuoDiPayCodeActivity.
                    if (!isbind) {
                        Intent intent = new Intent(TongLianPayActivity.this, LuoDiHuanKuanActivity.class);
                        intent.putExtra("bank_card_name", bank_card_name);
                        intent.putExtra("bank_card_number", bank_card_number);
                        intent.putExtra("phone", mobile);

                        startActivity(intent);
                    } else if (!isBindCard) {
                        Intent intent = new Intent(TongLianPayActivity.this, LuoDiHuanKuanActivity.class);
                        intent.putExtra("bank_card_name", bank_card_name);
                        intent.putExtra("bank_card_number", bank_card_number);
                        intent.putExtra("phone", mobile);
                        startActivity(intent);
                    } else {
                        // The pay-code screen also receives the raw amount string, not newStr, and
                        // the formatted fee.
                        Intent intent = new Intent(TongLianPayActivity.this, LuoDiPayCodeActivity.class);
                        intent.putExtra("amount", amount);
                        intent.putExtra("shouxufei", format);
                        intent.putExtra("mobile_phone", mobile);
                        intent.putExtra("bank_card_name", bank_card_name);
                        intent.putExtra("bank_card_number", bank_card_number);
                        startActivity(intent);
                    }
                }
                break;
        }

    }

    /**
     * POSTs the amount and card number to the apppay endpoint. Each callback branch closes the
     * loading dialog before it toasts, redirects or finishes.
     */
    private void getCode() {
        // Created before the request so that every response path has a dialog to close.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(TongLianPayActivity.this, "请稍候...");
        try {
            OkHttpUtils.post()
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/allinpay/apppay")
                    .addParams("token", token)
                    .addParams("amount", amount)
                    .addParams("bank_card_number", bank_card_number)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() +
                            "-" + SystemUtil.getSystemVersion() +
                            " 版本名-" + Tools.getVersionName(this))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            ToastUtils.showToast(TongLianPayActivity.this, "当前网络异常，请检查网络设置");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            int aReturn = jsonObject.getInt("return");
                            String msg = jsonObject.getString("msg");
                            Log.d("QAedgvadvadv", aReturn + "");
                            if (aReturn == 0) {
                                Toast.makeText(TongLianPayActivity.this, msg, Toast.LENGTH_LONG).show();
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Intent intent = new Intent();
                                intent.setClass(TongLianPayActivity.this, SuccessfullActivity.class);
                                intent.putExtra("huankuan_pay", 1);
                                // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                                // SuccessfullActivity instance in the task, instead of stacking a
                                // new one on top of them.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                // Finishing stops the user from returning to this summary after a
                                // payment has succeeded.
                                finish();
                            } else if (aReturn == 401) {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Tools.checkFourZeroOne(TongLianPayActivity.this);
                            } else {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Toast.makeText(TongLianPayActivity.this, msg, Toast.LENGTH_LONG).show();
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether a payment password is set. data.isSetPw 1 opens PopEnterPassword,
     * and 0 opens PopEnterPasswordThree in mode 2. Any other value opens nothing. Both popups
     * re-enable the submit button when they close.
     */
    public void isSetPayPassword() {
        try {
            OkHttpUtils.post()
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/user/isSetPaymentPassword")
                    .addParams("token", token)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() +
                            "-" + SystemUtil.getSystemVersion())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("fvqfwqefwqefwef", e.toString());
                            ToastUtils.showToast(TongLianPayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            int aReturn = jsonObject.getInt("return");
                            String msg = jsonObject.getString("msg");
                            if (aReturn == 0) {
                                Gson gson = new Gson();
                                IsPayMentPasswordBean isPayMentPasswordBean = null;
                                isPayMentPasswordBean = gson.fromJson(response, IsPayMentPasswordBean.class);
                                int isSetPw = isPayMentPasswordBean.getData().getIsSetPw();
                                Log.d("fvqfwqefwqefwef", isSetPw + "");
                                if (isSetPw == 1) {
                                    PopEnterPassword popEnterPassword = new PopEnterPassword(TongLianPayActivity.this);
                                    //关闭popuwindow时的操作
                                    popEnterPassword.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            // Closing either popup restores the button to enabled
                                            // with the red background.
                                            btRegister.setEnabled(true);
                                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                        }
                                    });
                                    popEnterPassword.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                } else if (isSetPw == 0) {
                                    PopEnterPasswordThree passwordThree = new PopEnterPasswordThree(TongLianPayActivity.this, 2);
                                    //关闭popuwindow时的操作
                                    passwordThree.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            btRegister.setEnabled(true);
                                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                        }
                                    });
                                    passwordThree.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                }

                            } else if (aReturn == 401) {
                                Tools.checkFourZeroOne(TongLianPayActivity.this);
                            } else {
                                ToastUtils.showToast(TongLianPayActivity.this, msg);
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GETs getInfo with the token. On return 0 it posts message 2 to uiHandler when data.info is
     * present, and message 1 when it is null. A 401 and other codes are handled as in isBind.
     */
    private void isBindCard() {
        try {
            OkHttpUtils
                    .get()
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/allinpay/getInfo")
                    .addParams("token", token)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() +
                            "-" + SystemUtil.getSystemVersion() +
                            " 版本名-" + Tools.getVersionName(this))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            ToastUtils.showToast(TongLianPayActivity.this, "当前网络异常，请检查网络设置");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            int aReturn = jsonObject.getInt("return");
                            String msg = jsonObject.getString("msg");
                            Log.d("QAedgvadvadv", aReturn + "");
                            if (aReturn == 0) {
                                Gson gson = new Gson();
                                JinJianBean canChuBean = null;
                                canChuBean = gson.fromJson(response, JinJianBean.class);

                                JinJianBean.DataBean.InfoBean info = canChuBean.getData().getInfo();
                                Message m = new Message();
                                if (info != null) {
                                    m.what = 2;
                                    // A missing address only shows a toast. Message 2 is still
                                    // sent, so isbind becomes true.
                                    if (info.getAddress() == null) {
                                        ToastUtils.showToast(TongLianPayActivity.this, "您还没有地址，请联系客服");
                                    }
                                    uiHandler.sendMessage(m);
                                } else {
                                    m.what = 1;
                                    uiHandler.sendMessage(m);
                                }

                            } else if (aReturn == 401) {
                                Tools.checkFourZeroOne(TongLianPayActivity.this);
                            } else {
                                ToastUtils.showToast(TongLianPayActivity.this, msg);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning to this screen, for example from the binding screen, refreshes both flags so the
     * next button press can take the pay-code route.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        isBindCard();
        isBind();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy() so that no EventBus event reaches the activity
        // while it is being destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Reads the intent extras and fills the four text views. amount and bank_card_number must be
     * non-null, and the card number needs at least four characters; otherwise replaceFirst or
     * substring throws before the isEmpty check.
     */
    private void initData() {
        Intent intent = getIntent();
        amount = intent.getStringExtra("amount");
        bank_card_name = intent.getStringExtra("bank_card_name");
        mobile = intent.getStringExtra("mobile_phone");
        // Strips every leading zero: "00150.00" gives "150.00", and "0.50" gives ".50".
        newStr = amount.replaceFirst("^0*", "");
        bank_card_number = intent.getStringExtra("bank_card_number");
        // Takes the last four characters: "6222021234567890" gives "7890".
        String substring = bank_card_number.substring(bank_card_number.length() - 4);
        DecimalFormat df = new DecimalFormat("0.00");
        Double shouxufei = intent.getDoubleExtra("shouxufei", 0);
        // The "0.00" pattern always prints two decimals: 2.5 gives "2.50", and a missing extra
        // defaults to 0, which gives "0.00".
        format = df.format(shouxufei);
        Log.d("fwunwfwfwfw", amount + ";;;" + substring + ";;;" + shouxufei);
        // The views are filled only when both strings are non-empty. Otherwise they keep their
        // layout defaults.
        if (!amount.isEmpty() && !bank_card_number.isEmpty()) {
            tvXiaofeiMoney.setText(newStr);
            tvShouxifeiMoney.setText(format);
            bankCardLastNumber.setText(substring);
            tvBankName.setText(bank_card_name);
        }

    }
}
