/*
 * Payment confirmation dialog that shows a card's last four digits and a phone number, requests an
 * SMS code from the server and passes the typed code to the rest of the app over EventBus.
 * Pressing the code button posts card number, token, amount and a device string. A success reply
 * starts a 60-second countdown on that button, disables it and stores the returned sequence value
 * through SPUtils. The views exist only after onCreate, so the button and hint setters must run
 * after show().
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.Map;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ShoukuanKFTZhifuDialog extends Dialog {
    private String bank_card_last_number;
    private String amount;
    protected TextView hintTv;
    protected TextView text_last_number;
    protected TextView text_phone;
    protected TextView bt_code;              //验证码
    protected EditText et_message;           //验证码
    protected Button doubleLeftBtn;
    protected Button doubleRightBtn;
    private Activity activity;
    private String bank_card_number;
    private String mobile_phone;
    private String token;
    public JSONObject object;
    public ArrayList<Map<String, Object>> list = new ArrayList<>();
    private String type;

    /**
     * Only stores the arguments; nothing is inflated until onCreate.
     */
    public ShoukuanKFTZhifuDialog(Activity activity, String bank_card_number, String mobile_phone, String amount) {
        super(activity, R.style.CustomDialogStyle);
        this.activity = activity;
        this.bank_card_number = bank_card_number;
        this.mobile_phone = mobile_phone;
        this.amount = amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setContentView(R.layout.dialog_huankuan_zhifu);
        this.hintTv = findViewById(R.id.tv_common_dialog_hint);
        this.text_last_number = findViewById(R.id.text_last_number);
        this.bt_code = findViewById(R.id.bt_code);
        this.et_message = findViewById(R.id.et_message);
        this.text_phone = findViewById(R.id.text_phone);
        this.doubleLeftBtn = findViewById(R.id.btn_common_dialog_double_left);
        this.doubleRightBtn = findViewById(R.id.btn_common_dialog_double_right);

        // The token is read once here, so every code request from this dialog sends the value
        // stored at creation.
        token = SPUtils.getString(activity, Tools.token, "");

        // Needs at least four characters; e.g. 6222021234567890 shows 7890.
        text_last_number.setText(bank_card_number.substring(bank_card_number.length() - 4));
        text_phone.setText(mobile_phone);

        bt_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getsmsTwo();
            }
        });

        init();
    }

    private void init() {
        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the field's whole text, not the change, so every edit that leaves exactly
                // six characters posts again, e.g. deleting the sixth digit and retyping it sends
                // a second event.
                if (et_message.getText().toString().length() == 6) {
                    EventBus.getDefault().post(new EventBean("duanxin_message", et_message.getText().toString()));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 第二个推送短信接口
     */
    private void getsmsTwo() {
        Log.d("qwfqafqawf", "!!!!!!!!!!");
        // The version parameter is brand, model and system version joined by hyphens.
        OkHttpUtils.post().url(Tools.url + "/kuaifutong/apppay")
                .addParams("bank_card_number", bank_card_number)
                .addParams("token", token)
                .addParams("amount", amount)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The button is disabled only on success, so after a network error the user can
                // press it again.
                ToastUtils.showToast(activity, "当前网络异常，请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = JSONObject.fromObject(response);
                    // return is the status: 0 is success, 401 goes to Tools.checkFourZeroOne, and
                    // any other value just shows msg.
                    int returnX = object.getInt("return");
                    String msg = object.getString("msg");
                    Log.d("wfqwfqw", response);
                    if (returnX == 0) {
                        countDownTimer.start();  //验证码60秒
                        ToastUtils.showToast(activity, msg);
                        // The reply is parsed a second time with Gson to reach data.smsSeq, which
                        // is saved under Tools.WATER_NUMBER_KUAIFUTONG.
                        String smsSeq = new Gson().fromJson(response, HuanKuanZhiFuBean.class).getData().getSmsSeq();
                        SPUtils.putString(activity, Tools.WATER_NUMBER_KUAIFUTONG, smsSeq);
                        bt_code.setEnabled(false);
                    } else if (returnX == 401) {
                        Tools.checkFourZeroOne(activity);
                    } else {
                        ToastUtils.showToast(activity, msg);
                    }

                } catch (JSONException e) {
                    // Parse errors and missing return or msg keys end here, and the user sees no
                    // message.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each dialog instance owns its own timer: 60 s in 1 s ticks; onFinish is what re-enables the
     * button disabled on success.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            //millisUntilFinished表示当前剩余时间
            //这里每隔1s会执行一次，所以放上相应逻辑即可
            bt_code.setText((millisUntilFinished / 1000) + "秒后重发");    //这里是点击发送验证码后控件文字的改变
        }

        @Override
        public void onFinish() {
            //60秒之后执行逻辑
            bt_code.setText("获取验证码");                             //这里是验证码界面控件的文字改变，还有可点击状态
            bt_code.setEnabled(true);
        }
    };

    /**
     * Replaces any earlier listener; doubleRightBtn is null until onCreate has run.
     */
    public void setRightButton(String text, View.OnClickListener onClickListener) {
        doubleRightBtn.setOnClickListener(onClickListener);
        doubleRightBtn.setText(text);
    }

    public void setLeftButton(String text, View.OnClickListener onClickListener) {
        doubleLeftBtn.setOnClickListener(onClickListener);
        doubleLeftBtn.setText(text);
    }

    /**
     * Also forces the hint visible.
     */
    public void setHintText(String hintTxt) {
        hintTv.setText(hintTxt);
        hintTv.setVisibility(View.VISIBLE);
    }

    /**
     * Changes only the labels and keeps whatever listeners were set.
     */
    public void setBtnText(String txt1, String txt2) {
        doubleLeftBtn.setText(txt1);
        doubleRightBtn.setText(txt2);
    }
}
