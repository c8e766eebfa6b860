/*
 * Shows a payment confirmation screen for the amount, fee and bank card passed in the Intent, lets
 * the user pick a two-level region, and then submits a collection request. initData fills the
 * labels from Intent extras, and tapping rl_dingwei fetches /yitianchanpay/region into three
 * parallel lists. mHandler then shows an OptionsPickerView whose selection sets city_code. The
 * submit button needs a non-empty city_code; it disables itself and asks
 * /user/isSetPaymentPassword whether to show the enter-password or set-password popup. Later steps
 * arrive as EventBus events in onEvent, where exempt_password calls mianmi to post the amount,
 * city_code and card number to /yitianchanpay/collect.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.DataBean;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.bean.IsPayMentPasswordBean;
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

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class YitianchanpayPayActivity extends Activity {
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
    @BindView(R.id.provide)
    TextView provide;
    @BindView(R.id.rl_dingwei)
    RelativeLayout rl_dingwei;
    /**
     * Full card number from the Intent: its last four digits are displayed and the whole number is
     * sent with the collect request.
     */
    public String bank_card_number,
            quest_no;
    public String bind_card_id;
    public String mobile;
    public ArrayList<Map<String, Object>> list = new ArrayList<>();
    /**
     * Amount with leading zeros removed, used both for display and as the amount parameter of the
     * collect request; e.g. "0050.00" becomes "50.00".
     */
    String newStr;
    /**
     * Read once in onCreate from SPUtils and sent with every request on this screen.
     */
    String token;
    /**
     * Loading dialog shared by isSetPayPassword and mianmi; each call replaces it, so a callback
     * closes whichever dialog was created last.
     */
    Dialog mWeiboDialog;
    /**
     * options1Items, options2Items and list1 are parallel: index i in each refers to the same
     * top-level region, and options2Items.get(i).get(j) is the label whose code is
     * list1.get(i).get(j).
     */
    private ArrayList<DataBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> list1 = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private String address;
    /**
     * Null until the user makes a picker selection; onViewClicked refuses to submit while it is
     * null or empty.
     */
    private String city_code;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4) {
                OptionsPickerView pvOptions = new OptionsPickerBuilder(YitianchanpayPayActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        address =  options1Items.get(options1)
                                .getPickerViewText() +  options2Items
                                .get(options1).get(option2);
                        provide.setText(address);
                        city_code = list1.get(options1).get(option2);

                    }
                })

                        .setTitleText("城市选择")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(18)
                        .build();

                // The second level is chosen per first-level index, so options2Items needs one
                // list per options1Items entry, which the region parser guarantees.
                pvOptions.setPicker(options1Items, options2Items);//二级选择器
                pvOptions.show();
            }
        }
    };
    /**
     * Filled from the yinsheng_duanxin_message event; no other shown method reads it.
     */
    private String strMessage2;

    @Subscribe
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Token is read before binding so the region and payment requests can use it. EventBus
        // registration is guarded against double registration and paired with unregister in
        // onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yin_sheng_pay_way);
        token = SPUtils.getString(this, Tools.token, "");
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rl_dingwei = findViewById(R.id.rl_dingwei);
        // The region row is forced visible here, so the layout's own visibility for it does not
        // matter.
        rl_dingwei.setVisibility(View.VISIBLE);
        rl_dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A request is sent only when Tools.isFastClick returns true, which is meant to
                // stop repeated taps from firing several region requests.
                if (Tools.isFastClick()) {
                    yitianchanpayGetReg();
                }

            }
        });
        initData();
    }

    /**
     * Fetches the region tree with a GET carrying token and device version, and rebuilds the
     * picker lists from the response. Return code 0 means success and 401 is handed to
     * Tools.checkFourZeroOne; any other code shows the server message.
     */
    private void yitianchanpayGetReg() {
        OkHttpUtils.get()
                .url(Tools.url + "/yitianchanpay/region")
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(YitianchanpayPayActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "yitianchanpay/region : " + response);
                        JSONObject object = JSONObject.fromObject(response);
                        int aReturn = object.getInt("return");
                        String msg = object.getString("msg");
                        if (aReturn == 0) {
                            JSONArray data = object.optJSONArray("data");
                            // The lists are cleared first, so tapping the row again replaces the
                            // regions instead of appending duplicates.
                            options1Items.clear();
                            options2Items.clear();
                            list1.clear();
                            for (int i = 0; i < data.size(); i++) {
                                JSONObject object2 = data.getJSONObject(i);
                                DataBean b = new DataBean();
                                b.setName(object2.optString("label", ""));
                                b.setAllinpay_code(object2.optString("value", ""));

                                JSONArray items = object2.optJSONArray("items");
                                ArrayList<String> c1 = new ArrayList<>();
                                ArrayList<String> c2 = new ArrayList<>();
                                // A top-level entry without sub-items becomes its own single
                                // second-level option, so every first-level entry has at least one
                                // choice. For example {label A, value 1} gives c1=[A] and c2=[1],
                                // and picking it shows "AA".
                                if (items != null && items.size() > 0) {
                                    for (int j = 0; j < items.size(); j++) {
                                        JSONObject object3 = items.getJSONObject(j);
                                        c1.add(object3.optString("label", ""));
                                        c2.add(object3.optString("value", ""));
                                    }
                                } else {
                                    c1.add(object2.optString("label", ""));
                                    c2.add(object2.optString("value", ""));
                                }
                                options1Items.add(b);
                                options2Items.add(c1);
                                list1.add(c2);
                            }
                            // Posted only after all three lists are complete, so the picker never
                            // reads partly built data.
                            Message msg2 = new Message();
                            msg2.what = 4;
                            mHandler.sendMessage(msg2);
                        } else if (aReturn == 401) {
                            Tools.checkFourZeroOne(YitianchanpayPayActivity.this);
                        } else {
                            ToastUtils.showToast(YitianchanpayPayActivity.this, msg);
                        }
                    }
                });
    }


    /**
     * Dispatches on getStrMessage3; event types not listed in the switch are ignored.
     */
    @Subscribe
    public void onEvent(EventBean eventBus) {
        String type = eventBus.getStrMessage3();
        switch (type) {
            case "yinsheng_duanxin_message":
                strMessage2 = eventBus.getStrMessage2();
                break;
            case "exempt_password":
                // Paying without a password prompt goes straight to the collect request.
                mianmi();
                break;
            case "forgetPassword":
                // Reopens the set-password popup in its "yinsheng" mode at the bottom of
                // layoutContent.
                PopEnterPasswordTwo popEnterPasswordTwo = new PopEnterPasswordTwo(this, "yinsheng");
                View parent = findViewById(R.id.layoutContent);
                popEnterPasswordTwo.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case "dialogDisMiss":
                // Shows the enter-password popup again at the bottom of layoutContent.
                PopEnterPassword popEnterPassword = new PopEnterPassword(this);
                View parent1 = findViewById(R.id.layoutContent);
                popEnterPassword.showAtLocation(parent1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // Reads amount, card name, phone, card number and fee from the Intent. The labels are
        // filled only when both amount and card number are non-empty.
        String amount = getIntent().getStringExtra("amount");
        String bank_card_name = getIntent().getStringExtra("bank_card_name");
         mobile = getIntent().getStringExtra("mobile_phone");
        newStr = amount.replaceFirst("^0*", "");
         bank_card_number = getIntent().getStringExtra("bank_card_number");
        // Last four characters of the card number, e.g. a number ending in 1234 shows "1234".
        String bank_card_last = bank_card_number.substring(bank_card_number.length() - 4);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");  // 构造方法的字符格式这里如果小数不足2位,会以0补足.
        // A missing shouxufei extra falls back to 0.0, which is displayed as "0.00"; 1.5 would
        // show "1.50".
        Double shouxufei = getIntent().getDoubleExtra("shouxufei", 0.0);
        String shouxufeitwo = decimalFormat.format(shouxufei);//"0.50" format 返回的是字符串
        Log.d("fwunwfwfwfw", amount + ";;;" + bank_card_last + ";;;" + shouxufei);
        if (!amount.isEmpty() && !bank_card_number.isEmpty()) {
            tvXiaofeiMoney.setText(newStr);
            tvShouxifeiMoney.setText(shouxufeitwo);
            bankCardLastNumber.setText(bank_card_last);
            tvBankName.setText(bank_card_name);
        }
    }

    //提交收款请求
    private void mianmi() {
        // Posts the collect request with 30-second connect, read and write timeouts while a
        // loading dialog is shown.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
        try {
            OkHttpUtils.post()
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/yitianchanpay/collect")
                    .addParams("token", token)
                    .addParams("amount", newStr)
                    .addParams("city", city_code)
                    .addParams("bank_card_number", bank_card_number)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(YitianchanpayPayActivity.this))
                    .build()
                    .connTimeOut(30000)
                    .readTimeOut(30000)
                    .writeTimeOut(30000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On network failure the dialog closes and the submit button is
                            // re-enabled with its red background so the user can retry.
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            btRegister.setEnabled(true);
                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                            ToastUtils.showToast(YitianchanpayPayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");
                            ToastUtils.showToast(YitianchanpayPayActivity.this, "错误码为4：" + e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject object = JSONObject.fromObject(response);
                            int aReturn = object.getInt("return");
                            String msg = object.getString("msg");
                            Log.d("cdcccasdcffefefefs", msg);
                            // On success this activity opens SuccessfullActivity with
                            // FLAG_ACTIVITY_CLEAR_TOP and huankuan_pay=1, then finishes.
                            if (aReturn == 0) {
                                ToastUtils.showToast(YitianchanpayPayActivity.this, msg);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Intent intent = new Intent(YitianchanpayPayActivity.this, SuccessfullActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("huankuan_pay", 1);
                                startActivity(intent);
                                YitianchanpayPayActivity.this.finish();
                            } else if (aReturn == 401) {
                                // For 401 only the dialog is closed; the button state is left to
                                // whatever Tools.checkFourZeroOne does.
                                Tools.checkFourZeroOne(YitianchanpayPayActivity.this);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                            } else {
                                btRegister.setEnabled(true);
                                btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                ToastUtils.showToast(YitianchanpayPayActivity.this, msg);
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
        // Returning to this activity re-enables the submit button that was disabled when a
        // submission started.
        super.onRestart();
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
                if (city_code == null) {
                    ToastUtils.showToast(this, "请选择消费地区");
                    return;
                } else {
                    if (city_code.isEmpty()) {
                        ToastUtils.showToast(this, "请选择消费地区");
                    } else {
                        // The button is disabled and greyed before the async check, which blocks
                        // double submission until a callback or popup dismissal restores it.
                        btRegister.setEnabled(false);
                        btRegister.setBackground(getResources().getDrawable(R.drawable.attention_bg5));
                        isSetPayPassword();
                    }
                }
                break;
        }
    }

    /**
     * Asks the server whether a payment password is set and shows the matching popup. A loading
     * dialog covers the request, and every error path closes it and re-enables the submit button.
     */
    public void isSetPayPassword() {
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
        try {
            OkHttpUtils.post()
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/user/isSetPaymentPassword")
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(YitianchanpayPayActivity.this))
                    .addParams("token", token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            Log.d("fvqfwqefwqefwef", e.toString());
                            btRegister.setEnabled(true);
                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                            ToastUtils.showToast(YitianchanpayPayActivity.this, "当前网络异常，请检查网络设置，请稍后再试");
                            ToastUtils.showToast(YitianchanpayPayActivity.this, "错误码为5：" + e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject object = JSONObject.fromObject(response);
                            int aReturn = object.getInt("return");
                            String msg = object.getString("msg");
                            if (aReturn == 0) {
                                // The response is parsed a second time with Gson to read
                                // data.isSetPw: 1 shows PopEnterPassword and 0 shows
                                // PopEnterPasswordTwo in "yinsheng" mode.
                                int isSetPw = new Gson().fromJson(response, IsPayMentPasswordBean.class).getData().getIsSetPw();
                                Log.d("fvqfwqefwqefwef", isSetPw + "");
                                if (isSetPw == 1) {//已设置支付密码，弹出输入密码的弹框
                                    PopEnterPassword popEnterPasswordTwo = new PopEnterPassword(YitianchanpayPayActivity.this);
                                    // Dismissing the popup re-enables the submit button, so
                                    // closing it without paying still allows another attempt.
                                    popEnterPasswordTwo.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            btRegister.setEnabled(true);
                                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                        }
                                    });
                                    View parent = findViewById(R.id.layoutContent);
                                    popEnterPasswordTwo.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                } else if (isSetPw == 0) {//未设置支付密码，弹出设置密码的弹框
                                    PopEnterPasswordTwo popEnterPasswordTwo = new PopEnterPasswordTwo(YitianchanpayPayActivity.this, "yinsheng");
                                    popEnterPasswordTwo.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            btRegister.setEnabled(true);
                                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                        }
                                    });
                                    View parent = findViewById(R.id.layoutContent);
                                    popEnterPasswordTwo.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                }
                            } else if (aReturn == 401) {
                                // The 401 path closes the dialog but leaves the button disabled,
                                // deferring to Tools.checkFourZeroOne.
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Tools.checkFourZeroOne(YitianchanpayPayActivity.this);
                            } else {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                btRegister.setEnabled(true);
                                btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                ToastUtils.showToast(YitianchanpayPayActivity.this, msg);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
