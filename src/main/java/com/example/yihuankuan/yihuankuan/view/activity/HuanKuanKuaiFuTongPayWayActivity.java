/*
 * Shows the repayment amount, fee and bank card for an order and runs the payment when the user
 * taps submit. A card whose helipay_bind_id is 1 goes through isSetPayPassword, which opens either
 * a password popup or a set-password popup. A password-free result then arrives as an EventBean
 * and triggers mianMiZhiFu. Any other card gets the SMS-code dialog from init, whose submit button
 * calls post_zhifu; that method needs the SMS sequence number saved in SPUtils and the code
 * delivered through onEvent. The submit button is disabled on tap and re-enabled by the error,
 * cancel, dismiss and restart paths.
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
import com.example.yihuankuan.yihuankuan.utils.HuankuanZhifuDialog;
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

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 *
 * 还款支付方式选择页面（包含密码）
 *
 * */
public class HuanKuanKuaiFuTongPayWayActivity extends AppCompatActivity {
    /**
     * Login token read from SPUtils in onCreate and sent as the token parameter with each request.
     */
    public String token;
    /**
     * Copied from the launching intent's extras in onCreate; bank_card_number goes to the server
     * and bank_card_last_number is only shown.
     */
    public String mobile_phone, pay_amount, order_number, bank_card_last_number, bank_name, bank_card_number, helipay_bind_id;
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
     * Loading dialog shared by the payment paths; each result branch closes whichever instance was
     * created last.
     */
    private Dialog mWeiboDialog;
    private HuankuanZhifuDialog dialog;
    /**
     * Text of the shouxufei extra, parsed as a double only to display the fee.
     */
    private String fee;
    /**
     * SMS code taken from the latest duanxin_message event; it stays null until one arrives, and
     * post_zhifu refuses to submit while it is null or empty.
     */
    private String strMessage2;
    /**
     * Amount shown on screen and passed to the SMS dialog as text; it is 0.0 when the spend extra
     * is absent.
     */
    public double spend;

