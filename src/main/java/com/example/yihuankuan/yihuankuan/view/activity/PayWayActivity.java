/*
 * Runs the payment screen for one credit card. It reads the card's details from the launching
 * Intent and fetches a fee rate for that card. It then shows a live net amount as the user types.
 * On submit it checks the amount range and asks the server which payment channel to use. It then
 * opens that channel's activity, or first a details-completion screen when the card's bill date or
 * repayment value is zero. Two channels need two more requests that choose between
 * LuoDiHuanKuanActivity and their pay activity. One channel posts an order and opens PayWayWeb
 * with the returned url after a one-second delay. The loading dialog field and the submit button's
 * clickable state are shared by all of these callbacks.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.RateBean;
import com.example.yihuankuan.yihuankuan.bean.SelectorChennelBean;
import com.example.yihuankuan.yihuankuan.bean.ShouKuan;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.SystemUtil;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.example.yihuankuan.yihuankuan.view.common.MyApplication;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

/**
 * The activity keeps its request inputs in fields. They are filled from the Intent in initDatas
 * and from server responses, and later read by the submit flow. The callbacks of every request
 * must therefore run in the order the flow starts them.
 */
public class PayWayActivity extends AppCompatActivity {

    /**
     * Holds the bank icon, which initDatas picks from the card's bank name.
     */
    @BindView(R.id.siple_iv)
    ImageView siple_iv;
    @BindView(R.id.shoukuan_bank_name)
    TextView shoukuanBankName;
    /**
     * Shows the rate as a percentage, set in getRate's success branch.
     */
    @BindView(R.id.feilv)
    TextView feilv;
    /**
     * Shows the fixed per-transaction cost, set in getRate's success branch.
     */
    @BindView(R.id.daozhang)
    TextView daozhang;
    /**
     * Holds the amount the user enters. Its text is parsed as a double both by the TextWatcher and
     * by the submit check, and it is sent as raw text in every pay request.
     */
    @BindView(R.id.et_money)
    EditText etMoney;
    /**
     * Shows the amount after fees, updated on each keystroke once the rate is known.
     */
    @BindView(R.id.daozhang_money)
    TextView daozhangMoney;
    /**
     * Shows the name and last four digits of the card returned by the rate request, which is a
     * different card from the source card.
     */
    @BindView(R.id.daozhang_bank_name)
    TextView daozhangBankName;
    /**
     * Serves as the submit button. It is made unclickable and swapped to the attention_bg5
     * drawable while a channel request runs. The error paths and onRestart restore it to the
     * attention_bg2 drawable.
     */
    @BindView(R.id.tijiao)
    Button tijiao;
    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    /**
     * token comes from SPUtils and is sent with every request. bank_card_numberTwo is the source
     * card number from the Intent. channel is set by the apppay_channel response and forwarded to
     * LuoDiHuanKuanActivity.
     */
    private String token, bank_card_numberTwo, channel;
    /**
     * Replaced each time a new loading dialog is created, so every closeDialog call acts on the
     * most recent one.
     */
    private Dialog mWeiboDialog;

    /**
     * result is the formatted net amount. bank_card_number is the destination card from the rate
     * response, not the Intent's card number.
     */
    private String result, bank_card_number;
    /**
     * The bill date and repayment strings are parsed with Integer.parseInt in the channel
     * branches. url is written by fukuan's success callback and read later by mHandler.
     */
    private String bank_card_name, bank_card_bill_date, bank_card_repayment, url;
    /**
     * Recomputed on every keystroke as fixedCost plus amount times transactionCost, then passed as
     * a double extra to the pay activities.
     */
    private double shouxufei;
    /**
     * helipay_bind_id is forwarded only to KuaiFuTongPayWayActivity.
     */
    private String helipay_bind_id, mobile_phone;
    /**
     * Set by the getInfo callbacks: true when the info object is empty. The bind step reads it
     * again, so it always forwards false from there.
     */
    private boolean isBaojian;
    /**
     * Set from the getBindCard response's data.bind, with a default of false.
     */
    private boolean bind;


