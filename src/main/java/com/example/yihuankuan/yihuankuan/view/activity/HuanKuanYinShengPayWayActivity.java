/*
 * Shows a payment confirmation screen filled from Intent extras and drives the payment through a
 * chain of asynchronous server calls. Tapping the submit button disables it, opens a loading
 * dialog and calls isMianMi, whose is_ok reply picks one of two paths. One is an SMS-code path:
 * getMessage stores quest_no and bind_card_id, a dialog collects the code, and postMoney confirms
 * it. The other is a password path, where isSetPayPassword opens one of two password popups.
 * EventBus events deliver the SMS code into strMessage2, reopen popups, or trigger mianmi to
 * submit the payment directly. Failures, cancels, popup dismissals and onRestart re-enable the
 * submit button.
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
import com.example.yihuankuan.yihuankuan.bean.YinShengGetPostNumber;
import com.example.yihuankuan.yihuankuan.utils.HuanKuanYinShengPayZhifuDialog;
import com.example.yihuankuan.yihuankuan.utils.PopEnterPassword;
import com.example.yihuankuan.yihuankuan.utils.PopEnterPasswordTwo;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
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

import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds the shared request state in fields. Every server call reads token and, where needed,
 * newStr, bank_card_number, mobile, quest_no, bind_card_id and strMessage2.
 */
