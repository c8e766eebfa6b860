/*
 * After the parent builds its views, onCreate reads the saved token, shows the card tail and
 * replaces the code and left-button listeners. Each code tap picks one of two requests by type. A
 * success starts the inherited countdown, disables the button and keeps the id for the next step,
 * while a 401 is passed to Tools.checkFourZeroOne. The token is read once, so the dialog must be
 * created after login has saved it.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.yihuankuan.yihuankuan.bean.HuanKuanZhiFuBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.Call;

/**
 * SMS dialog of a repayment: ShoukuanKFTZhifuDialog (its views, countdown, "duanxin_message" event
 * and setters) with the caller's card tail, a left button that cancels and its own code request.
 * Type "newpay_hk" binds the card at fastnewpay/bindCard and keeps the returned thpinfo
 * (getThpinfo); any other type ("kakaguanjia") asks pay/apppay and stores the returned smsSeq under
 * Tools.WATER_NUMBER.
 */
public class HuankuanZhifuDialog extends ShoukuanKFTZhifuDialog {
    private Activity activity;
    private String type;
    /**
     * Sent only by getSms; the bindCard request does not carry an amount.
     */
    private String amount;
    /**
     * Only displayed; the requests send the full bank_card_number.
     */
    private String bank_card_last_number;
    private String bank_card_number;
    private String token;
    private String thpinfo;

    public HuankuanZhifuDialog(Context context, Activity activity, String type, String mobile_phone, String amount,
                               String bank_card_last_number, String bank_card_number) {
        // The parent receives activity as its context; the context parameter is not passed on.
        super(activity, bank_card_number, mobile_phone, amount);
        this.activity = activity;
        this.type = type;
        this.amount = amount;
        this.bank_card_last_number = bank_card_last_number;
        this.bank_card_number = bank_card_number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the inherited view fields and countDownTimer are set before they are used
        // below.
        super.onCreate(savedInstanceState);
        // Defaults to "" when no token is saved. A token changed after creation is not seen.
        token = SPUtils.getString(activity, Tools.token, "");
        text_last_number.setText(bank_card_last_number);
        // Replaces any click listener the parent set on bt_code, and type is checked on every tap.
        bt_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constant is compared first, so a null type is safe and goes to getSms.
                if ("newpay_hk".equals(type)) {
                    getThpinfoSms();
                } else {
                    getSms();
                }
            }
        });
        doubleLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() also fires any DialogInterface cancel listener before dismissing,
                // unlike dismiss().
                cancel();
            }
        });
    }

    private void getSms() {
        // Form post carrying the card, token and amount. The version field reads
        // brand-model-release, built from SystemUtil.
        OkHttpUtils.post().url(Tools.url + "/pay/apppay")
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .addParams("bankNumber", bank_card_number)
                .addParams("token", token)
                .addParams("amount", amount)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(activity, "当前网络异常，请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // json-lib getInt and getString throw JSONException on a missing key, which
                    // the catch below only logs.
                    JSONObject object = JSONObject.fromObject(response);
                    int returnX = object.getInt("return");
                    String msg = object.getString("msg");
                    if (returnX == 0) {
                        // The countdown starts and the button is disabled only on return 0, so
                        // failures leave the button usable.
                        countDownTimer.start();
                        bt_code.setEnabled(false);
                        ToastUtils.showToast(activity, msg);
                        // The body is parsed again with Gson only to reach data.smsSeq; a missing
                        // data object throws here, outside the JSONException catch.
                        String smsSeq = new Gson().fromJson(response, HuanKuanZhiFuBean.class).getData().getSmsSeq();
                        SPUtils.putString(activity, Tools.WATER_NUMBER, smsSeq);
                    } else if (returnX == 401) {
                        Tools.checkFourZeroOne(activity);
                    } else {
                        ToastUtils.showToast(activity, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getThpinfoSms() {
        // Posts the full card number and token to bind the card. The version field adds " 版本名-"
        // and Tools.VERSION after brand-model-release.
        OkHttpUtils.post().url(Tools.url + "/fastnewpay/bindCard")
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " " + "版本名-" + Tools.VERSION)
                .addParams("bank_card_number", bank_card_number)
                .addParams("token", token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(activity, "当前网络异常，请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject object = JSONObject.fromObject(response);
                // optString defaults mean a body without return counts as "502" and falls to the
                // last branch. It toasts "短信获取失败" unless msg is present.
                String strReturn = object.optString("return", "502");
                String strMessage = object.optString("msg", "短信获取失败");
                // The codes are compared as strings, which works because optString turns a numeric
                // 0 into "0".
                if (strReturn.equals("0")) {
                    countDownTimer.start();
                    bt_code.setEnabled(false);
                    ToastUtils.showToast(activity, "验证码获取成功");
                    // Overwritten on every successful send, so getThpinfo returns the id from the
                    // latest code. A missing data or thpinfo throws.
                    thpinfo = object.getJSONObject("data").getString("thpinfo");
                } else if (strReturn.equals("401")) {
                    Tools.checkFourZeroOne(activity);
                } else {
                    ToastUtils.showToast(activity, strMessage);
                }
            }
        });
    }

    /**
     * Null until a code has been sent for type "newpay_hk".
     */
    public String getThpinfo() {
        return thpinfo;
    }
}
