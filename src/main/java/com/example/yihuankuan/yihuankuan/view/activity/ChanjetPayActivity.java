/*
 * Shows a payment summary screen (amount, fee, bank name and last four card digits from the
 * launching intent) and lets the user pick a spending region before paying. Tapping the region row
 * fetches a province/city tree. The response fills three index-aligned lists and posts message 4
 * to mHandler, which shows a two-level picker whose choice sets city_code. The pay button needs a
 * chosen city_code; it then disables itself and asks the server whether a payment password is set,
 * showing one of two password popups. onEvent handles EventBus events, and the "exempt_password"
 * event runs mianmi, which posts the collect request and opens SuccessfullActivity on return code
 * 0.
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

/**
 * Carries state across the asynchronous callbacks: token is read once in onCreate, newStr and
 * bank_card_number come from initData, and city_code comes from the picker, and mianmi sends all
 * of them.
 */
public class ChanjetPayActivity extends Activity  {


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
    String token;
   /**
    * The amount with leading zeros removed: "00150.00" becomes "150.00" and "0.50" becomes ".50".
    * This is the value mianmi sends as the amount parameter.
    */
   String newStr;
    public String mobile;
    public String bind_card_id;
    public String quest_no;
    public String bank_card_number;
    @BindView(R.id.provide)
    TextView provide;
    @BindView(R.id.rl_dingwei)
    RelativeLayout rl_dingwei;
    public ArrayList<Map<String, Object>> list = new ArrayList<>();
    private String address;
    /**
     * Region code of the city chosen in the picker. It is null until the first selection, and
     * onViewClicked refuses to pay while it is null or empty.
     */
    private String city_code;
    private String strMessage2;

