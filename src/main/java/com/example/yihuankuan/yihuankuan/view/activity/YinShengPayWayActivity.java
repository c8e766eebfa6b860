/*
 * Runs one repayment payment screen: it fills the amount, fee, card tail and bank name from Intent
 * extras, then the submit button posts to /yinsheng/apppay to choose a route. When is_ok is 0,
 * getMessage fetches quest_no and bind_card_id while a confirm dialog is shown, and its submit
 * button runs postMoney, which sends the SMS code that arrived through EventBus to
 * /yinsheng/check_message. When is_ok is 1, isSetPayPassword opens a password popup, and a later
 * "exempt_password" event runs mianmi. Every request shares the token, the loading dialog in
 * mWeiboDialog, and the enabled state of btRegister.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.bean.IsPayMentPasswordBean;
import com.example.yihuankuan.yihuankuan.bean.MianMiBean;
import com.example.yihuankuan.yihuankuan.bean.YinShengGetPostNumber;
import com.example.yihuankuan.yihuankuan.utils.PopEnterPassword;
import com.example.yihuankuan.yihuankuan.utils.PopEnterPasswordTwo;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.SystemUtil;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.example.yihuankuan.yihuankuan.utils.YinShengPayZhifuDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every server reply is parsed as JSON with an int "return" and a String "msg"; 0 means success,
 * 401 is passed to Tools.checkFourZeroOne, and any other code shows msg as a toast.
 */
