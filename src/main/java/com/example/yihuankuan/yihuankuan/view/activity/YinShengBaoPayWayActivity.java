/*
 * Shows a payment summary (amount and fee to two decimals, bank name, last four card digits) and
 * then asks the server which payment route the card uses. If the server reports the H5 route, a
 * second POST fetches a page address, which goes through mHandler to loadUrl and the embedded
 * WebView. Otherwise the WebView is hidden and the llMianmi panel is shown. The confirm button
 * checks whether a payment password is set and opens one of two password popups. EventBus events
 * can start mianmiPayWay, the direct payment that ends on SuccessfullActivity. token, amount and
 * bank_card_number are filled once in initData and reused by the later requests.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.example.yihuankuan.yihuankuan.bean.YinShengBaoBean;
import com.example.yihuankuan.yihuankuan.bean.YinShengBaoMianMiBean;
import com.example.yihuankuan.yihuankuan.bean.YinShengBaoPayBean;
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

import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every server reply handled here is a JSON object with an int "return" and a String "msg". Return
 * 0 means success, and the body is parsed again with Gson into a bean. Return 401 is passed to
 * Tools.checkFourZeroOne. Any other code shows msg as a toast.
 */
public class YinShengBaoPayWayActivity extends AppCompatActivity {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.webview)
    WebView web_view;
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
    @BindView(R.id.ll_mianmi)
    LinearLayout llMianmi;
    /**
     * Login token read from SPUtils in initData; it is an empty string when nothing is stored, and
     * it is sent as is in every request.
     */
    private String token;
    /**
     * Loading dialog opened by mianmiPayWay and closed in each branch of its callback.
     */
    Dialog mWeiboDialog;

    /*  接收到的数据开始  */
    private String amount;                  // 消费金额
    /**
     * Fee from the "shouxufei" extra; it is 0 when the extra is missing, which shows as "0.00".
     */
    private double shouxufei ;                // 消费手续费
    /**
     * Full card number; it is sent to the server and cut to its last four characters for display.
     */
    private String bank_card_number;        // 银行卡号
    private String bank_card_name;
    /*  接收到的数据结束  */
    private boolean isH5;
    /**
     * Page address from the apppay reply in postMoney, read by mHandler when message 1 arrives.
     */
    private String url;

    /**
     * Handler bound to the thread that constructs the activity. Only what == 1 is acted on.
     * postMoney sends it after storing url, so loadUrl runs with the fresh address.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int value = msg.what;
            if (value == 1) {
                loadUrl(url);
            }
        }
    };

    @Subscribe
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yin_sheng_bao_pay_way);
        ButterKnife.bind(this);
        // onEvent receives nothing until the activity is registered; the guard avoids the
        // exception EventBus raises when the same subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // initData must run after ButterKnife.bind, because it writes into the bound TextViews.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so a destroyed activity no longer receives
        // events or opens popups.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventBean eventBean) {
        switch (eventBean.getStrMessage3()) {
            //重置输入密码
            case "forgetPassword":
                PopEnterPasswordTwo popEnterPasswordTwo = new PopEnterPasswordTwo(YinShengBaoPayWayActivity.this,"yinshenbao");
                popEnterPasswordTwo.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case "yinshenbao_payway":
                Log.d("fvqfwqefwqefwef","51251515115");
                mianmiPayWay();
                break;
            case "dialogDisMiss":
                PopEnterPassword popEnterPassword = new PopEnterPassword(YinShengBaoPayWayActivity.this );
                popEnterPassword.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Posts token, amount and card number to /unspay/apppay behind a loading dialog. On return 0
     * it toasts data.desc, opens SuccessfullActivity with huankuan_pay = 1 and finishes this
     * activity. Every other outcome, including a network error, closes the dialog and stays here.
     * Unlike postMoney, it sends no version parameter.
     */
    private void mianmiPayWay() {
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(YinShengBaoPayWayActivity.this, "请稍候...");
        OkHttpUtils.post()
                .addHeader("user-agent",Tools.APPNAME+"/"+Tools.VERSION+" "+Tools.DEVICEINFO)
                .url(Tools.url + "/unspay/apppay")
                .addParams("token", token)
                .addParams("amount",amount)
                .addParams("bank_card_number",bank_card_number)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                ToastUtils.showToast(YinShengBaoPayWayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");

            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = JSONObject.fromObject(response);
                int aReturn = jsonObject.getInt("return");
                String msg = jsonObject.getString("msg");
                Log.d("qfewfwfcwef",aReturn+";;;"+msg);
                if (aReturn == 0) {
                    Gson gson = new Gson();
                    YinShengBaoMianMiBean yinShengBaoMianMiBean = gson.fromJson(response, YinShengBaoMianMiBean.class);
                    String desc = yinShengBaoMianMiBean.getData().getDesc();
                    ToastUtils.showToast(YinShengBaoPayWayActivity.this,desc);
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    Intent intent = new Intent(YinShengBaoPayWayActivity.this, SuccessfullActivity.class);
                    // If a SuccessfullActivity is already in the task, CLEAR_TOP closes the
                    // activities above it rather than stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("huankuan_pay",1);
                    startActivity(intent);
                    finish();
                }else if (aReturn == 401){
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    Tools.checkFourZeroOne(YinShengBaoPayWayActivity.this);
                }else {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    ToastUtils.showToast(YinShengBaoPayWayActivity.this, msg);
                }
            }
        });
    }

    /**
     * Reads the extras this screen needs, fills the summary and then starts the route check.
     * amount must be a numeric string, because Double.parseDouble throws on null or on text.
     * bank_card_number must have at least four characters, or substring throws.
     */
    private void initData() {
        token = SPUtils.getString(this, Tools.token, "");

        amount = getIntent().getStringExtra("amount");
        bank_card_number = getIntent().getStringExtra("bank_card_number");
        shouxufei = getIntent().getDoubleExtra("shouxufei",0);
        bank_card_name = getIntent().getStringExtra("bank_card_name");

        DecimalFormat df = new DecimalFormat( "0.00");
        // DecimalFormat "0.00" fixes two decimals: amount "12.5" shows "12.50", and a fee of 3
        // shows "3.00".
        tvXiaofeiMoney.setText(df.format(Double.parseDouble(amount)));
        String s = df.format(shouxufei);
        tvShouxifeiMoney.setText(s);
        tvBankName.setText(bank_card_name);
        // Keeps the last four characters, so "1234567890123456" becomes "3456".
        bankCardLastNumber.setText(bank_card_number.substring(bank_card_number.length() -4));

        // The route check runs only after token and bank_card_number are set above, because both
        // are sent with it.
        isH5();
    }

    /**
     * Asks /pay/unspay_ish5 whether the card pays through an H5 page. It sends the token, the card
     * number and a device string built from brand, model, system version and app version name. The
     * reply flag picks postMoney or miammi, and no loading dialog is shown. The try covers only
     * building and enqueuing the request; the callbacks run later, outside it.
     */
    private void isH5() {
        try {
            OkHttpUtils.post()
                    .addHeader("user-agent",Tools.APPNAME+"/"+Tools.VERSION+" "+Tools.DEVICEINFO)
                    .url(Tools.url + "/pay/unspay_ish5")
                    .addParams("token",token)
                    .addParams("bank_card_number",bank_card_number)
                    .addParams("version",SystemUtil.getDeviceBrand()+"-"+SystemUtil.getSystemModel()+
                            "-"+SystemUtil.getSystemVersion()+" 版本名-"+ Tools.getVersionName(YinShengBaoPayWayActivity.this))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    // On a network failure neither postMoney nor miammi runs, so no route is set
                    // up.
                    ToastUtils.showToast(YinShengBaoPayWayActivity.this,"当前网络异常，请检查网络设置，请稍后再试");
                }

                @Override
                public void onResponse(String response, int id) {
                    JSONObject jsonObject = JSONObject.fromObject(response);
                    int aReturn = jsonObject.getInt("return");
                    String msg = jsonObject.getString("msg");
                    if (aReturn == 0) {
                        Gson gson = new Gson();
                        YinShengBaoPayBean yinShengBaoBean = gson.fromJson(response, YinShengBaoPayBean.class);
                        isH5 = yinShengBaoBean.getData().isIsH5();
                        if (isH5) {
                            postMoney();
                        } else {
                            miammi();
                        }
                    }else if (aReturn == 401){
                        Tools.checkFourZeroOne(YinShengBaoPayWayActivity.this);
                    }else {
                        ToastUtils.showToast(YinShengBaoPayWayActivity.this, msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 免密支付
    private void miammi() {
        // The non-H5 route only swaps visibility. The payment itself is sent by mianmiPayWay,
        // which runs only on the "yinshenbao_payway" event.
        web_view.setVisibility(View.GONE);
        llMianmi.setVisibility(View.VISIBLE);


    }

    // 加载以url为网址的页面
    private void loadUrl(String url) {
        // Enables wide viewport, zoom and JavaScript before the page is loaded.
        WebSettings webSettings = web_view.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        // 加载需要显示的网页
        web_view.loadUrl(url);
        // 在当前WebView中打开链接
        web_view.setWebViewClient(new WebViewClient()  {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading each navigation in this same view and returning true keeps followed
                // links inside the WebView instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @OnClick({R.id.ll_fanhui, R.id.bt_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.bt_register:
                // The button stays disabled until the check or its popup finishes, so repeated
                // taps cannot stack popups or send parallel requests. It is re-enabled on network
                // error, on a failed check, on popup dismissal and in onRestart.
                btRegister.setEnabled(false);
                btRegister.setBackground(getResources().getDrawable(R.drawable.attention_bg5));
                isSetPayPassword();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        btRegister.setEnabled(true);
        btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
    }

    /**
     * Posts the token and device string to /user/isSetPaymentPassword and picks a popup from
     * data.isSetPw. A value of 1 shows PopEnterPassword, 0 shows PopEnterPasswordTwo tagged
     * "yinshenbao", and any other value only re-enables the button.
     */
    public void isSetPayPassword() {
        try {
            OkHttpUtils.post()
                    .addHeader("user-agent",Tools.APPNAME+"/"+Tools.VERSION+" "+Tools.DEVICEINFO)
                    .url(Tools.url + "/user/isSetPaymentPassword")
                    .addParams("version",SystemUtil.getDeviceBrand()+"-"+SystemUtil.getSystemModel()+
                            "-"+SystemUtil.getSystemVersion()+" 版本名-"+ Tools.getVersionName(YinShengBaoPayWayActivity.this))
                    .addParams("token", token)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    Log.d("fvqfwqefwqefwef",e.toString());
                    btRegister.setEnabled(true);
                    btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                    ToastUtils.showToast(YinShengBaoPayWayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");
                    // After the generic network message, a second toast shows code 5 with the
                    // exception text.
                    ToastUtils.showToast(YinShengBaoPayWayActivity.this, "错误码为5：" + e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    JSONObject jsonObject = JSONObject.fromObject(response);
                    int aReturn = jsonObject.getInt("return");
                    String msg = jsonObject.getString("msg");
                    if (aReturn == 0) {
                        Gson gson = new Gson();
                        IsPayMentPasswordBean isPayMentPasswordBean = gson.fromJson(response, IsPayMentPasswordBean.class);
                        int isSetPw = isPayMentPasswordBean.getData().getIsSetPw();
                        Log.d("fvqfwqefwqefwef",""+isSetPw);
                        if(isSetPw==1){
                            PopEnterPassword popEnterPassword = new PopEnterPassword(YinShengBaoPayWayActivity.this);
                            // The dismiss listener restores the button whenever the popup closes,
                            // whether or not a password was entered.
                            popEnterPassword.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    btRegister.setEnabled(true);
                                    btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                }
                            });
                            popEnterPassword.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        }else if(isSetPw == 0){
                            PopEnterPasswordTwo reSetPassWord = new PopEnterPasswordTwo(YinShengBaoPayWayActivity.this,"yinshenbao");
                            reSetPassWord.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    btRegister.setEnabled(true);
                                    btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                }
                            });
                            reSetPassWord.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        }else{
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            btRegister.setEnabled(true);
                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                        }
                    }else if (aReturn == 401){
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        Tools.checkFourZeroOne(YinShengBaoPayWayActivity.this);
                    }else{
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        btRegister.setEnabled(true);
                        btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                        ToastUtils.showToast(YinShengBaoPayWayActivity.this, msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
    * 向服务器传输数据，并跳转到H5页面
    * */
    private void postMoney() {
        Log.d("bank_card_repayment",amount+";;;"+bank_card_number);

        try {
            OkHttpUtils.post()
                    .addHeader("user-agent",Tools.APPNAME+"/"+Tools.VERSION+" "+Tools.DEVICEINFO)
                    .url(Tools.url + "/unspay/apppay")
                    .addParams("token", token)
                    .addParams("amount",amount)
                    .addParams("version",SystemUtil.getDeviceBrand()+"-"+SystemUtil.getSystemModel()+
                            "-"+SystemUtil.getSystemVersion()+" 版本名-"+ Tools.getVersionName(YinShengBaoPayWayActivity.this))
                    .addParams("bank_card_number",bank_card_number)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    ToastUtils.showToast(YinShengBaoPayWayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");

                    Log.d("bank_card_repayment",e.toString());

                }

                @Override
                public void onResponse(String response, int id) {

                    JSONObject jsonObject = JSONObject.fromObject(response);
                    int aReturn = jsonObject.getInt("return");
                    String msg = jsonObject.getString("msg");
                    if (aReturn == 0) {
                        Gson gson = new Gson();
                        YinShengBaoBean yinShengBaoBean = gson.fromJson(response, YinShengBaoBean.class);
                        url = yinShengBaoBean.getData().getUrl();
                        Log.d("bank_card_repayment",url);
                        Message mes = new Message();
                        mes.what = 1;
                        mHandler.sendMessage(mes);


                    }else if (aReturn == 401){
                        Tools.checkFourZeroOne(YinShengBaoPayWayActivity.this);
                    }else{
                        ToastUtils.showToast(YinShengBaoPayWayActivity.this, msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