    /**
     * setContentView must run before ButterKnife.bind, or the bound views stay null. The dialog
     * must exist before initDatas, because getRate's callbacks close it.
     */
    @Override
    @Subscribe
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_way);
        ButterKnife.bind(this);
        // An empty default means requests are still sent with an empty token when none is stored,
        // and the server answer decides what follows.
        token = SPUtils.getString(this, Tools.token, "");
        // This dialog is closed only by getRate's callbacks, one per outcome branch.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
        // Decimal number input gives a numeric keypad. The text is still parsed as a double.
        etMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // initDatas runs last so that every bound view exists before it sets icons and labels.
        initDatas();
    }

    /**
     * Copies the card extras into fields, shows the card, then starts the rate request.
     * bank_card_name and bank_card_number must both be present: contains and substring are called
     * on them directly.
     */
    private void initDatas() {

        bank_card_name = getIntent().getStringExtra("bank_card_name");
        bank_card_bill_date = getIntent().getStringExtra("bank_card_bill_date");
        bank_card_repayment = getIntent().getStringExtra("bank_card_repayment");
        helipay_bind_id = getIntent().getStringExtra("helipay_bind_id");
        mobile_phone = getIntent().getStringExtra("mobile_phone");
        bank_card_numberTwo = getIntent().getStringExtra("bank_card_number");
        // Checks run top to bottom and the first substring found wins. A name matching two entries
        // gets the earlier entry's icon, and a name matching none gets the morenyinhang icon.
        if (bank_card_name.contains("中国银行")) {
            siple_iv.setImageResource(R.drawable.zhongguo_bank);
        } else if (bank_card_name.contains("工商银行")) {
            siple_iv.setImageResource(R.drawable.gongshang_bank);
        } else if (bank_card_name.contains("光大银行")) {
            siple_iv.setImageResource(R.drawable.guangda_bank);
        } else if (bank_card_name.contains("华夏银行")) {
            siple_iv.setImageResource(R.drawable.huaxia_bank);
        } else if (bank_card_name.contains("建设银行")) {
            siple_iv.setImageResource(R.drawable.jianshe_bank);
        } else if (bank_card_name.contains("交通银行")) {
            siple_iv.setImageResource(R.drawable.jiaotong_bank);
        } else if (bank_card_name.contains("民生银行")) {
            siple_iv.setImageResource(R.drawable.mingsheng_bank);
        } else if (bank_card_name.contains("农业银行")) {
            siple_iv.setImageResource(R.drawable.nongye_bank);
        } else if (bank_card_name.contains("深圳发展银行")) {
            siple_iv.setImageResource(R.drawable.fazhan_bank);
        } else if (bank_card_name.contains("兴业银行")) {
            siple_iv.setImageResource(R.drawable.xingye_bank);
        } else if (bank_card_name.contains("招商银行")) {
            siple_iv.setImageResource(R.drawable.zhaoshang_bank);
        } else if (bank_card_name.contains("北京银行")) {
            siple_iv.setImageResource(R.drawable.beijin_bank);
        } else if (bank_card_name.contains("中信银行")) {
            siple_iv.setImageResource(R.drawable.zhongxin_bank);
        } else if (bank_card_name.contains("广发银行")) {
            siple_iv.setImageResource(R.drawable.guangfayinhang);
        } else if (bank_card_name.contains("汉口银行")) {
            siple_iv.setImageResource(R.drawable.hankouyinhang);
        } else if (bank_card_name.contains("湖北银行")) {
            siple_iv.setImageResource(R.drawable.hubeiyinhang);
        } else if (bank_card_name.contains("汇丰银行")) {
            siple_iv.setImageResource(R.drawable.huifenyinhang);
        } else if (bank_card_name.contains("平安银行")) {
            siple_iv.setImageResource(R.drawable.pinanyinhang);
        } else if (bank_card_name.contains("浦")) {
            siple_iv.setImageResource(R.drawable.pufayinhang);
        } else if (bank_card_name.contains("厦门银行")) {
            siple_iv.setImageResource(R.drawable.xiamenyinhang);
        } else if (bank_card_name.contains("上海银行")) {
            siple_iv.setImageResource(R.drawable.shanghaiyinhang);
        } else if (bank_card_name.contains("武汉农商银行")) {
            siple_iv.setImageResource(R.drawable.wuhannongshang);
        } else if (bank_card_name.contains("中国邮政")) {
            siple_iv.setImageResource(R.drawable.zhongguoyouzheng);
        } else {
            siple_iv.setImageResource(R.drawable.morenyinhang);
        }
        // Shows only the last four digits: for example "6222000012345678" becomes "5678". The card
        // number must therefore have at least four characters, or substring throws.
        shoukuanBankName.setText(bank_card_name + " 信用卡（" + bank_card_numberTwo.substring(bank_card_numberTwo.length() - 4) + "）");
        // Called after bank_card_name is set, because the request sends it as a parameter.
        getRate();


    }

    /**
     * Sends a GET to /bank/exchange for this card's rates. On success it attaches the amount
     * TextWatcher and fills the rate, cost and destination labels. Every branch of the callback
     * closes the dialog opened in onCreate.
     */
    private void getRate() {
        try {
            // Builds the user-agent header from Tools' app name, version and device info
            // constants.
            OkHttpUtils.get().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/bank/exchange")
                    .addParams("token", token)
                    .addParams("bank_card_name", bank_card_name)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(this))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(PayWayActivity.this, "当前网络异常，请检查网络设置");
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Rounds to two decimals: for example 991.999 formats as "992.00".
                            DecimalFormat df = new DecimalFormat("0.00");//设置保留位数
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            // The numeric "return" field selects the branch: 0 is success, 401
                            // goes to Tools.checkFourZeroOne, and any other value shows the
                            // server's msg.
                            int code = jsonObject.getInt("return");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                Gson gson = new Gson();
                                // The same response text is parsed a second time with Gson to get
                                // typed access to the data fields.
                                RateBean rateBean = gson.fromJson(response, RateBean.class);
                                // This local shadows the field of the same name, so only the
                                // destination label uses the server's bank name. Requests still
                                // send the Intent's name.
                                String bank_card_name = rateBean.getData().getBank_card_name();
                                bank_card_number = rateBean.getData().getBank_card_number();
                                // fixedCost is a whole amount per transaction. transactionCost is
                                // a fraction of the amount: the rate label multiplies it by 100.
                                int fixedCost = rateBean.getData().getFixedCost();
                                double transactionCost = rateBean.getData().getTransactionCost();
                                // The listener is attached only after the rate arrives and
                                // captures fixedCost and transactionCost. Text typed before the
                                // response has no effect until the next change.
                                etMoney.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        // toString never returns null, so the isEmpty test is the
                                        // one that matters. It catches a cleared field.
                                        if (etMoney.getText().toString() != null && !etMoney.getText().toString().isEmpty()) {
                                            // Worked example: amount 1000, transactionCost 0.006,
                                            // fixedCost 2 gives feiyong 6, resultS 1000 - 2 - 6 =
                                            // 992, shouxufei 8, and the label shows "992.00".
                                            double moneyS = Double.valueOf(etMoney.getText().toString());
                                            double feiyong = transactionCost * moneyS;
                                            double resultS = moneyS - fixedCost - feiyong;
                                            // Always equals moneyS minus resultS. It is stored in
                                            // the field because the pay activities receive it as
                                            // an extra.
                                            shouxufei = fixedCost + (moneyS * transactionCost);
                                            result = df.format(resultS);
                                            daozhangMoney.setText(result);
                                        } else {
                                            // Clearing the field resets the label and shows a
                                            // toast asking for an amount. shouxufei keeps its last
                                            // value.
                                            daozhangMoney.setText("0.00");
                                            ToastUtils.showToast(PayWayActivity.this, "请输入金额");
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                Log.i("dddd", "b : " + bank_card_number);
                                // The destination label is filled only when the response carried a
                                // card number, and it shows that number's last four digits.
                                if (bank_card_number != null) {
                                    daozhangBankName.setText(bank_card_name + "（" + bank_card_number.substring(bank_card_number.length() - 4) + "）");
                                }
                                // Converts the fraction to a percentage: 0.006 becomes "0.60".
                                String feiyong = df.format(transactionCost * 100);
                                feilv.setText("收款费率 ¥ " + feiyong + "%  ");
                                // fixedCost is an int, so ".00" is appended to show it as
                                // currency: 2 displays as "2.00".
                                daozhang.setText("实时到账  " + fixedCost + ".00元/笔");
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                            } else if (code == 401) {
                                Tools.checkFourZeroOne(PayWayActivity.this);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                            } else {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Toast.makeText(PayWayActivity.this, msg, Toast.LENGTH_LONG).show();
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs when the user comes back from any screen this activity launched. It closes a dialog
     * that may still be open and re-enables the submit button disabled in onViewClicked.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        WeiboDialogUtils.closeDialog(mWeiboDialog);
        tijiao.setClickable(true);
        tijiao.setBackground(getResources().getDrawable(R.drawable.attention_bg2));
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it is bound
     * to that thread's looper. Its messages are handled on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 comes from fukuan's success path after a 1000 ms delay. what 2 only closes
            // the dialog.
            switch (msg.what) {
                case 1:
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    // url is read when the message is delivered, and fukuan assigns it before
                    // sending the message.
                    Intent intent = new Intent(PayWayActivity.this, PayWayWeb.class);
                    intent.putExtra("url", url);
                    Log.d("wqeascfascasc", url);
                    startActivity(intent);
                    break;
                case 2:
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    break;
            }
        }
    };


    /**
     * Handles the back row and the submit button. A click on the amount field matches no case and
     * does nothing.
     */
    @OnClick({R.id.ll_fanhui, R.id.tijiao, R.id.et_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tijiao:
                // A fresh loading dialog is created on every submit. Each rejection branch below
                // closes it again.
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
                String strNums = etMoney.getText().toString();
                if (strNums != null && !strNums.isEmpty()) {
                    // The accepted range is greater than 100 and at most 20000. So 100 is
                    // rejected, 100.01 passes, 20000 passes and 20000.01 is rejected.
                    double parseDouble = Double.parseDouble(strNums.trim());
                    if (parseDouble <= 100) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        ToastUtils.showToast(this, "最低金额为100元，请重新输入");
                    } else if (parseDouble > 20000) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        ToastUtils.showToast(this, "最高金额为20000元，请重新输入");
                    } else {
                        // The button is disabled right after the request is dispatched. The error
                        // callbacks, the non-zero return branches and onRestart turn it back on.
                        selectorPayWayS();
                        tijiao.setClickable(false);
                        tijiao.setBackground(getResources().getDrawable(R.drawable.attention_bg5));
                    }
                } else {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    ToastUtils.showToast(this, "请输入金额");
                }

                break;
        }
    }

    /**
     * Sends a POST to /bank/apppay_channel with the untrimmed amount text and the card details,
     * using 10-second connect and read timeouts. The returned channel string picks where the flow
     * goes next.
     */
    private void selectorPayWayS() {
        try {
            OkHttpUtils.post()
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/bank/apppay_channel")
                    .addParams("amount", etMoney.getText().toString())
                    .addParams("bank_card_number", bank_card_numberTwo)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(MyApplication.getInstance()))
                    .addParams("bank_card_name", bank_card_name)
                    .addParams("token", token)
                    .build()
                    .connTimeOut(10000)
                    .readTimeOut(10000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            tijiao.setClickable(true);
                            tijiao.setBackground(getResources().getDrawable(R.drawable.attention_bg2));
                            ToastUtils.showToast(PayWayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("dddd", "apppay_channel" + response);
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            // Here "return" is read as a string and parsed, unlike getRate, which
                            // reads it with getInt.
                            String code = jsonObject.getString("return");
                            String msg = jsonObject.getString("msg");
                            int returns = Integer.parseInt(code);
                            if (returns == 0) {
                                Gson gson = new Gson();
                                SelectorChennelBean selectorChennelBean = gson.fromJson(response, SelectorChennelBean.class);
                                channel = selectorChennelBean.getData().getChannel();
                                Log.i("dddd", "chanel : " + channel);
                                if (!channel.isEmpty()) {
                                    // Branches test with contains in the order written, so the
                                    // first matching substring wins. The final else routes any
                                    // unmatched channel to YinShengPayWayActivity, the same target
                                    // as the first yinsheng branch.
                                    if (channel.contains("yeepay")) {
                                        // This branch skips the card-completeness check. fukuan
                                        // keeps the dialog open and closes it in its own
                                        // callbacks.
                                        fukuan();
                                    } else if (channel.contains("yinsheng")) {
                                        Log.d("bank_card_repayment", bank_card_bill_date + ";;;;;;;;;" + bank_card_repayment);
                                        // A card counts as incomplete when either the bill date or
                                        // the repayment value parses to 0. For example "0" and
                                        // "15" redirect, while "8" and "15" pass. Both must be
                                        // integer strings for parseInt.
                                        if (Integer.parseInt(bank_card_bill_date) == 0 || Integer.parseInt(bank_card_repayment) == 0) {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            ToastUtils.showToast(PayWayActivity.this, "您还没有完善信用卡信息，请先完善信用卡信息！");
                                            // The completion screen gets the bank name, phone, the
                                            // realname from SPUtils, the card number, and a "main"
                                            // marker extra.
                                            Intent intent = new Intent(PayWayActivity.this, CompleteInformationActivity.class);
                                            Log.d("yinshengchennel", bank_card_name + mobile_phone + bank_card_numberTwo);
                                            intent.putExtra("bank_name", bank_card_name);
                                            intent.putExtra("mobile_phone", mobile_phone);
                                            intent.putExtra("main", "main");
                                            intent.putExtra("realname", SPUtils.getString(PayWayActivity.this, Tools.realname, ""));
                                            intent.putExtra("bank_card_number", bank_card_numberTwo);
                                            startActivity(intent);
                                        } else {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            // Passes the amount text and the shouxufei computed by
                                            // the TextWatcher, so the fee reflects the last edit
                                            // of the field.
                                            Intent intent = new Intent(PayWayActivity.this, YinShengPayWayActivity.class);
                                            intent.putExtra("amount", etMoney.getText().toString());
                                            intent.putExtra("shouxufei", shouxufei);
                                            intent.putExtra("mobile_phone", mobile_phone);
                                            intent.putExtra("bank_card_name", bank_card_name);
                                            intent.putExtra("bank_card_number", bank_card_numberTwo);
                                            startActivity(intent);
                                        }
                                    } else if (channel.contains("kuaifutong")) {
                                        Log.d("bank_card_repayment", bank_card_bill_date + ";;;;;;;;;" + bank_card_repayment);
                                        if (Integer.parseInt(bank_card_bill_date) == 0 || Integer.parseInt(bank_card_repayment) == 0) {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            ToastUtils.showToast(PayWayActivity.this, "您还没有完善信用卡信息，请先完善信用卡信息！");
                                            Intent intent = new Intent(PayWayActivity.this, CompleteInformationActivity.class);
                                            Log.d("yinshengchennel", bank_card_name + mobile_phone + bank_card_numberTwo);
                                            intent.putExtra("bank_name", bank_card_name);
                                            intent.putExtra("mobile_phone", mobile_phone);
                                            intent.putExtra("main", "main");
                                            intent.putExtra("realname", SPUtils.getString(PayWayActivity.this, Tools.realname, ""));
                                            intent.putExtra("bank_card_number", bank_card_numberTwo);
                                            startActivity(intent);
                                        } else {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            // This is the only target that also receives
                                            // helipay_bind_id.
                                            Intent intent = new Intent(PayWayActivity.this, KuaiFuTongPayWayActivity.class);
                                            intent.putExtra("shouxufei", shouxufei);
                                            intent.putExtra("amount", etMoney.getText().toString());
                                            intent.putExtra("mobile_phone", mobile_phone);
                                            intent.putExtra("bank_card_name", bank_card_name);
                                            intent.putExtra("bank_card_number", bank_card_numberTwo);
                                            intent.putExtra("helipay_bind_id", helipay_bind_id);
                                            startActivity(intent);
                                        }
                                    } else if (channel.contains("unspay")) {
                                        if (Integer.parseInt(bank_card_bill_date) == 0 || Integer.parseInt(bank_card_repayment) == 0) {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            ToastUtils.showToast(PayWayActivity.this, "您还没有完善信用卡信息，请先完善信用卡信息！");
                                            Intent intent = new Intent(PayWayActivity.this, CompleteInformationActivity.class);
                                            Log.d("yinshengchennel", bank_card_name + mobile_phone + bank_card_numberTwo);
                                            intent.putExtra("bank_name", bank_card_name);
                                            intent.putExtra("mobile_phone", mobile_phone);
                                            intent.putExtra("main", "main");
                                            intent.putExtra("realname", SPUtils.getString(PayWayActivity.this, Tools.realname, ""));
                                            intent.putExtra("bank_card_number", bank_card_numberTwo);
                                            startActivity(intent);
                                        } else {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            // Same extras as the yinsheng target, sent to
                                            // YinShengBaoPayWayActivity.
                                            Intent intent = new Intent(PayWayActivity.this, YinShengBaoPayWayActivity.class);
                                            intent.putExtra("amount", etMoney.getText().toString());
                                            intent.putExtra("shouxufei", shouxufei);
                                            intent.putExtra("mobile_phone", mobile_phone);
                                            intent.putExtra("bank_card_name", bank_card_name);
                                            intent.putExtra("bank_card_number", bank_card_numberTwo);
                                            startActivity(intent);
                                        }
                                    } else if (channel.contains("allinpay")) {
                                        if (Integer.parseInt(bank_card_bill_date) == 0 || Integer.parseInt(bank_card_repayment) == 0) {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            ToastUtils.showToast(PayWayActivity.this, "您还没有完善信用卡信息，请先完善信用卡信息！");
                                            Intent intent = new Intent(PayWayActivity.this, CompleteInformationActivity.class);
                                            Log.d("yinshengchennel", bank_card_name + mobile_phone + bank_card_numberTwo);
                                            intent.putExtra("bank_name", bank_card_name);
                                            intent.putExtra("mobile_phone", mobile_phone);
                                            intent.putExtra("main", "main");
                                            intent.putExtra("realname", SPUtils.getString(PayWayActivity.this, Tools.realname, ""));
                                            intent.putExtra("bank_card_number", bank_card_numberTwo);
                                            startActivity(intent);
                                        } else {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            // Same extras as the yinsheng target, sent to
                                            // TongLianPayActivity.
                                            Intent intent = new Intent(PayWayActivity.this, TongLianPayActivity.class);
                                            intent.putExtra("amount", etMoney.getText().toString());
                                            intent.putExtra("shouxufei", shouxufei);
                                            intent.putExtra("mobile_phone", mobile_phone);
                                            intent.putExtra("bank_card_name", bank_card_name);
                                            intent.putExtra("bank_card_number", bank_card_numberTwo);
                                            startActivity(intent);
                                        }
                                    } else if (channel.contains("newpay")) {
                                        if (Integer.parseInt(bank_card_bill_date) == 0 || Integer.parseInt(bank_card_repayment) == 0) {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            ToastUtils.showToast(PayWayActivity.this, "您还没有完善信用卡信息，请先完善信用卡信息！");
                                            Intent intent = new Intent(PayWayActivity.this, CompleteInformationActivity.class);
                                            Log.d("yinshengchennel", bank_card_name + mobile_phone + bank_card_numberTwo);
                                            intent.putExtra("bank_name", bank_card_name);
                                            intent.putExtra("mobile_phone", mobile_phone);
                                            intent.putExtra("main", "main");
                                            intent.putExtra("realname", SPUtils.getString(PayWayActivity.this, Tools.realname, ""));
                                            intent.putExtra("bank_card_number", bank_card_numberTwo);
                                            startActivity(intent);
                                        } else {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            // Same extras as the yinsheng target, sent to
                                            // NewPayWayAcitivity.
                                            Intent intent = new Intent(PayWayActivity.this, NewPayWayAcitivity.class);
                                            intent.putExtra("amount", etMoney.getText().toString());
                                            intent.putExtra("shouxufei", shouxufei);
                                            intent.putExtra("mobile_phone", mobile_phone);
                                            intent.putExtra("bank_card_name", bank_card_name);
                                            intent.putExtra("bank_card_number", bank_card_numberTwo);
                                            startActivity(intent);
                                        }
                                    } else if (channel.contains("chanjet")) {
                                        if (Integer.parseInt(bank_card_bill_date) == 0 || Integer.parseInt(bank_card_repayment) == 0) {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            ToastUtils.showToast(PayWayActivity.this, "您还没有完善信用卡信息，请先完善信用卡信息！");
                                            Intent intent = new Intent(PayWayActivity.this, CompleteInformationActivity.class);
                                            Log.d("yinshengchennel", bank_card_name + mobile_phone + bank_card_numberTwo);
                                            intent.putExtra("bank_name", bank_card_name);
                                            intent.putExtra("mobile_phone", mobile_phone);
                                            intent.putExtra("main", "main");
                                            intent.putExtra("realname", SPUtils.getString(PayWayActivity.this, Tools.realname, ""));
                                            intent.putExtra("bank_card_number", bank_card_numberTwo);
                                            startActivity(intent);
                                        } else {
                                            // The dialog is closed before the two-step chanjet
                                            // lookup, so no loading dialog shows during those
                                            // requests.
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            getChanjetBJInfo();
                                        }

                                    } else if (channel.contains("yitianchanpay")) {
                                        if (Integer.parseInt(bank_card_bill_date) == 0 || Integer.parseInt(bank_card_repayment) == 0) {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            ToastUtils.showToast(PayWayActivity.this, "您还没有完善信用卡信息，请先完善信用卡信息！");
                                            Intent intent = new Intent(PayWayActivity.this, CompleteInformationActivity.class);
                                            Log.d("yinshengchennel", bank_card_name + mobile_phone + bank_card_numberTwo);
                                            intent.putExtra("bank_name", bank_card_name);
                                            intent.putExtra("mobile_phone", mobile_phone);
                                            intent.putExtra("main", "main");
                                            intent.putExtra("realname", SPUtils.getString(PayWayActivity.this, Tools.realname, ""));
                                            intent.putExtra("bank_card_number", bank_card_numberTwo);
                                            startActivity(intent);
                                        } else {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            // Same pattern as chanjet: the dialog closes, then the
                                            // getInfo and getBindCard requests decide the target.
                                            getYitianchanpayBJInfo();
                                        }
                                    } else {
                                        if (Integer.parseInt(bank_card_bill_date) == 0 || Integer.parseInt(bank_card_repayment) == 0) {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            ToastUtils.showToast(PayWayActivity.this, "您还没有完善信用卡信息，请先完善信用卡信息！");
                                            Intent intent = new Intent(PayWayActivity.this, CompleteInformationActivity.class);
                                            Log.d("yinshengchennel", bank_card_name + mobile_phone + bank_card_numberTwo);
                                            intent.putExtra("bank_name", bank_card_name);
                                            intent.putExtra("mobile_phone", mobile_phone);
                                            intent.putExtra("main", "main");
                                            intent.putExtra("realname", SPUtils.getString(PayWayActivity.this, Tools.realname, ""));
                                            intent.putExtra("bank_card_number", bank_card_numberTwo);
                                            startActivity(intent);
                                        } else {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            Intent intent = new Intent(PayWayActivity.this, YinShengPayWayActivity.class);
                                            intent.putExtra("amount", etMoney.getText().toString());
                                            intent.putExtra("shouxufei", shouxufei);
                                            intent.putExtra("mobile_phone", mobile_phone);
                                            intent.putExtra("bank_card_name", bank_card_name);
                                            intent.putExtra("bank_card_number", bank_card_numberTwo);
                                            startActivity(intent);
                                        }
                                    }
                                }

                            } else if (returns == 401) {
                                // 401 hands off to Tools.checkFourZeroOne. The button is not
                                // re-enabled here.
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Tools.checkFourZeroOne(PayWayActivity.this);
                            } else {
                                // Any other return code re-enables submit and shows the server's
                                // message.
                                tijiao.setClickable(true);
                                tijiao.setBackground(getResources().getDrawable(R.drawable.attention_bg2));
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                ToastUtils.showToast(PayWayActivity.this, msg);
                            }

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * First step for the yitianchanpay channel: a GET to /yitianchanpay/getInfo. The version
     * parameter uses Tools.VERSION instead of the version name, and no user-agent header is added.
     */
    private void getYitianchanpayBJInfo() {
        OkHttpUtils.get()
                .url(Tools.url + "/yitianchanpay/getInfo")
                .addParams("token", token)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("bank_card_number", bank_card_numberTwo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(PayWayActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "yitianchanpay/getInfo : " + response);
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        int code = jsonObject.getInt("return");
                        String msg = jsonObject.getString("msg");
                        if (code == 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // optJSONObject returns the nested info object. An empty object prints
                            // as "{}", which is the test for the case not yet reported.
                            JSONObject info = data.optJSONObject("info");
                            String isBJ = info.toString();
                            if (isBJ.equals("{}")) {//未报检
                                // When info is empty, the user goes straight to
                                // LuoDiHuanKuanActivity with isBaojian true and the bind check is
                                // skipped.
                                isBaojian = true;
                                Intent intent = new Intent(PayWayActivity.this, LuoDiHuanKuanActivity.class);
                                intent.putExtra("bank_card_name", bank_card_name);
                                intent.putExtra("bank_card_number", bank_card_numberTwo);
                                intent.putExtra("phone", mobile_phone);
                                intent.putExtra("channel", channel);
                                intent.putExtra("isBaojian", isBaojian);
                                startActivity(intent);
                            } else {//已报检
                                isBaojian = false;
                                // Only a non-empty info leads to the bind lookup, so isBaojian is
                                // false whenever that lookup runs.
                                getYitianchanpayBindInfo();
                            }
                        } else {
                            ToastUtils.showToast(PayWayActivity.this, msg);
                        }
                    }
                });
    }

    /**
     * Second step for the yitianchanpay channel: a GET to /yitianchanpay/getBindCard. Its answer
     * chooses between the onboarding screen and YitianchanpayPayActivity.
     */
    private void getYitianchanpayBindInfo() {
        OkHttpUtils.get()
                .url(Tools.url + "/yitianchanpay/getBindCard")
                .addParams("token", token)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("bank_card_number", bank_card_numberTwo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(PayWayActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "yitianchanpay/getBindCard : " + response);
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        int code = jsonObject.getInt("return");
                        String msg = jsonObject.getString("msg");
                        if (code == 0) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            // A missing bind key counts as not bound, so the user is sent to
                            // LuoDiHuanKuanActivity.
                            bind = data.optBoolean("bind", false);
                            if (!bind) {
                                Intent intent = new Intent(PayWayActivity.this, LuoDiHuanKuanActivity.class);
                                intent.putExtra("bank_card_name", bank_card_name);
                                intent.putExtra("bank_card_number", bank_card_numberTwo);
                                intent.putExtra("phone", mobile_phone);
                                intent.putExtra("channel", channel);
                                intent.putExtra("isBaojian", isBaojian);
                                startActivity(intent);
                            } else {
                                // Only a bound card reaches the pay activity, which receives the
                                // amount text and the current shouxufei.
                                Intent intent = new Intent(PayWayActivity.this, YitianchanpayPayActivity.class);
                                intent.putExtra("amount", etMoney.getText().toString());
                                intent.putExtra("shouxufei", shouxufei);
                                intent.putExtra("mobile_phone", mobile_phone);
                                intent.putExtra("bank_card_name", bank_card_name);
                                intent.putExtra("bank_card_number", bank_card_numberTwo);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.showToast(PayWayActivity.this, msg);
                        }
                    }
                });
    }

    /**
     * First step for the chanjet channel. It mirrors getYitianchanpayBJInfo, but uses the
     * /chanjet/getInfo path.
     */
    private void getChanjetBJInfo() {
        OkHttpUtils.get()
                .url(Tools.url + "/chanjet/getInfo")
                .addParams("token", token)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("bank_card_number", bank_card_numberTwo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(PayWayActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "chanjet/getInfo : " + response);
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        int code = jsonObject.getInt("return");
                        String msg = jsonObject.getString("msg");
                        if (code == 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject info = data.optJSONObject("info");
                            String isBJ = info.toString();
                            // An empty info object means the card goes to LuoDiHuanKuanActivity
                            // with isBaojian true. Otherwise the chanjet bind lookup follows.
                            if (isBJ.equals("{}")) {//未报检
                                isBaojian = true;
                                Intent intent = new Intent(PayWayActivity.this, LuoDiHuanKuanActivity.class);
                                intent.putExtra("bank_card_name", bank_card_name);
                                intent.putExtra("bank_card_number", bank_card_numberTwo);
                                intent.putExtra("phone", mobile_phone);
                                intent.putExtra("channel", channel);
                                intent.putExtra("isBaojian", isBaojian);
                                startActivity(intent);
                            } else {//已报检
                                isBaojian = false;
                                getChanjetBindInfo();
                            }
                        } else {
                            ToastUtils.showToast(PayWayActivity.this, msg);
                        }
                    }
                });
    }

    /**
     * Second step for the chanjet channel. It mirrors getYitianchanpayBindInfo, with
     * ChanjetPayActivity as the bound target.
     */
    private void getChanjetBindInfo() {
        OkHttpUtils.get()
                .url(Tools.url + "/chanjet/getBindCard")
                .addParams("token", token)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("bank_card_number", bank_card_numberTwo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(PayWayActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "/chanjet/getBindCard : " + response);
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        int code = jsonObject.getInt("return");
                        String msg = jsonObject.getString("msg");
                        if (code == 0) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            // Defaults to false when the key is absent, which routes the user to
                            // LuoDiHuanKuanActivity.
                            bind = data.optBoolean("bind", false);
                            if (!bind) {
                                Intent intent = new Intent(PayWayActivity.this, LuoDiHuanKuanActivity.class);
                                intent.putExtra("bank_card_name", bank_card_name);
                                intent.putExtra("bank_card_number", bank_card_numberTwo);
                                intent.putExtra("phone", mobile_phone);
                                intent.putExtra("channel", channel);
                                intent.putExtra("isBaojian", isBaojian);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(PayWayActivity.this, ChanjetPayActivity.class);
                                intent.putExtra("amount", etMoney.getText().toString());
                                intent.putExtra("shouxufei", shouxufei);
                                intent.putExtra("mobile_phone", mobile_phone);
                                intent.putExtra("bank_card_name", bank_card_name);
                                intent.putExtra("bank_card_number", bank_card_numberTwo);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.showToast(PayWayActivity.this, msg);
                        }
                    }
                });

    }

    /**
     * Posts the amount and card to /yeepay/apppay. On success it stores the returned url and lets
     * mHandler open PayWayWeb a second later. Unlike the channel request, it sets no explicit
     * timeouts.
     */
    public void fukuan() {
        // An empty bank name skips the request entirely and restores the submit button.
        if (!bank_card_name.isEmpty()) {
            Log.d("bank_card_name888", bank_card_numberTwo);
            try {
                OkHttpUtils.post()
                        .url(Tools.url + "/yeepay/apppay")
                        .addParams("token", token)
                        .addParams("amount", etMoney.getText().toString())
                        .addParams("bank_card_number", bank_card_numberTwo)
                        .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(this))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                ToastUtils.showToast(PayWayActivity.this, "当前网络异常，请检查网络设置");
                                tijiao.setClickable(true);
                                tijiao.setBackground(getResources().getDrawable(R.drawable.attention_bg2));
                                Log.d("wqeascfascasc", e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Gson gson = new Gson();
                                // Catches JSONException thrown while parsing the response text
                                // with json-lib.
                                try {
                                    JSONObject jsonObject = JSONObject.fromObject(response);
                                    String code = jsonObject.getString("return");
                                    String msg = jsonObject.getString("msg");
                                    int intCode = Integer.parseInt(code);
                                    Log.d("wqeascfascasc", "" + intCode);
                                    if (intCode == 0) {
                                        // The current dialog is closed and a new one created right
                                        // away. mHandler's what 1 case closes the new one just
                                        // before starting PayWayWeb.
                                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                                        ShouKuan shouKuan = gson.fromJson(response, ShouKuan.class);
                                        // url is written before the delayed message is sent, so
                                        // the handler reads this value.
                                        url = shouKuan.getData().getUrl();
                                        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(PayWayActivity.this, "请稍候...");
                                        // The message is delivered about 1000 ms later on the UI
                                        // thread, while the second loading dialog stays up.
                                        mHandler.sendEmptyMessageDelayed(1,1000);
                                    } else if (intCode == 401) {
                                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                                        // As in the channel request, a 401 leaves the submit
                                        // button disabled.
                                        Tools.checkFourZeroOne(PayWayActivity.this);
                                    } else {
                                        tijiao.setClickable(true);
                                        tijiao.setBackground(getResources().getDrawable(R.drawable.attention_bg2));
                                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                                        ToastUtils.showToast(PayWayActivity.this, msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tijiao.setClickable(true);
            tijiao.setBackground(getResources().getDrawable(R.drawable.attention_bg2));
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            ToastUtils.showToast(PayWayActivity.this, "您还没有银行卡，请先添加银行卡");
        }
    }
}