    @Override
    @Subscribe
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yin_sheng_pay_way);
        // The stored token defaults to an empty string; chanjetGetReg, mianmi and isSetPayPassword
        // all send this one value.
        token = SPUtils.getString(ChanjetPayActivity.this, Tools.token, "");
        // Binding must follow setContentView so the views exist; initData at the end writes into
        // these bound TextViews.
        ButterKnife.bind(this);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        rl_dingwei = findViewById(R.id.rl_dingwei);
        // The region row is wired here by hand rather than through onViewClicked, so its taps go
        // straight to the region request.
        rl_dingwei.setVisibility(View.VISIBLE);
        rl_dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throttles rapid taps. Every successful region response refills the picker
                // lists.
                if (Tools.isFastClick()) {
                chanjetGetReg();
            }}
        });
        initData();
    }

    /**
     * Fetches the region tree with a GET carrying the token and a device/version string. On return
     * 0, options1Items gets one DataBean per top-level entry, options2Items that entry's city
     * labels and list1 the matching city codes. Return 401 is passed to Tools.checkFourZeroOne;
     * any other code toasts the server's msg.
     */
    private void chanjetGetReg() {
        OkHttpUtils
                .get()
                .url(Tools.url + "/chanjet/region")
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(ChanjetPayActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd","/chanjet/region : "+response);
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        int ret = jsonObject.getInt("return");
                        String msg = jsonObject.getString("msg");
                        if (ret == 0) {
                            JSONArray data = jsonObject.optJSONArray("data");
                            // All three lists are cleared together so their indices stay aligned
                            // and repeated fetches do not append duplicate provinces.
                            options1Items.clear();
                            options2Items.clear();
                            list1.clear();
                            for (int i = 0; i < data.size(); i++) {
                                JSONObject obj_data = data.getJSONObject(i);
                                DataBean data_bean = new DataBean();
                                data_bean.setName(obj_data.optString("label", ""));
                                data_bean.setAllinpay_code(obj_data.optString("value", ""));
                                JSONArray items = obj_data.optJSONArray("items");
                                ArrayList<String> city_name = new ArrayList<>();
                                ArrayList<String> city_code = new ArrayList<>();
                                // An entry without items becomes its own single city, using its
                                // own label and value. So every province has at least one city and
                                // list1.get(i).get(0) exists.
                                if (items != null && items.size() > 0) {
                                    for (int j = 0; j < items.size(); j++) {
                                        JSONObject obj_items = items.getJSONObject(j);
                                        city_name.add(obj_items.optString("label", ""));
                                        city_code.add(obj_items.optString("value", ""));
                                    }
                                } else {
                                    city_name.add(obj_data.optString("label", ""));
                                    city_code.add(obj_data.optString("value", ""));
                                }
                                options1Items.add(data_bean);
                                options2Items.add(city_name);
                                list1.add(city_code);
                            }
                            // Message 4 is the only case mHandler handles; it builds the picker
                            // from the lists just filled.
                            Message msg1 = new Message();
                            msg1.what = 4;
                            mHandler.sendMessage(msg1);
                        } else if (ret==401){
                            Tools.checkFourZeroOne(ChanjetPayActivity.this);
                        } else {
                            ToastUtils.showToast(ChanjetPayActivity.this, msg);
                        }
                    }
                });
    }
    Dialog mWeiboDialog;
    /**
     * Switches on the event's third message string; values matching no case are ignored.
     * "exempt_password" starts the collect request. "forgetPassword" and "dialogDisMiss" open
     * PopEnterPasswordTwo or PopEnterPassword at the bottom of layoutContent. The last case stores
     * the event's second string.
     */
    @Subscribe
    public void onEvent(EventBean bean){
        switch (bean.getStrMessage3()){
            case "exempt_password" :
                mianmi();
                break;
            case "forgetPassword":
                PopEnterPasswordTwo popPwd = new PopEnterPasswordTwo(this,"yinsheng");
                popPwd.showAtLocation((View) this.findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case "dialogDisMiss":
                PopEnterPassword window = new PopEnterPassword(this);
                window.showAtLocation((View) this.findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case "yinsheng_duanxin_message" :
                strMessage2 = bean.getStrMessage2();
                break;
            }
        }
        /**
         * Reads the intent extras and fills the four summary views. amount and bank_card_number
         * must be present, and the card number must have at least four characters, because
         * substring(length - 4) runs before the emptiness check. For example, "6222020012345678"
         * shows "5678". The fee is formatted to two decimals, so 3.5 shows "3.50" and a missing
         * extra shows "0.00".
         */
        private void initData() {
            String amount = getIntent().getStringExtra("amount");
            String bank_card_name = getIntent().getStringExtra("bank_card_name");
            mobile = getIntent().getStringExtra("mobile_phone");
            newStr = amount.replaceFirst("^0*", "");
            bank_card_number = getIntent().getStringExtra("bank_card_number");
            DecimalFormat df = new DecimalFormat("0.00");
            String str = bank_card_number.substring(bank_card_number.length() - 4);
            Double shouxufei = getIntent().getDoubleExtra("shouxufei",0.00);
            String stpepercent = df.format(shouxufei);
            Log.d("fwunwfwfwfw", amount+";;;"+str+";;;"+shouxufei);
            // Views are filled only when both strings are non-empty; otherwise they keep the
            // layout's text.
            if (!(amount.isEmpty()) && !(bank_card_number.isEmpty()) ){
                tvXiaofeiMoney.setText(newStr);
                tvShouxifeiMoney.setText(stpepercent);
                bankCardLastNumber.setText(str);
                tvBankName.setText(bank_card_name);}

        }
    /**
     * Posts the collection request behind a loading dialog, with 30-second connect, read and write
     * timeouts. Return 0 opens the success screen and finishes this activity. Return 401 only
     * hands off to checkFourZeroOne and closes the dialog. Any other code, or a network error,
     * re-enables and recolours the pay button so the user can retry.
     */
    private void mianmi() {
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
        try {
            OkHttpUtils
                    .post()
                    .addHeader("user-agent",Tools.APPNAME+"/" +Tools.VERSION+ " " +Tools.DEVICEINFO)
                    .url(Tools.url+ "/chanjet/collect")
                    .addParams("token", token)
                    .addParams("amount", newStr)
                    .addParams("city", city_code)
                    .addParams("bank_card_number", bank_card_number)
                    .addParams("version", SystemUtil.getDeviceBrand()+"-"+SystemUtil.getSystemModel()+"-"+SystemUtil.getSystemVersion()+" 版本名-"+ Tools.getVersionName(ChanjetPayActivity.this))
                    .build()
                    .connTimeOut(30000)
                    .readTimeOut(30000)
                    .writeTimeOut(30000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            btRegister.setEnabled(true);
                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                            // Two toasts follow each other: a general network message, then the
                            // exception text tagged with error code 4.
                            ToastUtils.showToast(ChanjetPayActivity.this,"当前网络异常，请检查网络设置，请稍后再试");
                            ToastUtils.showToast(ChanjetPayActivity.this,"错误码为4："+ e.toString());
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            net.sf.json.JSONObject jsonObject = net.sf.json.JSONObject.fromObject(response);

                            int aReturn = jsonObject.getInt("return");
                            String msg = jsonObject.getString("msg");
                            Log.d("cdcccasdcffefefefs", msg);
                            if (aReturn==0){
                                ToastUtils.showToast(ChanjetPayActivity.this,msg);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Intent intent = new Intent(ChanjetPayActivity.this, SuccessfullActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                                // SuccessfullActivity in the task instead of stacking another
                                // copy.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // huankuan_pay = 1 is passed to SuccessfullActivity as an extra.
                                intent.putExtra("huankuan_pay",1);
                                startActivity(intent);
                                finish();
                            }else if (aReturn==401){
                                Tools.checkFourZeroOne(ChanjetPayActivity.this);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                            }else {
                                btRegister.setEnabled(true);
                                btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                ToastUtils.showToast(ChanjetPayActivity.this,msg);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);

                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        btRegister.setEnabled(true);
        btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
    }

    /**
     * Index-aligned picker data: entry i of options1Items, options2Items and list1 all describe
     * the same province, and list1.get(i).get(j) is the code for the label
     * options2Items.get(i).get(j).
     */
    private ArrayList<DataBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> list1 = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * Runs on the thread that created the activity and handles only what == 4. Each message builds
     * a new picker over the current lists and shows it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(ChanjetPayActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // Picking province 2 and city 0 joins their labels into the address
                            // shown in provide, and sets city_code to list1.get(2).get(0).
                            address = options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(options2);
                            //返回的分别是三个级别的选中位置
                            provide.setText(address);
                            city_code = list1.get(options1).get(options2);
                        }
                    })
                            .setTitleText("城市选择")
                            .setDividerColor(Color.BLACK)
                            .setTextColorCenter(Color.BLACK)
                            .setContentTextSize(18)

                            .build();
                    // Only two lists are supplied, so the picker shows two columns and options3
                    // stays unused.
                    pvOptions.setPicker(options1Items, options2Items);//二级选择器
                    pvOptions.show();
                    break;
            }
        }
    };

    /**
     * The back row finishes the activity. The pay button disables and greys itself before the
     * password check, which blocks a second submission until a callback or a popup dismissal
     * re-enables it.
     */
    @OnClick({R.id.ll_fanhui, R.id.bt_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.bt_register:
                // A null code (no selection yet) and an empty code (an entry whose value was
                // empty) both get the same prompt and leave the button enabled.
                if (city_code==null){
                    ToastUtils.showToast(ChanjetPayActivity.this,"请选择消费地区");
                    break;
                }
                if (city_code.isEmpty()){
                    ToastUtils.showToast(ChanjetPayActivity.this,"请选择消费地区");
                    break;
                }
                btRegister.setEnabled(false);
                btRegister.setBackground(getResources().getDrawable(R.drawable.attention_bg5));
                isSetPayPassword();
                break;
        }
    }
    /**
     * Asks the server whether a payment password is set. On return 0, data.isSetPw decides the
     * popup: 1 shows PopEnterPassword and 0 shows PopEnterPasswordTwo. Each popup re-enables the
     * pay button when dismissed. Errors and other return codes close the dialog and restore the
     * button, except 401, which only hands off to checkFourZeroOne.
     */
    public void isSetPayPassword(){
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
        try {
            OkHttpUtils
                    .post()
                    .addHeader("user-agent",Tools.APPNAME+"/" +Tools.VERSION+ " " +Tools.DEVICEINFO)
                    .url(Tools.url + "/user/isSetPaymentPassword")
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(this))
                    .addParams("token", token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            Log.d("fvqfwqefwqefwef", e.toString());
                            btRegister.setEnabled(true);
                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                            ToastUtils.showToast(ChanjetPayActivity.this,"当前网络异常，请检查网络设置，请稍后再试");
                            ToastUtils.showToast(ChanjetPayActivity.this,"错误码为5："+ e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The response is parsed twice: net.sf.json reads return and msg, and
                            // Gson maps the same text onto IsPayMentPasswordBean to reach
                            // data.isSetPw.
                            net.sf.json.JSONObject jsonObject = net.sf.json.JSONObject.fromObject(response);
                            int aReturn = jsonObject.getInt("return");
                            String msg = jsonObject.getString("msg");
                            if (aReturn == 0) {

                                Gson gson = new Gson();
                                int isSetPw = gson.fromJson(response, IsPayMentPasswordBean.class).getData().getIsSetPw();
                                Log.d("fvqfwqefwqefwef", isSetPw + "");
                                if (isSetPw == 1) {
                                    PopEnterPassword window = new PopEnterPassword(ChanjetPayActivity.this);
                                    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            btRegister.setEnabled(true);
                                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                        }
                                    });
                                    window.showAtLocation((View) ChanjetPayActivity.this.findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    // The loading dialog is closed only after the popup is shown,
                                    // so the screen is never left without either one.
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                } else if (isSetPw == 0) {
                                    PopEnterPasswordTwo popPwd = new PopEnterPasswordTwo(ChanjetPayActivity.this,"yinsheng");
                                    popPwd.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            btRegister.setEnabled(true);
                                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                        }
                                    });
                                    popPwd.showAtLocation((View) ChanjetPayActivity.this.findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                }
                            } else if (aReturn == 401) {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Tools.checkFourZeroOne(ChanjetPayActivity.this);
                            } else {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                btRegister.setEnabled(true);
                                btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                ToastUtils.showToast(ChanjetPayActivity.this, msg);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