    @Subscribe
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huan_kuan_pay_way);
        ButterKnife.bind(this);
        // The guard avoids registering twice, which EventBus rejects with an exception; onDestroy
        // removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        token = SPUtils.getString(this, Tools.token, "");
        // An empty token opens LoginActivity, but onCreate does not return, so the extras below
        // are still read and shown.
        if (token.isEmpty()) {
            //为空
            Tools.startActivity(this, LoginActivity.class);
        }
        // Must be numeric text because onViewClicked runs Integer.parseInt on it; a value of 1
        // selects the password route.
        helipay_bind_id = getIntent().getStringExtra("helipay_bind_id");
        Log.d("qwufnasjfcnsaca",helipay_bind_id+"");
         fee=getIntent().getStringExtra("shouxufei");
        spend=getIntent().getDoubleExtra("spend",0.0);
        bank_card_number=getIntent().getStringExtra("bank_card_number");
        bank_card_last_number=getIntent().getStringExtra("bank_card_last_number");
         bank_name=getIntent().getStringExtra("bank_name");
        pay_amount=getIntent().getStringExtra("amount");
        mobile_phone=getIntent().getStringExtra("mobile_phone");
        order_number=getIntent().getStringExtra("order_number");
        Log.d("qwefijefcqmewfclwefc",fee+";"+spend+";"+bank_card_last_number+";"+bank_name+";"+order_number+";;"+helipay_bind_id);
        // Pattern 0.00 always gives two decimals: a spend of 12.5 shows as 12.50 and 0.0 shows as
        // 0.00.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        tvXiaofeiMoney.setText(decimalFormat.format(spend) + "");
        // fee must parse as a number; a null or non-numeric shouxufei extra makes parseDouble
        // throw here, before the bank name is set.
        tvShouxifeiMoney.setText(decimalFormat.format(Double.parseDouble(fee)) + "");
        tvBankName.setText(bank_name);
        bankCardLastNumber.setText(bank_card_last_number);
    }

    /**
     * Runs when the user comes back to this stopped activity, so a submit button left disabled by
     * an unfinished path becomes tappable again.
     */
    @Override
    protected void onRestart() {
// 恢复提交按钮
        super.onRestart();
        btRegister.setEnabled(true);
        btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the activity gets no more onEvent calls, so popups still open can no longer
        // start a payment here.
        EventBus.getDefault().unregister(this);

    }


    @OnClick({R.id.ll_fanhui, R.id.bt_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.bt_register:
                // Disabling on tap keeps a second tap from starting another request while this one
                // runs; every re-enable also restores the red background.
                btRegister.setEnabled(false);
                btRegister.setBackground(getResources().getDrawable(R.drawable.attention_bg5));
                // Integer.parseInt throws NumberFormatException when helipay_bind_id is null or
                // not a number. A value of 1 checks the payment password, and any other number,
                // such as 0, opens the loading dialog and then the SMS-code dialog.
                if (Integer.parseInt(helipay_bind_id)== 1) {
                    //如果已绑定，查询支付密码，否则弹出获取验证码弹框
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            isSetPayPassword();
                        }
                    }).start();
                } else {
                    mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
                    init();
                }
                break;
        }
    }

    //是否设置支付密码
    public void isSetPayPassword() {
        // Asks the server whether a payment password exists, sending the token and a
        // brand-model-version string. A return of 0 reads data.isSetPw through
        // IsPayMentPasswordBean: 1 opens PopEnterPassword, 0 opens PopEnterPasswordThree in mode
        // 0, and both popups re-enable submit when dismissed. A return of 401 goes to
        // Tools.checkFourZeroOne, and any other value shows msg.
        OkHttpUtils.post()//
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .url(Tools.url + "/user/isSetPaymentPassword")
                .addParams("token", token)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion())
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure re-enables submit so the user can try again after the
                        // toast.
                        Log.d("fvqfwqefwqefwef", e.toString());
                        btRegister.setEnabled(true);
                        btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                        ToastUtils.showToast(HuanKuanKuaiFuTongPayWayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.fromObject(response);
                        int returnCode = object.getInt("return");
                        String msg = object.getString("msg");
                        if (returnCode == 0) {
                            Gson gson = new Gson();
                            // The same body is parsed a second time with Gson to reach the nested
                            // isSetPw flag; the JSONObject above only reads the top-level return
                            // and msg.
                            int isSetPw = gson.fromJson(response, IsPayMentPasswordBean.class).getData().getIsSetPw();
                            Log.d("fvqfwqefwqefwef", isSetPw + "");
                            //已经设置支付密码
                            if (isSetPw == 1) {
                                PopEnterPassword popEnterPassword = new PopEnterPassword(HuanKuanKuaiFuTongPayWayActivity.this);
                                popEnterPassword.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        btRegister.setEnabled(true);
                                        btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));

                                    }
                                });
                                // Anchors the popup to the bottom centre of layoutContent, which
                                // must exist in the layout.
                                popEnterPassword.showAtLocation(
                                        (View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                //没有设置支付密码
                            } else if (isSetPw == 0) {
                                PopEnterPasswordThree enterPasswordThree = new PopEnterPasswordThree(HuanKuanKuaiFuTongPayWayActivity.this, 0);
                                enterPasswordThree.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        btRegister.setEnabled(true);
                                        btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                    }

                                });
                                enterPasswordThree.showAtLocation(
                                        (View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                            } else if (returnCode == 401) {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Tools.checkFourZeroOne(HuanKuanKuaiFuTongPayWayActivity.this);
                            } else {
                                // Reached when isSetPw is neither 0 nor 1.
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                ToastUtils.showToast(HuanKuanKuaiFuTongPayWayActivity.this, msg);
                            }
                        } else if (returnCode == 401) {
                            btRegister.setEnabled(true);
                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                            Tools.checkFourZeroOne(HuanKuanKuaiFuTongPayWayActivity.this);
                        } else {
                            btRegister.setEnabled(true);
                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                            ToastUtils.showToast(HuanKuanKuaiFuTongPayWayActivity.this, msg);
                        }
                    }
                });
    }

    //免密支付
    private void mianMiZhiFu() {
        // Pays without a password by posting the card number and token to /pay/nextPayment with
        // connect, read and write timeouts of 3000 * 10 = 30000 ms, or 30 seconds.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
        OkHttpUtils.post()//
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .url(Tools.url + "/pay/nextPayment")
                .addParams("bankNumber", bank_card_number)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion())
                .addParams("token", token)
                .build().connTimeOut(3000 * 10)
                .readTimeOut(3000 * 10)//
                .writeTimeOut(3000 * 10)//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        btRegister.setEnabled(true);
                        btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                        ToastUtils.showToast(HuanKuanKuaiFuTongPayWayActivity.this, "当前网络异常，请检查网络设置");
                        Log.d("qefuewcscsc", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            // The return code arrives as text and is turned into an int with
                            // Integer.parseInt; only JSONException is caught below.
                            String re = jsonObject.getString("return");
                            String msg = jsonObject.getString("msg");
                            int returns = Integer.parseInt(re);
                            Log.d("qwufnasjfcnsaca", returns + "");
                            // On success, SuccessfullActivity opens with huankuan_pay set to 2.
                            // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
                            // instance of it, and finish removes this screen.
                            if (returns == 0) {
                                Toast.makeText(HuanKuanKuaiFuTongPayWayActivity.this, msg, Toast.LENGTH_LONG).show();
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Intent intent = new Intent();
                                intent.setClass(HuanKuanKuaiFuTongPayWayActivity.this, SuccessfullActivity.class);
                                intent.putExtra("huankuan_pay", 2);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else if (returns == 401) {
                                // On 401 the button is re-enabled before control passes to
                                // Tools.checkFourZeroOne.
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                btRegister.setEnabled(true);
                                btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                Tools.checkFourZeroOne(HuanKuanKuaiFuTongPayWayActivity.this);
                            } else {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                btRegister.setEnabled(true);
                                btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                Toast.makeText(HuanKuanKuaiFuTongPayWayActivity.this, msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (net.sf.json.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the SMS-code dialog from the phone number, the card details and spend as text, so
     * 12.5 becomes "12.5" and 100.0 becomes "100.0". Cancelling it re-enables submit and closes
     * the loading dialog opened in onViewClicked. Its submit button calls post_zhifu each time it
     * is tapped while the dialog stays open.
     */
    private void init() {
        //短信验证码支付弹框
        dialog = new HuankuanZhifuDialog(this, this, "kakaguanjia", mobile_phone, spend + "", bank_card_last_number, bank_card_number);
        dialog.show();
        dialog.setHintText("执行计划");
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                btRegister.setEnabled(true);
                btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        });
        dialog.setRightButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post_zhifu();
            }
        });

    }

    /**
     * Checks the SMS code. It needs a non-empty sequence number stored under Tools.WATER_NUMBER
     * and a non-empty strMessage2; otherwise it tells the user which one is missing. Both are
     * posted to /pay/checkCode as smsSeq and authCode, with timeouts of 5000 * 10 = 50000 ms, or
     * 50 seconds.
     */
    private void post_zhifu() {
        String water_number = SPUtils.getString(this, Tools.WATER_NUMBER, "");
        if (!water_number.isEmpty()) {
            if (strMessage2!=null&&!strMessage2.isEmpty()) {
                OkHttpUtils.post()//
                        .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                        .url(Tools.url + "/pay/checkCode")
                        .addParams("bankNumber", bank_card_number)
                        .addParams("token", token)
                        .addParams("smsSeq", water_number)
                        .addParams("authCode", strMessage2)
                        .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion())
                        .build().connTimeOut(5000 * 10)
                        .readTimeOut(5000 * 10)//
                        .writeTimeOut(5000 * 10)//
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtils.showToast(HuanKuanKuaiFuTongPayWayActivity.this, "当前网络异常，请检查网络设置");
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Log.d("qwufnasjfcnsaca", e + "");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = JSONObject.fromObject(response);
                                    String re = jsonObject.getString("return");
                                    String msg = jsonObject.getString("msg");
                                    int returns = Integer.parseInt(re);
                                    Log.d("qwufnasjfcnsaca", returns + "");
                                        if (returns == 0) {
                                            Toast.makeText(HuanKuanKuaiFuTongPayWayActivity.this, msg, Toast.LENGTH_LONG).show();
                                            // The SMS dialog is dismissed only on success; the
                                            // other branches leave it open so the code can be
                                            // corrected and submitted again.
                                            dialog.dismiss();
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            Intent intent = new Intent();
                                            intent.setClass(HuanKuanKuaiFuTongPayWayActivity.this, SuccessfullActivity.class);
                                            intent.putExtra("huankuan_pay", 2);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            // Clearing the stored sequence number means the next
                                            // payment needs a new code, because post_zhifu rejects
                                            // an empty one.
                                            SPUtils.putString(HuanKuanKuaiFuTongPayWayActivity.this, Tools.WATER_NUMBER, "");
                                            finish();
                                        } else if (returns == 401) {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            Tools.checkFourZeroOne(HuanKuanKuaiFuTongPayWayActivity.this);
                                        } else {
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                            Toast.makeText(HuanKuanKuaiFuTongPayWayActivity.this, msg, Toast.LENGTH_LONG).show();
                                        }
                                } catch (net.sf.json.JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                        });
            }else{
                // Both rejection branches close the loading dialog but keep the SMS dialog open
                // for another try.
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                ToastUtils.showToast(HuanKuanKuaiFuTongPayWayActivity.this, "请输入正确的验证码");
            }
        }else{
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            ToastUtils.showToast(HuanKuanKuaiFuTongPayWayActivity.this,"请获取验证码");
        }
    }

    /**
     * Receives EventBean posts on the default bus and switches on strMessage3.
     * exempt_huankuan_password starts mianMiZhiFu, forgetPasswordTwo opens the set-password popup
     * with no dismiss listener, and duanxin_message stores the code for post_zhifu. Other values
     * are ignored, and a null strMessage3 makes the string switch throw NullPointerException.
     */
    @Subscribe
    public void onEvent(EventBean eventBean) {
        String strMessage3 = eventBean.getStrMessage3();
        switch (strMessage3) {
            case "exempt_huankuan_password":
                mianMiZhiFu();
                Log.d("qwufnasjfcnsaca","qefvwqefwe");
                break;
            case "forgetPasswordTwo":
                PopEnterPasswordThree enterPasswordThree = new PopEnterPasswordThree(HuanKuanKuaiFuTongPayWayActivity.this, 0);
                enterPasswordThree.showAtLocation(
                        (View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case "duanxin_message":
                // Overwrites any earlier code, so post_zhifu always submits the most recent one.
                strMessage2 = eventBean.getStrMessage2();
                Log.d("efuhcujns", strMessage2);
                break;
        }
    }
}