public class YinShengPayWayActivity extends AppCompatActivity {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.tv_xiaofei_money)
    TextView tvXiaofeiMoney;
    @BindView(R.id.tv_shouxifei_money)
    TextView tvShouxifeiMoney;
    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.bank_card_last_number)
    TextView bankCardLastNumber;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    /**
     * Read once in onCreate with an empty-string default and sent as the "token" parameter on
     * every request.
     */
    String token;
    /**
     * Loading dialog shared by all request paths; each path reassigns it, and each callback closes
     * whatever dialog the field holds at that moment.
     */
    Dialog mWeiboDialog;
    private YinShengPayZhifuDialog yinShengPayZhifuDialog;
    /**
     * The "amount" extra with its leading zeros removed; it is posted as "amount" to both
     * /yinsheng/apppay and /yinsheng/confirm.
     */
    String newStr;
    /**
     * SMS code delivered by a "yinsheng_duanxin_message" event; it stays null until that event
     * arrives, and postMoney refuses to submit while it is null.
     */
    private String strMessage2;
    public String mobile;
    public String bank_card_number;
    /**
     * Filled from the /yinsheng/confirm reply in getMessage, so it stays null until that
     * asynchronous request succeeds.
     */
    public String bind_card_id;
    /**
     * Set together with bind_card_id in getMessage and also mirrored into SPUtils under
     * Tools.QUEST_NO.
     */
    public String quest_no;
    public ArrayList<Map<String, Object>> list = new ArrayList<>();


    @Override
    @Subscribe
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yin_sheng_pay_way);
        // The token is read before views are bound and before initData, so all later requests can
        // use it.
        token = SPUtils.getString(this, Tools.token, "");
        ButterKnife.bind(this);
        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
    }

    /**
     * The action is chosen by the getStrMessage3 key; a key that matches no case is ignored, and
     * the key must not be null, because a switch on a null String throws.
     */
    @Subscribe
    public void onEvent(EventBean bean) {
        switch (bean.getStrMessage3()) {
            case "yinsheng_duanxin_message":
                // Only stores the code; nothing is submitted until the dialog's "提交" button calls
                // postMoney.
                strMessage2 = bean.getStrMessage2();
                Log.d("efuhcujns", "sms code received");
                break;
            case "exempt_password":
                // Runs the password-free confirm request, which completes the payment on success.
                mianmi();
                break;
            case "forgetPassword":
                // Opens the second popup in "yinsheng" mode, anchored to the bottom centre of
                // layoutContent.
                PopEnterPasswordTwo payPopupWindow5 = new PopEnterPasswordTwo(this, "yinsheng");
                payPopupWindow5.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case "dialogDisMiss":
                // Opens the password popup again at the same anchor.
                PopEnterPassword payPopupWindow3 = new PopEnterPassword(this);
                payPopupWindow3.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events no longer reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // getStringExtra returns null when an extra is missing, so the amount and bank_card_number
        // calls below would throw on a null value.
        String amount = getIntent().getStringExtra("amount");
        String bank_card_name = getIntent().getStringExtra("bank_card_name");
        mobile = getIntent().getStringExtra("mobile_phone");
        // "^0*" strips only leading zeros: "00150.00" becomes "150.00", "0.50" becomes ".50", and
        // "0" becomes an empty string.
        newStr = amount.replaceFirst("^0*", "");
        bank_card_number = getIntent().getStringExtra("bank_card_number");
        // Takes the last four characters, which needs a card number of at least four characters;
        // "6222021234" gives "1234".
        String bankLast4 = bank_card_number.substring(bank_card_number.length() - 4);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Defaults to 0 when the extra is absent; the "0.00" pattern always prints two decimals,
        // so 3.5 shows as "3.50" and 0 as "0.00".
        Double shouxufei = getIntent().getDoubleExtra("shouxufei", 0);
        String shouxifei = decimalFormat.format(shouxufei);
        Log.d("fwunwfwfwfw", amount + ";;;" + bankLast4 + ";;;" + shouxufei);
        // The views are filled only when both strings are non-empty; otherwise they keep whatever
        // the layout shows.
        if (!amount.isEmpty() && !bank_card_number.isEmpty()) {
            tvXiaofeiMoney.setText(newStr);
            tvShouxifeiMoney.setText(shouxifei);
            bankCardLastNumber.setText(bankLast4);
            tvBankName.setText(bank_card_name);
        }
    }

    /**
     * First step after the button press: it asks the server which payment route applies to this
     * amount and card.
     */
    private void isMianMi() {
        Log.d("wfqwfqw", bank_card_number);
        try {
            // Uses 30-second connect, read and write timeouts, and the version string built from
            // the device brand, model, system version and app version name.
            OkHttpUtils.post().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO).url(Tools.url + "/yinsheng/apppay")
                    .addParams("token", token)
                    .addParams("amount", newStr)
                    .addParams("bank_card_number", bank_card_number)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(this))
                    .build()
                    .connTimeOut(30000).readTimeOut(30000).writeTimeOut(30000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            ToastUtils.showToast(YinShengPayWayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");
                            ToastUtils.showToast(YinShengPayWayActivity.this, "错误码为1：" + e.toString());
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            // The button is enabled again and turned red after a network failure,
                            // so the user can retry.
                            btRegister.setEnabled(true);
                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            JSONObject jsonObject1 = JSONObject.fromObject(s);
                            int aReturn1 = jsonObject1.getInt("return");
                            String msg1 = jsonObject1.getString("msg");
                            if (aReturn1 == 0) {
                                MianMiBean mianMiBean = new Gson().fromJson(s, MianMiBean.class);
                                // The is_ok value goes through a String and is parsed back to an
                                // int; the value does not change.
                                int is_mimi = mianMiBean.getData().getIs_ok();
                                Log.d("wfqWQEFQEFQEFwfqw", is_mimi + "");
                                String is_mimi1 = is_mimi + "";
                                int isMimi = Integer.parseInt(is_mimi1);
                                if (isMimi == 0) {
                                    // getMessage runs asynchronously, so the dialog opens before
                                    // quest_no and bind_card_id arrive; postMoney guards against
                                    // their still being null.
                                    getMessage();
                                    // Closes the loading dialog that onViewClicked opened;
                                    // getMessage's error paths later close whatever dialog the
                                    // field still holds.
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    yinShengPayZhifuDialog = new YinShengPayZhifuDialog(YinShengPayWayActivity.this, YinShengPayWayActivity.this, bank_card_number, mobile);
                                    yinShengPayZhifuDialog.show();
                                    yinShengPayZhifuDialog.setHintText("确认支付");
                                    // Cancelling the confirm dialog is the only thing on this path
                                    // that re-enables the button.
                                    yinShengPayZhifuDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            btRegister.setEnabled(true);
                                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                        }
                                    });
                                    yinShengPayZhifuDialog.setRightButton("提交", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            postMoney();
                                        }
                                    });
                                } else if (isMimi == 1) {
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    isSetPayPassword();
                                }
                            } else if (aReturn1 == 401) {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                // On 401 the button stays disabled, and handling is left to
                                // Tools.checkFourZeroOne.
                                Tools.checkFourZeroOne(YinShengPayWayActivity.this);
                            } else {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                btRegister.setEnabled(true);
                                btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                ToastUtils.showToast(YinShengPayWayActivity.this, msg1);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postMoney() {
        // The loading dialog is created first, so each of the three exits below closes it.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
        Log.d("aschbascascasc", quest_no + ";;;" + mobile + ";;;" + bind_card_id);
        // Any null field means the earlier steps have not finished, and the user is asked to
        // request the code again; an empty field gets a separate "enter the correct code" toast.
        if (strMessage2 != null && quest_no != null && mobile != null && bind_card_id != null) {
            if (strMessage2.isEmpty() || quest_no.isEmpty() || bind_card_id.isEmpty() || mobile.isEmpty()) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                ToastUtils.showToast(this, "请输入正确的验证码");
            } else {
                try {
                    // Sends quest_no and bind_card_id from getMessage together with the mobile
                    // number and the SMS code, using 30-second timeouts.
                    OkHttpUtils.post().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO).url(Tools.url + "/yinsheng/check_message")
                            .addParams("token", token)
                            .addParams("quest_no", quest_no)
                            .addParams("bind_card_id", bind_card_id)
                            .addParams("mobile", mobile)
                            .addParams("message_no", strMessage2)
                            .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(this))
                            .build()
                            .connTimeOut(30000).readTimeOut(30000).writeTimeOut(30000)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    ToastUtils.showToast(YinShengPayWayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    ToastUtils.showToast(YinShengPayWayActivity.this, "错误码为2：" + e.toString());
                                }

                                @Override
                                public void onResponse(String s, int i) {
                                    JSONObject jsonObject1 = JSONObject.fromObject(s);
                                    int aReturn1 = jsonObject1.getInt("return");
                                    String msg1 = jsonObject1.getString("msg");
                                    if (aReturn1 == 0) {
                                        ToastUtils.showToast(YinShengPayWayActivity.this, msg1);
                                        // After success the stored QUEST_NO and BIND_CARD_ID are
                                        // reset to empty strings, so a later payment does not pick
                                        // up this request's values.
                                        SPUtils.putString(YinShengPayWayActivity.this, Tools.QUEST_NO, "");
                                        SPUtils.putString(YinShengPayWayActivity.this, Tools.BIND_CARD_ID, "");
                                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                                        Intent intent = new Intent(YinShengPayWayActivity.this, SuccessfullActivity.class);
                                        // CLEAR_TOP plus finish() leaves the success screen
                                        // showing, with huankuan_pay set to 1.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("huankuan_pay", 1);
                                        startActivity(intent);
                                        finish();
                                    } else if (aReturn1 == 401) {
                                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                                        Tools.checkFourZeroOne(YinShengPayWayActivity.this);
                                    } else {
                                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                                        ToastUtils.showToast(YinShengPayWayActivity.this, msg1);
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            ToastUtils.showToast(this, "请重新获取验证码");
        }
    }

    /**
     * Gets the request number and bound-card id that postMoney needs. Unlike the other requests it
     * sets no timeouts, so OkHttpUtils defaults apply.
     */
    private void getMessage() {
        try {
            OkHttpUtils.post().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO).url(Tools.url + "/yinsheng/confirm")
                    .addParams("token", token)
                    .addParams("amount", newStr)
                    .addParams("bank_card_number", bank_card_number)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(this))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            Log.d("wfqwfqw", e.toString());
                            ToastUtils.showToast(YinShengPayWayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");
                            ToastUtils.showToast(YinShengPayWayActivity.this, "错误码为3：" + e.toString());
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            JSONObject jsonObject1 = JSONObject.fromObject(s);
                            int aReturn1 = jsonObject1.getInt("return");
                            String msg1 = jsonObject1.getString("msg");
                            if (aReturn1 == 0) {
                                YinShengGetPostNumber getPostNumber = new Gson().fromJson(s, YinShengGetPostNumber.class);
                                // Kept in fields for postMoney and also written to SPUtils under
                                // Tools.QUEST_NO and Tools.BIND_CARD_ID.
                                quest_no = getPostNumber.getData().getQuest_no();
                                bind_card_id = getPostNumber.getData().getBind_card_id();
                                SPUtils.putString(YinShengPayWayActivity.this, Tools.QUEST_NO, quest_no);
                                SPUtils.putString(YinShengPayWayActivity.this, Tools.BIND_CARD_ID, bind_card_id);
                                // No dialog is closed on success here, because isMianMi already
                                // closed the loading dialog right after starting this request.
                                Log.d("dfqwufcnqafcqwfv", quest_no + ";;" + bind_card_id);
                            } else if (aReturn1 == 401) {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Tools.checkFourZeroOne(YinShengPayWayActivity.this);
                            } else {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                ToastUtils.showToast(YinShengPayWayActivity.this, msg1);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //免密支付
    private void mianmi() {
        // Posts to the same /yinsheng/confirm endpoint as getMessage, but here return 0 counts as
        // a completed payment and opens the success screen.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
        try {
            OkHttpUtils.post().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO).url(Tools.url + "/yinsheng/confirm")
                    .addParams("token", token)
                    .addParams("amount", newStr)
                    .addParams("bank_card_number", bank_card_number)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(this))
                    .build()
                    .connTimeOut(30000).readTimeOut(30000).writeTimeOut(30000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            btRegister.setEnabled(true);
                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                            ToastUtils.showToast(YinShengPayWayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");
                            ToastUtils.showToast(YinShengPayWayActivity.this, "错误码为4：" + e.toString());
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            JSONObject jsonObject1 = JSONObject.fromObject(s);
                            int aReturn1 = jsonObject1.getInt("return");
                            String msg1 = jsonObject1.getString("msg");
                            Log.d("cdcccasdcffefefefs", msg1);
                            if (aReturn1 == 0) {
                                ToastUtils.showToast(YinShengPayWayActivity.this, msg1);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                // Same success navigation as postMoney: CLEAR_TOP, huankuan_pay
                                // set to 1, then finish.
                                Intent intent = new Intent(YinShengPayWayActivity.this, SuccessfullActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("huankuan_pay", 1);
                                startActivity(intent);
                                finish();
                            } else if (aReturn1 == 401) {
                                Tools.checkFourZeroOne(YinShengPayWayActivity.this);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                            } else {
                                // On a business error the button is restored and the server's msg
                                // is shown, so the user can try again.
                                btRegister.setEnabled(true);
                                btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                ToastUtils.showToast(YinShengPayWayActivity.this, msg1);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen from another activity always makes the submit button usable
        // and red again.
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
                // The button is disabled and greyed out while the request runs; the callbacks in
                // isMianMi and the later dialogs and popups turn it back on.
                btRegister.setEnabled(false);
                btRegister.setBackground(getResources().getDrawable(R.drawable.attention_bg5));
                // This loading dialog is closed by isMianMi's callbacks on every reply path except
                // an is_ok value other than 0 or 1.
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
                isMianMi();
                break;
        }
    }

    //判断是否设置支付密码
    public void isSetPayPassword() {
        // Reassigns the shared loading dialog; the one from onViewClicked was already closed
        // before this method is called.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
        try {
            OkHttpUtils.post().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO).url(Tools.url + "/user/isSetPaymentPassword")
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(this))
                    .addParams("token", token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            Log.d("fvqfwqefwqefwef", e.toString());
                            btRegister.setEnabled(true);
                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                            ToastUtils.showToast(YinShengPayWayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");
                            ToastUtils.showToast(YinShengPayWayActivity.this, "错误码为5：" + e.toString());
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            JSONObject jsonObject1 = JSONObject.fromObject(s);
                            int aReturn1 = jsonObject1.getInt("return");
                            String msg1 = jsonObject1.getString("msg");
                            if (aReturn1 == 0) {
                                IsPayMentPasswordBean isPayMentPasswordBean = new Gson().fromJson(s, IsPayMentPasswordBean.class);
                                // getIsSetPw gives 1 when a payment password exists, which opens
                                // the entry popup; 0 opens the second popup in "yinsheng" mode;
                                // any other value leaves the loading dialog open.
                                int is_pay_password = isPayMentPasswordBean.getData().getIsSetPw();
                                Log.d("fvqfwqefwqefwef", is_pay_password + "");
                                if (is_pay_password == 1) {
                                    PopEnterPassword payPopupWindow3 = new PopEnterPassword(YinShengPayWayActivity.this);
                                    // Dismissing the popup, however it closes, restores the submit
                                    // button.
                                    payPopupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            btRegister.setEnabled(true);
                                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                        }
                                    });
                                    payPopupWindow3.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                } else if (is_pay_password == 0) {
                                    //去设置支付密码
                                    PopEnterPasswordTwo payPopupWindow4 = new PopEnterPasswordTwo(YinShengPayWayActivity.this, "yinsheng");
                                    // Same dismiss handling as the entry popup, so either popup
                                    // returns the button to its enabled, red state.
                                    payPopupWindow4.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            btRegister.setEnabled(true);
                                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                        }
                                    });
                                    payPopupWindow4.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                }
                            } else if (aReturn1 == 401) {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Tools.checkFourZeroOne(YinShengPayWayActivity.this);
                            } else {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                // On a business error the button is restored here as well, and msg
                                // is shown as a toast.
                                btRegister.setEnabled(true);
                                btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                ToastUtils.showToast(YinShengPayWayActivity.this, msg1);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
