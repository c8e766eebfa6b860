package com.example.yihuankuan.yihuankuan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.bean.HuanKuanZhiFuBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * SMS dialog of a repayment. Its code button asks the server for a code: type "newpay_hk" binds
 * the card at fastnewpay/bindCard and keeps the returned thpinfo (getThpinfo); any other type
 * ("kakaguanjia") asks pay/apppay and stores the returned smsSeq under Tools.WATER_NUMBER. A
 * 6-character code is handed to subscribers as the "duanxin_message" event. The left button
 * cancels.
 */
public class HuankuanZhifuDialog extends Dialog {
    private Activity activity;
    private String type;
    private String mobile_phone;
    private String amount;
    private String bank_card_last_number;
    private String bank_card_number;
    private String token;
    private String thpinfo;
    protected TextView hintTv;
    protected TextView text_last_number;
    protected TextView text_phone;
    protected TextView bt_code;
    protected EditText et_message;
    protected Button doubleLeftBtn;
    protected Button doubleRightBtn;

    public HuankuanZhifuDialog(Context context, Activity activity, String type, String mobile_phone, String amount,
                               String bank_card_last_number, String bank_card_number) {
        super(context, R.style.CustomDialogStyle);
        this.activity = activity;
        this.type = type;
        this.mobile_phone = mobile_phone;
        this.amount = amount;
        this.bank_card_last_number = bank_card_last_number;
        this.bank_card_number = bank_card_number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setContentView(R.layout.dialog_huankuan_zhifu);
        hintTv = (TextView) findViewById(R.id.tv_common_dialog_hint);
        text_last_number = (TextView) findViewById(R.id.text_last_number);
        text_phone = (TextView) findViewById(R.id.text_phone);
        bt_code = (TextView) findViewById(R.id.bt_code);
        et_message = (EditText) findViewById(R.id.et_message);
        doubleLeftBtn = (Button) findViewById(R.id.btn_common_dialog_double_left);
        doubleRightBtn = (Button) findViewById(R.id.btn_common_dialog_double_right);

        token = SPUtils.getString(activity, Tools.token, "");
        text_last_number.setText(bank_card_last_number);
        text_phone.setText(mobile_phone);

        bt_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("newpay_hk".equals(type)) {
                    getThpinfoSms();
                } else {
                    getSms();
                }
            }
        });
        doubleLeftBtn.setText("取消");
        doubleLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_message.getText().toString().length() == 6) {
                    EventBus.getDefault().post(new EventBean("duanxin_message", et_message.getText().toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getSms() {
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
                    JSONObject object = JSONObject.fromObject(response);
                    int returnX = object.getInt("return");
                    String msg = object.getString("msg");
                    if (returnX == 0) {
                        countDownTimer.start();
                        bt_code.setEnabled(false);
                        ToastUtils.showToast(activity, msg);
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
                String strReturn = object.optString("return", "502");
                String strMessage = object.optString("msg", "短信获取失败");
                if (strReturn.equals("0")) {
                    countDownTimer.start();
                    bt_code.setEnabled(false);
                    ToastUtils.showToast(activity, "验证码获取成功");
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

    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            bt_code.setText((millisUntilFinished / 1000) + "秒后重发");
        }

        @Override
        public void onFinish() {
            bt_code.setText("获取验证码");
            bt_code.setEnabled(true);
        }
    };

    public void setRightButton(String text, View.OnClickListener onClickListener) {
        doubleRightBtn.setOnClickListener(onClickListener);
        doubleRightBtn.setText(text);
    }

    public void setHintText(String hintTxt) {
        hintTv.setText(hintTxt);
        hintTv.setVisibility(View.VISIBLE);
    }
}
