/*
 * Collects the remaining details of a bank card (CVV, expiry, bill day and repayment day) and
 * submits them with the card number and token to /bank/modifybank. The card number, bank name,
 * holder name and phone come from intent extras and are only displayed. On a successful reply the
 * screen shows a loading dialog and posts a delayed message to a Handler. The handler closes the
 * dialog and shows the server message kept in resultMsg. It then either returns to MainActivity
 * with an event or simply closes, depending on the "main" extra.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CompleteInformationActivity extends AppCompatActivity {

    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.bank_number)
    TextView bankNumber;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.mobile_phone)
    TextView mobilePhone;
    @BindView(R.id.et_cvv)
    EditText etCvv;
    @BindView(R.id.et_huankuanri)
    EditText etHuankuanri;
    @BindView(R.id.et_zhangdanri)
    EditText etZhangdanri;
    @BindView(R.id.et_youxiaoqi)
    EditText etYouxiaoqi;
    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    private String token;
    /**
     * Loading dialog created in the success callback and closed by the handler one second later.
     */
    private Dialog mWeiboDialog;
    /**
     * The response callback stores the server message here so the delayed handler can show it
     * after the dialog closes.
     */
    private String resultMsg;
    private String main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_information);
        ButterKnife.bind(this);
        // The "bank_name" extra must be present, because isEmpty is called on it below.
        String bankName = getIntent().getStringExtra("bank_name");
        String mobile_phone = getIntent().getStringExtra("mobile_phone");
        main = getIntent().getStringExtra("main");//含 "main" 时完成后回到首页
        String real_name = getIntent().getStringExtra("realname");
        String bankNumber = getIntent().getStringExtra("bank_card_number");

        Log.d("qfeuqcqcqc", "" + bankName);
        token = SPUtils.getString(this, Tools.token, "");

        // The card details are shown only when a bank name was passed. With an empty name the four
        // views keep their layout text, and that text is what gets sent as the card number.
        if (!bankName.isEmpty()) {
            etName.setText(real_name);
            // The local variables bankName and bankNumber shadow the view fields, so this. is
            // needed to reach the views.
            this.bankNumber.setText(bankNumber);
            this.bankName.setText(bankName);
            mobilePhone.setText(mobile_phone);
        }

        // The back button is wired by hand here because ll_fanhui is not in the @OnClick list
        // below.
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The four input fields get the phone input type here, which replaces whatever type the
        // layout set.
        etCvv.setInputType(InputType.TYPE_CLASS_PHONE);
        etYouxiaoqi.setInputType(InputType.TYPE_CLASS_PHONE);
        etZhangdanri.setInputType(InputType.TYPE_CLASS_PHONE);
        etHuankuanri.setInputType(InputType.TYPE_CLASS_PHONE);
    }



    /**
     * Only bt_register has a case; clicks on the other listed ids fall through the switch and do
     * nothing.
     */
    @OnClick({2131296427, 2131296450, 2131296452, 2131296429, R.id.bt_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_register:
                init();
                break;
        }
    }

    /**
     * cvv 必填
     * 有效期 必填
     * 还款日必填
     * 账单日必填
     * 银行名称，银行卡号，姓名，手机号 由上一页传入，自动填写
     */
    private void init() {
        // Only emptiness is checked; the format of the CVV, expiry and day values is left to the
        // server.
        if (!etCvv.getText().toString().isEmpty()
                && !etHuankuanri.getText().toString().isEmpty()
                && !etZhangdanri.getText().toString().isEmpty()
                && !etYouxiaoqi.getText().toString().isEmpty()) {
            // The card number is read back from the displayed TextView, not taken from the intent
            // extra.
            OkHttpUtils
                    .post()
                    .url(Tools.url + "/bank/modifybank")
                    .addParams("token", token)
                    .addParams("bank_card_number", bankNumber.getText().toString())
                    .addParams("bank_card_cvv", etCvv.getText().toString())
                    .addParams("bank_card_expire", etYouxiaoqi.getText().toString())
                    .addParams("bank_card_bill_date", etZhangdanri.getText().toString())
                    .addParams("bank_card_repayment_date", etHuankuanri.getText().toString())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(CompleteInformationActivity.this, "当前网络异常，请检查网络设置");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The reply must be JSON with string fields "return" and "msg". For
                            // example, a "return" of "0" leads to the loading dialog, and any code
                            // other than 0 or 401 shows msg.
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            String res = jsonObject.getString("return");
                            resultMsg = jsonObject.getString("msg");
                            int result = Integer.parseInt(res);
                            // Success does not close the screen at once. It opens the loading
                            // dialog and schedules message 1 for 1000 ms later, so the dialog
                            // stays up about a second before the handler finishes.
                            if (result == 0) {
                                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(CompleteInformationActivity.this, "请稍候...");
                                mHandler.sendEmptyMessageDelayed(1, 1000);
                            } else if (result == 401) {
                                Tools.checkFourZeroOne(CompleteInformationActivity.this);
                            } else {
                                ToastUtils.showToast(CompleteInformationActivity.this, resultMsg);
                            }
                        }
                    });

        } else {
            ToastUtils.showToast(this, "请输入正确的信息");
        }
    }

    /**
     * A Handler built with the default constructor attaches to the Looper of the thread creating
     * the activity, which is the main thread. handleMessage therefore runs on the UI thread and
     * may close dialogs and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is acted on, and that is the only message this screen sends.
            if (msg.what == 1) {
                // The "main" extra must be non-null. When it is "main", a "chenggong" event
                // is posted and the app returns to MainActivity. FLAG_ACTIVITY_CLEAR_TOP then
                // finishes every activity above an existing MainActivity in the task. Otherwise
                // ("nomain") this screen just closes.
                if (main.equals("main")) {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    ToastUtils.showToast(CompleteInformationActivity.this, resultMsg);
                    EventBus.getDefault().post(new EventBean("chenggong"));

                    Intent intent =new Intent();
                    intent.setClass(CompleteInformationActivity.this, MainActivity.class);
                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    ToastUtils.showToast(CompleteInformationActivity.this, resultMsg);
                    finish();
                }
            }
        }
    };
}