public class HuanKuanYinShengPayWayActivity extends AppCompatActivity {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.bank_card_last_number)
    TextView bankCardLastNumber;
    @BindView(R.id.tv_xiaofei_money)
    TextView tvXiaofeiMoney;
    @BindView(R.id.tv_shouxifei_money)
    TextView tvShouxifeiMoney;
    /**
     * Each request path reassigns this loading dialog before it sends. Callbacks close whatever
     * instance the field holds when they run.
     */
    Dialog mWeiboDialog;
    /**
     * Read from SPUtils in onCreate, with "" when nothing is stored, and sent as the token
     * parameter on every request.
     */
    String token;
    @BindView(R.id.bt_register)
    Button btRegister;
    public ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

    private HuanKuanYinShengPayZhifuDialog yinShengPayZhifuDialog;
    /**
     * Set from the "bank_card_number" extra in initData and posted by isMianMi, getMessage, mianmi
     * and postMoney_1.
     */
    public String bank_card_number;
    /**
     * Set from the "mobile_phone" extra. It is passed to the SMS dialog and posted by postMoney.
     */
    public String mobile;
    /**
     * Null until a successful getMessage reply fills it. postMoney refuses to send while it is
     * null.
     */
    public String bind_card_id;
    /**
     * Filled together with bind_card_id from the getMessage reply, and required by postMoney and
     * postMoney_1.
     */
    public String quest_no;
    /**
     * The "amount" extra with leading zeros removed, e.g. "0050.00" becomes "50.00". It is the
     * amount posted to the server.
     */
    String newStr;
    private String userid;
    /**
     * The SMS code delivered through onEvent. It stays null until that event arrives, and
     * postMoney checks for this.
     */
    private String strMessage2;

    @Subscribe
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huan_kuan_yinsheng_pay_way);
        // The token is read before any request can run, because every request path starts only
        // after onCreate.
        token = SPUtils.getString(this, Tools.token, "");
        // Binding must follow setContentView so the views exist, and must precede initData, which
        // writes text into them.
        ButterKnife.bind(this);
        // The guard keeps the activity from registering twice with EventBus, which throws for an
        // already registered subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
    }

    /**
     * Dispatches on the string in getStrMessage3. Keys not listed below are ignored.
     */
    @Subscribe
    public void onEvent(EventBean eventBean) {
        switch (eventBean.getStrMessage3()) {
            case "yinsheng_kaguanjia_duanxin_message":
                // Keeps the code so the dialog's submit button can send it through postMoney.
                strMessage2 = eventBean.getStrMessage2();
                break;
            case "forgetPassword":
                // Shows the second password popup with the "yinsheng" tag, anchored at the bottom
                // centre of layoutContent.
                new PopEnterPasswordTwo(this, "yinsheng")
                        .showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case "dialogDisMiss":
                // Reopens the first password popup at the same anchor.
                new PopEnterPassword(this)
                        .showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case "exempt_password":
                // Submits the payment without the SMS step, through the submit_pay call in mianmi.
                mianmi();
                break;

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Preconditions: the "amount", "bank_card_number" and "shouxufei" extras must be present. The
     * card number needs at least four characters or substring throws. "shouxufei" must parse as a
     * double. "spend" falls back to 0 when absent.
     */
    private void initData() {
        String wxChongZhiMoney = getIntent().getStringExtra("amount");
        Double xiaofeiMoney = getIntent().getDoubleExtra("spend",0);
        String bankName = getIntent().getStringExtra("bank_name");
         mobile = getIntent().getStringExtra("mobile_phone");
        // The regex removes only leading zeros, e.g. "007" becomes "7" and "10" stays "10".
        newStr = wxChongZhiMoney.replaceFirst("^0*", "");
        bank_card_number = getIntent().getStringExtra("bank_card_number");

        // Keeps the last four characters, e.g. "1234567812345678" gives "5678".
        String bankLast4 = bank_card_number.substring(bank_card_number.length() - 4);
        // Always prints two decimals using DecimalFormat's default half-even rounding, e.g. 3.5
        // gives "3.50" and 0.125 gives "0.12".
        DecimalFormat df = new DecimalFormat("0.00");

        String shouxufei = getIntent().getStringExtra("shouxufei");
        double v = Double.parseDouble(shouxufei);
        String money = df.format(v);
        Log.d("fwunwfwfwfw", wxChongZhiMoney +";;;"+bankLast4+";;;"+money);
        // The views are filled only when both amount and card number are non-empty. Otherwise they
        // keep their layout text.
        if (!wxChongZhiMoney.isEmpty() && !bank_card_number.isEmpty()) {
            // The "spend" extra is formatted the same way, e.g. 100.0 becomes "100.00".
            tvXiaofeiMoney.setText(""+df.format(xiaofeiMoney));
            tvShouxifeiMoney.setText(money);
            bankCardLastNumber.setText(bankLast4);
            tvBankName.setText(bankName);
        }
    }

    /**
     * The caller has already disabled the button and opened the loading dialog. This call posts
     * the amount and card number. A reply with return 0 carries data.is_ok: 0 starts the SMS path
     * and 1 the password path.
     */
    private void isMianMi() {
        try {
            OkHttpUtils
                    .post()
                    .url(Tools.url + "/pay/yinsheng_apppay")
                    .addParams("token", token)
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .addParams("amount", newStr)
                    .addParams("bank_card_number", bank_card_number)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(this))
                    .build()
                    .connTimeOut(30000L).readTimeOut(30000L).writeTimeOut(30000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure shows two toasts, the second carrying the
                            // exception text, then closes the dialog and re-enables the button.
                            ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");
                            ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, "错误码为1：" + e.toString());
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            btRegister.setEnabled(true);
                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("dddd", "yinsheng_apppay : " + response);
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            int returnX = jsonObject.getInt("return");
                            String msg = jsonObject.getString("msg");
                            // Return codes shared by these replies: 0 means success, 401 goes to
                            // Tools.checkFourZeroOne, and anything else shows the server's msg.
                            if (returnX == 0) {
                                // A reply without is_ok yields "502", which parses to 502 and
                                // matches neither branch below.
                                String data = jsonObject.getJSONObject("data").optString("is_ok", "502");
                                int i = Integer.parseInt(data);
                                if (i == 0) {
                                    // getMessage runs asynchronously and the dialog opens at once.
                                    // quest_no and bind_card_id stay null until its reply arrives,
                                    // and postMoney guards against that.
                                    getMessage();
                                    //请求发送短信地址。
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    // The dialog receives the activity twice, once as context and
                                    // once as owner, along with the card number and phone number.
                                    yinShengPayZhifuDialog = new HuanKuanYinShengPayZhifuDialog(HuanKuanYinShengPayWayActivity.this, HuanKuanYinShengPayWayActivity.this, bank_card_number, mobile);
                                    yinShengPayZhifuDialog.show();
                                    yinShengPayZhifuDialog.setHintText("确认支付");
                                    // Cancelling the dialog re-enables the submit button so the
                                    // user can start over.
                                    yinShengPayZhifuDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            btRegister.setEnabled(true);
                                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                        }
                                    });
                                    // The dialog's submit button runs postMoney, which reads the
                                    // code that onEvent stored in strMessage2.
                                    yinShengPayZhifuDialog.setRightButton("提交", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            postMoney();
                                        }
                                    });
                                }
                                else if (i==1){
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    // The loading dialog is closed first because isSetPayPassword
                                    // creates its own.
                                    isSetPayPassword();

                                }

                            } else if (returnX == 401) {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                // On 401 only the dialog is closed before handing off. The button
                                // stays disabled until onRestart.
                                Tools.checkFourZeroOne(HuanKuanYinShengPayWayActivity.this);
                            } else {
                                btRegister.setEnabled(true);
                                btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, msg);
                            }
                        }
                    });
        } catch (
                Exception e)

        {
            // Only errors thrown while building or enqueuing the request land here. The callbacks
            // run later, outside this try.
            e.printStackTrace();
        }
    }

    /**
     * Opens the loading dialog first so every branch below can close it. All four values must be
     * non-null, or the "fetch the code again" toast shows. All four must also be non-empty, or the
     * "enter the correct code" toast shows. Only then is the check_message request sent.
     */
    private void postMoney() {
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(HuanKuanYinShengPayWayActivity.this, "请稍候...");
        if (strMessage2 != null && quest_no != null && mobile != null && bind_card_id != null) {
            if (strMessage2.isEmpty() || quest_no.isEmpty() || bind_card_id.isEmpty() || mobile.isEmpty()) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                ToastUtils.showToast(this, "请输入正确的验证码");
            } else {
                try {
                    // Posts quest_no, bind_card_id, mobile and the SMS code as message_no to
                    // check_message.
                    OkHttpUtils
                            .post()
                            .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                            .url(Tools.url + "/pay/check_message")
                            .addParams("token", token)
                            .addParams("quest_no", quest_no)
                            .addParams("bind_card_id", bind_card_id)
                            .addParams("mobile", mobile)
                            .addParams("message_no", strMessage2)
                            .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(HuanKuanYinShengPayWayActivity.this))
                            .build()
                            .connTimeOut(30000L).readTimeOut(30000L).writeTimeOut(30000L)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    // Unlike isMianMi's error handler, this one leaves the button
                                    // state unchanged.
                                    ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, "错误码为2：" + e.toString());
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    JSONObject jsonObject = JSONObject.fromObject(response);
                                    int returnX = jsonObject.getInt("return");
                                    String msg = jsonObject.getString("msg");
                                    // On success, the quest_no and bind_card_id that getMessage
                                    // saved are blanked. The success screen then opens and this
                                    // activity finishes.
                                    if (returnX == 0) {
                                        ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, msg);
                                        SPUtils.putString(HuanKuanYinShengPayWayActivity.this,Tools.QUEST_NO_KAGUANJIA,"");
                                        SPUtils.putString(HuanKuanYinShengPayWayActivity.this,Tools.BIND_CARD_ID_KAGUANJIA,"");
                                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                                        Intent intent = new Intent(HuanKuanYinShengPayWayActivity.this, SuccessfullActivity.class);
                                        // With CLEAR_TOP, an existing SuccessfullActivity in the
                                        // task is brought forward and the activities above it are
                                        // closed.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        // The value 2 is what SuccessfullActivity receives under
                                        // "huankuan_pay". mianmi sends the same value.
                                        intent.putExtra("huankuan_pay", 2);
                                        startActivity(intent);
                                        finish();
                                    } else if (returnX == 401) {
                                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                                        Tools.checkFourZeroOne(HuanKuanYinShengPayWayActivity.this);
                                    } else {
                                        // A rejected code only closes the loading dialog and shows
                                        // msg, so the user can try again from the same screen.
                                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                                        ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, msg);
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
     * Sends binding_card_message only when strMessage2, quest_no, userid and bind_card_id are all
     * non-null and non-empty. It also sends the card number. A return of "0" continues to
     * isSetPayPassword.
     */
    private void postMoney_1() {
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(HuanKuanYinShengPayWayActivity.this, "请稍候...");
        if (strMessage2 != null && quest_no != null && userid != null && bind_card_id != null) {
            if (!strMessage2.isEmpty() && !quest_no.isEmpty() && !bind_card_id.isEmpty() && !userid.isEmpty()) {
                OkHttpUtils
                        .post()
                        .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                        .url(Tools.url + "/pay/binding_card_message")
                        .addParams("token", token)
                        .addParams("quest_no", quest_no)
                        .addParams("bind_card_id", bind_card_id)
                        .addParams(" bank_card_number", bank_card_number)
                        .addParams("userid", userid)
                        .addParams("message_no", strMessage2)
                        .build()
                        .connTimeOut(30000L).readTimeOut(30000L).writeTimeOut(30000L)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, "错误码为：" + e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.i("dddd", "binding_card : " + response);
                                // The loading dialog is closed before the reply is parsed, so
                                // every outcome below starts with it gone.
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                JSONObject jsonObject = JSONObject.fromObject(response);
                                // Here return is read as a string, with "502" when missing, and
                                // compared with "0" rather than parsed to an int.
                                String i = jsonObject.optString("return", "502");
                                jsonObject.optString("msg", "网络异常");
                                if (i.equals("0")) {
                                    isSetPayPassword();
                                } else {
                                    ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, "验证失败");
                                }
                            }
                        });
            }
        }
    }

    /**
     * Posts the same submit_pay parameters as mianmi, with default timeouts and no user-agent
     * header. It opens no loading dialog of its own. A success reply supplies the quest_no and
     * bind_card_id that postMoney needs.
     */
    private void getMessage() {
        try {
            OkHttpUtils
                    .post()
                    .url(Tools.url + "/pay/submit_pay")
                    .addParams("token", token)
                    .addParams("amount", newStr)
                    .addParams("bank_card_number", bank_card_number)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(HuanKuanYinShengPayWayActivity.this))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            Log.d("wfqwfqw",e.toString());
                            ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");
                            ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, "错误码为3：" + e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            int returnX = jsonObject.getInt("return");
                            String msg = jsonObject.getString("msg");
                            if (returnX == 0) {
                                // The reply is parsed a second time with Gson to read the nested
                                // data fields.
                                YinShengGetPostNumber yinShengGetPostNumber = new Gson().fromJson(response, YinShengGetPostNumber.class);
                                quest_no=yinShengGetPostNumber.getData().getQuest_no();
                                bind_card_id=yinShengGetPostNumber.getData().getBind_card_id();
                                // Both values are also saved under the Tools keys. postMoney
                                // blanks them again after a successful check.
                                SPUtils.putString(HuanKuanYinShengPayWayActivity.this,Tools.QUEST_NO_KAGUANJIA,quest_no);
                                SPUtils.putString(HuanKuanYinShengPayWayActivity.this,Tools.BIND_CARD_ID_KAGUANJIA,bind_card_id);
                                Log.d("dfqwufcnqafcqwfv",quest_no+";;"+bind_card_id);
                            } else if (returnX == 401) {
                                // Failures close whatever loading dialog the field currently
                                // holds.
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Tools.checkFourZeroOne(HuanKuanYinShengPayWayActivity.this);
                            } else {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, msg);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Triggered by the "exempt_password" event. It opens its own loading dialog and posts
     * submit_pay with 30-second timeouts. A success reply leads straight to the success screen,
     * with no SMS check.
     */
    private void mianmi() {
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
        try {
            OkHttpUtils
                    .post()
                    .url(Tools.url + "/pay/submit_pay")
                    .addParams("token", token)
                    .addParams("amount", newStr)
                    .addParams("bank_card_number", bank_card_number)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(HuanKuanYinShengPayWayActivity.this))
                    .build()
                    .connTimeOut(30000L).readTimeOut(30000L).writeTimeOut(30000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            btRegister.setEnabled(true);
                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                            ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");
                            ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, "错误码为4：" + e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            int returnX = jsonObject.getInt("return");
                            String msg = jsonObject.getString("msg");
                            Log.d("cdcccasdcffefefefs",msg);
                            // Success shows msg, then opens SuccessfullActivity with the same
                            // flags and extra as postMoney and finishes.
                            if (returnX == 0) {
                                ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, msg);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Intent intent = new Intent(HuanKuanYinShengPayWayActivity.this, SuccessfullActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("huankuan_pay", 2);
                                startActivity(intent);
                                finish();
                            } else if (returnX == 401) {
                                // On 401 the hand-off comes before the dialog is closed. The
                                // button stays disabled.
                                Tools.checkFourZeroOne(HuanKuanYinShengPayWayActivity.this);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                            } else {
                                // Any other return code re-enables the button so the payment can
                                // be retried.
                                btRegister.setEnabled(true);
                                btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, msg);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the activity returns after being stopped. Re-enabling here also covers branches
     * that left the button disabled, such as 401.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        btRegister.setEnabled(true);
        btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));

    }
    /**
     * ButterKnife routes clicks on the back area and the submit button into this method.
     */
    @OnClick({R.id.ll_fanhui, R.id.bt_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                // The back area just closes the screen. Requests already in flight still deliver
                // their callbacks.
                finish();
                break;
            case R.id.bt_register:
                // Disabling the button and swapping its background blocks repeat taps until a
                // callback, a cancel, a dismissal or onRestart restores it.
                btRegister.setEnabled(false);
                btRegister.setBackground(getResources().getDrawable(R.drawable.attention_bg5));
                // The loading dialog is created here, not inside isMianMi, and isMianMi's
                // callbacks close it.
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(HuanKuanYinShengPayWayActivity.this, "请稍候...");
                isMianMi();
                break;
        }
    }

    /**
     * Called from isMianMi when is_ok is 1, and from postMoney_1 after a successful binding. It
     * asks the server whether a payment password exists. data.isSetPw of 1 opens PopEnterPassword
     * and 0 opens PopEnterPasswordTwo with the "yinsheng" tag.
     */
    public void isSetPayPassword() {
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
        try {
            OkHttpUtils
                    .post()
                    .url(Tools.url + "/user/isSetPaymentPassword")
                    .addParams("token", token)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(HuanKuanYinShengPayWayActivity.this))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure closes the dialog, re-enables the button and shows
                            // the two error toasts.
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            Log.d("fvqfwqefwqefwef",e.toString());
                            btRegister.setEnabled(true);
                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                            ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");
                            ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, "错误码为5：" + e.toString());

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            int returnX = jsonObject.getInt("return");
                            String msg = jsonObject.getString("msg");
                            if (returnX == 0) {
                                // The reply is parsed again with Gson to read data.isSetPw.
                                IsPayMentPasswordBean mIsPayMentPasswordBean = new Gson().fromJson(response, IsPayMentPasswordBean.class);
                                int isSetPw = mIsPayMentPasswordBean.getData().getIsSetPw();
                                Log.d("fvqfwqefwqefwef",isSetPw+"");
                                if (isSetPw == 1) {
                                    PopEnterPassword popEnterPassword = new PopEnterPassword(HuanKuanYinShengPayWayActivity.this);
                                    // Dismissing either popup re-enables the submit button.
                                    popEnterPassword.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            btRegister.setEnabled(true);
                                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                        }
                                    });
                                    popEnterPassword.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    // The loading dialog is closed only after the popup has been
                                    // shown.
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                } else if (isSetPw == 0) {
                                    PopEnterPasswordTwo popEnterPassword = new PopEnterPasswordTwo(HuanKuanYinShengPayWayActivity.this, "yinsheng");
                                    popEnterPassword.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            btRegister.setEnabled(true);
                                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                        }
                                    });
                                    popEnterPassword.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    // Same order as the branch above: show the popup first, then
                                    // close the dialog.
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                }
                            } else if (returnX == 401) {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Tools.checkFourZeroOne(HuanKuanYinShengPayWayActivity.this);
                            } else {
                                btRegister.setEnabled(true);
                                btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                ToastUtils.showToast(HuanKuanYinShengPayWayActivity.this, msg);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
