/*
 * Binds a bank card to one of three payment channels, chosen by the "channel" intent extra:
 * "chanjet", "yitianchanpay", or any other value, which uses the allinpay endpoints. onCreate
 * reads the saved token and intent extras and decides whether the address row is shown; for
 * allinpay that depends on an asynchronous getInfo query whose result reaches uiHandler. Tapping
 * the location row loads a region list into the two parallel picker lists, and handler message 3
 * shows a two-level city picker whose selection reports the merchant to the channel's addcus
 * endpoint. The code button requests an SMS and starts a countdown. The register button posts the
 * typed code, plus the thpinfo returned by allinpay's bindCard, to the channel's confirmBind
 * endpoint. For allinpay, confirmation is refused until tonglianbaoji_isok has been set by getInfo
 * or by a successful report.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.yihuankuan.yihuankuan.bean.DingWeiBean;
import com.example.yihuankuan.yihuankuan.bean.JinJianBean;
import com.example.yihuankuan.yihuankuan.bean.LuoDiBean;
import com.example.yihuankuan.yihuankuan.bean.LuoDiHuanKuanBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.SystemUtil;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import okhttp3.Call;

public class LuoDiHuanKuanActivity extends AppCompatActivity {

    /**
     * Token returned by the allinpay bindCard response in getCode or getCodeTwo, then echoed to
     * sendBindSMS and confirmBind. onViewClicked turns null into an empty string before any
     * confirm call, so confirm requests post a string rather than null.
     */
    private String thpinfo;
    /**
     * Card number taken from the intent in initDatas; it is posted with every bindCard,
     * sendBindSMS and confirmBind request and its last four digits are displayed.
     */
    private String bank_card_number;
    /**
     * allinpay_code of the second-level picker item last chosen; it stays null until the picker
     * callback runs and is posted by the addcus calls and by getCode.
     */
    private String city_code;
    /**
     * Intent extra that selects the channel; onCreate replaces null with an empty string so the
     * equals checks never throw, and any value other than "chanjet" or "yitianchanpay" takes the
     * allinpay branch.
     */
    private String channel;
    /**
     * Loading dialog created at the start of each confirm method and closed in each branch of that
     * request's callbacks.
     */
    private Dialog mWeiboDialog;
    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.iv_dingwei)
    ImageView iv_dingwei;
    /**
     * Used as the send-code button; countDownTimer rewrites its label every second and re-enables
     * it, while the SMS success callbacks disable it.
     */
    @BindView(R.id.bt_code)
    TextView btCode;
    /**
     * Shows the picked address; the register check reads this text to tell whether a city has been
     * chosen.
     */
    @BindView(R.id.provide)
    TextView provide;
    /**
     * Province label followed directly by city label, for example "A" and "B" give "AB"; it is set
     * only by the picker callback and posted by jinjian and getCode.
     */
    private String address;
    /**
     * First picker column; index i here must line up with index i of options2Items, because the
     * picker callback reads both lists with the same first index.
     */
    private ArrayList<DataBean> options1Items = new ArrayList<>();
    /**
     * Second picker column: each entry is the city list belonging to the province at the same
     * index in options1Items.
     */
    private ArrayList<ArrayList<DataBean>> options2Items = new ArrayList<>();

    /**
     * Login token read from SPUtils under Tools.token with an empty default; it is posted as the
     * "token" parameter of every request.
     */
    private String token;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.last_number)
    TextView lastNumber;
    @BindView(R.id.phone)
    TextView tv_phone;
    @BindView(R.id.et_riqi)
    TextView etRiqi;
    /**
     * SMS code input; register refuses an empty value and the confirm methods post it as
     * "smscode".
     */
    @BindView(R.id.yanzhengma)
    EditText yanzhengma;
    @BindView(R.id.qingchu_huancun)
    LinearLayout qingchuHuancun;
    /**
     * Address row; its visibility decides whether register insists on a picked address.
     */
    @BindView(R.id.rl_luodi)
    RelativeLayout rl_luodi;

    /**
     * True once the allinpay merchant report is known to be done, either because getInfo returned
     * a cusid (handler message 2) or because jinjian succeeded. tonglianConfirmSms returns early
     * with a prompt to pick an address again while it is false.
     */
    private boolean tonglianbaoji_isok;
    /**
     * Chooses which allinpay bindCard request the first code tap sends: false leads to getCode,
     * which carries the address and city code, and true leads to getCodeTwo, which sends neither.
     * Handler messages 1 and 2 set it.
     */
    private boolean isbind;
    /**
     * Intent extra that, for the chanjet and yitianchanpay channels, alone decides whether the
     * address row is shown; no server query is made for them.
     */
    private boolean isBaojian;


    /**
     * Order matters here: the views must be bound before visibility is set, and channel must be
     * non-null before the string comparisons below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luo_di_huan_kuan);
        ButterKnife.bind(this);
        // An empty string here means no stored login, which sends the user to the login screen.
        token = SPUtils.getString(this, Tools.token, "");
        channel = getIntent().getStringExtra("channel");
        isBaojian = getIntent().getBooleanExtra("isBaojian",false);
        if (channel == null) {
            channel = "";
        }
        if (token.isEmpty()) {
            finish();
            Tools.startActivity(LuoDiHuanKuanActivity.this, LoginActivity.class);
        }
        // Both named channels show the address row only when isBaojian is set; every other channel
        // leaves the decision to isgetInfo, whose answer arrives later through uiHandler messages
        // 1 or 2.
        if (channel.equals("chanjet")){
            if (isBaojian) {
                rl_luodi.setVisibility(View.VISIBLE);
            } else {
                rl_luodi.setVisibility(View.GONE);
            }
        } else if (channel.equals("yitianchanpay")){
            if (isBaojian) {
                rl_luodi.setVisibility(View.VISIBLE);
            } else {
                rl_luodi.setVisibility(View.GONE);
            }
        } else {
            isgetInfo();
        }
        // Fills the bank name, masked card number and masked phone from the intent; a missing card
        // number or phone extra makes the substring calls there throw.
        initDatas();
    }

    /**
     * 畅捷报备
     */
    private void chanjetBaojian(String address, String city_code) {

        // Reports the chanjet merchant by posting the token and the picked city code as
        // allinpay_code to /chanjet/addcus; the outcome is shown only as a toast and no flag is
        // changed.
        OkHttpUtils
                .post()//
                .url(Tools.url+"/chanjet/addcus")
                .addParams("token", token)//
                .addParams("allinpay_code", city_code)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "/chanjet/addcus : " + response);
                        JSONObject j = JSONObject.fromObject(response);
                        // optString with defaults means a reply lacking "return" or "msg" is
                        // treated as failure code "502" with a generic message instead of
                        // throwing, unlike the getInt/getString callbacks elsewhere.
                        String re = j.optString("return", "502");
                        String msg = j.optString("msg", "数据异常");
                        // Only the string "0" counts as success; any other code shows the server's
                        // message.
                        if (re.equals("0")) {
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, "进件成功");
                        } else {
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                        }
                    }
                });

    }

    /**
     * 壹天畅撇报备
     */
    private void yitianchanpayBaojian(String address, String city_code) {

        // Same report as chanjetBaojian but against /yitianchanpay/addcus, posting the token and
        // the picked city code as allinpay_code; it also only toasts and leaves every flag
        // unchanged.
        OkHttpUtils
                .post()//
                .url(Tools.url+"/yitianchanpay/addcus")
                .addParams("token", token)//
                .addParams("allinpay_code", city_code)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "/yitianchanpay/addcus : " + response);
                        JSONObject j = JSONObject.fromObject(response);
                        // A missing "return" falls back to "502" and so counts as failure.
                        String re = j.optString("return", "502");
                        String msg = j.optString("msg", "数据异常");
                        if (re.equals("0")) {
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, "进件成功");
                        } else {
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                        }
                    }
                });

    }

    /**
     * 通联报备
     */
    private void jinjian(String address, String city_code) {

        // Reports the allinpay merchant by posting the token, the picked city code and the
        // combined address text to /allinpay/addcus; its result sets tonglianbaoji_isok, which
        // gates tonglianConfirmSms.
        OkHttpUtils
                .post()//
                .url(Tools.url+"/allinpay/addcus")
                .addParams("token", token)//
                .addParams("allinpay_code", city_code)//
                .addParams("address", address)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject j = JSONObject.fromObject(response);
                        String re = j.optString("return", "502");
                        String msg = j.optString("msg", "数据异常");
                        // On success the flag unlocks confirmation. On failure it is cleared, so
                        // the user must pick a city again, which sends a fresh report, before
                        // confirming.
                        if (re.equals("0")) {
                            tonglianbaoji_isok = true;
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, "报件成功");
                        } else {
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                            // Two toasts in a row: the server's message first, then a fixed
                            // failure notice.
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, "报件失败");
                            tonglianbaoji_isok = false;
                        }
                    }
                });

    }

    /**
     * Turns a region array of objects with "label", "value" and optional "items" into the two
     * parallel picker lists, appending one province and one city list per element at the same
     * index. Message 3 is then sent to uiHandler, which was created on the main thread, so the
     * picker is built and shown there.
     */
    private void analysisRegion(JSONArray data) {
        for (int i = 0; i < data.size(); i++) {
            DataBean item1 = new DataBean();
            DataBean item2;
            ArrayList<DataBean> lists = new ArrayList<>();
            JSONObject d = data.optJSONObject(i);
            String name = d.optString("label", "");
            String code = d.optString("value", "");
            item1.setName(name);
            item1.setAllinpay_code(code);
            // A province without "items" becomes its own single city. For example
            // {"label":"X","value":"1"} adds X to options1Items and [X] to options2Items, so
            // picking it yields address "XX" and city_code "1". This keeps the second column from
            // ever being empty.
            JSONArray sub = d.optJSONArray("items");
            if (sub != null) {
                for (int j = 0; j < sub.size(); j++) {
                    item2 = new DataBean();
                    JSONObject d2 = sub.optJSONObject(j);
                    String name2 = d2.optString("label", "");
                    String code2 = d2.optString("value", "");
                    item2.setName(name2);
                    item2.setAllinpay_code(code2);
                    lists.add(item2);
                }
            } else {
                lists.add(item1);
            }
            // Both lists grow together on every pass, which keeps the shared index valid for the
            // picker callback.
            options2Items.add(lists);
            options1Items.add(item1);
        }

        //选项选择器
        Message message1 = new Message();
        message1.what = 3;
        uiHandler.sendMessage(message1);
    }

    private void isgetInfo(){

        // Asks /allinpay/getInfo, sending the token and a "brand-model-osversion" string, whether
        // this merchant is already reported; the answer is passed to uiHandler as message 1 or 2.
        OkHttpUtils
                .get()//
                .url(Tools.url+"/allinpay/getInfo")
                .addParams("token", token)//
                .addParams("version",SystemUtil.getDeviceBrand()+"-"+SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion())
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "allinpay/getInfo : "+ response);
                        JSONObject j = JSONObject.fromObject(response);
                        // getInt and getString throw if the reply lacks these keys, so the reply
                        // must carry both.
                        int re = j.getInt("return");
                        String msg = j.getString("msg");
                        if (re == 0){
                            // Gson reads the whole reply again to reach data.info; a reply with a
                            // null "data" would throw at getInfo().
                            JinJianBean jinJianBean = new Gson().fromJson(response, JinJianBean.class);
                            JinJianBean.DataBean.InfoBean data = jinJianBean.getData().getInfo();

                            Message message = new Message();
                            // No info or no cusid means the merchant is not yet reported: message
                            // 1 shows the address row and clears both flags, and message 2 hides
                            // it and sets both, so a reported merchant can bind and confirm
                            // without picking an address.
                            if ((data==null) ||(data.getCusid()==null)) {
                                message.what = 1;
                                uiHandler.sendMessage(message);
                            } else {
                                message.what = 2;
                                uiHandler.sendMessage(message);
                            }
                        } else if(re == 401) {
                            Tools.checkFourZeroOne(LuoDiHuanKuanActivity.this);
                        } else {
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                        }
                    }
                });


    }

    /**
     * Runs UI changes on the main thread for the network callbacks. what 1 and 2 carry the getInfo
     * result, and what 3 builds and shows the city picker after a region list has been loaded into
     * options1Items and options2Items.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    rl_luodi.setVisibility(View.VISIBLE);
                    isbind =false;
                    tonglianbaoji_isok = false;
                    break;
                case 2:
                    rl_luodi.setVisibility(View.GONE);
                    isbind =true;
                    tonglianbaoji_isok = true;
                    break;
                // A new picker is built on each message 3, using whatever the two lists hold at
                // that moment.
                case 3:
                    //选项选择器
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(LuoDiHuanKuanActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            address = options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(option2).getPickerViewText();
                            provide.setText(address);
                            // The code comes from the second level; for a province without cities,
                            // analysisRegion has placed the province itself there, so its own code
                            // is used.
                            city_code = options2Items.get(options1).get(option2).getAllinpay_code();
                            // Each pick immediately sends the channel's report request, so
                            // choosing a city again repeats the report with the new code.
                            if (channel.equals("chanjet")) {
                                chanjetBaojian(address,city_code);

                            } else if (channel.equals("yitianchanpay")){
                                yitianchanpayBaojian(address,city_code);

                            }else {
                                jinjian(address,city_code);
                            }

                        }
                    })
                            .setTitleText("城市选择")
                            .setDividerColor(Color.BLACK)
                            .setTextColorCenter(Color.BLACK)
                            .setContentTextSize(18)
                            .build();
                    // The two lists are passed together so the second column shows
                    // options2Items.get(i) for the province selected at i.
                    pvOptions.setPicker(options1Items, options2Items);//二级选择器
                    pvOptions.show();
                    break;
            }
        }
    };

    /**
     * Reads the card and phone extras, keeps the card number in a field for later requests, and
     * displays masked versions of the card and phone.
     */
    private void initDatas() {
        String bank_card_name = getIntent().getStringExtra("bank_card_name");
        bank_card_number = getIntent().getStringExtra("bank_card_number");
        String phone = getIntent().getStringExtra("phone");


        bankName.setText(bank_card_name);
        Log.d("qafeafdasfa",phone);
        // Keeps only the last four digits: a card number ending in 2222 is shown as "尾号2222". A
        // value shorter than four characters makes substring throw.
        lastNumber.setText("尾号"+bank_card_number.substring(bank_card_number.length()-4));
        // The phone is masked the same way, for example "12345678901" is shown as "*** **** 8901".
        tv_phone.setText("*** **** "+phone.substring(phone.length()-4));

    }
    /**
     * True until the first countdown ends. While it is true, an allinpay code tap sends bindCard,
     * which also returns thpinfo. Once onFinish clears it, later taps resend through sendBindSMS
     * instead.
     */
    private boolean isStart = true;
    /**
     * Queries /allinpay/getBindCard for this card and stores the server's bind state in isbind,
     * which tonglianGetSms uses to choose between getCode and getCodeTwo.
     */
    private void isBind() {

        OkHttpUtils
                .get()//
                .url(Tools.url + "/allinpay/getBindCard")
                .addParams("token", token)//
                .addParams("bank_card_number", bank_card_number)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject j = JSONObject.fromObject(response);
                        int re = j.getInt("return");

                        String msg = j.getString("msg");
                        if (re == 0) {
                            LuoDiHuanKuanBean luoDiHuanKuanBean = new Gson().fromJson(response, LuoDiHuanKuanBean.class);
                            // Only a "return" of 0 updates isbind; a 401 goes to
                            // Tools.checkFourZeroOne and any other code shows the message.
                            isbind = luoDiHuanKuanBean.getData().isBind();
                            Log.d("qefqfvqav",isbind+"");

                        } else if (re == 401) {
                            Tools.checkFourZeroOne(LuoDiHuanKuanActivity.this);
                        } else {
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                        }
                    }
                });


    }


    /**
     * 95 seconds in one-second steps, started by each successful SMS request. Integer division
     * truncates, so the label counts down from about 95 to 1 while the button stays disabled.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(95000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btCode.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            btCode.setText("获取验证码");
            btCode.setEnabled(true);
            isStart = false;
        }
    };

    /**
     * One handler for the back row, the code button, the register button and the location row,
     * each dispatching by channel where the channel matters.
     */
    @OnClick({R.id.ll_fanhui, R.id.bt_code, R.id.bt_register, R.id.dingwei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.bt_code:
                // The SMS request is sent only when Tools.isFastClick() returns true, which keeps
                // rapid taps from sending several requests.
                if(com.example.yihuankuan.yihuankuan.utils.Tools.isFastClick()) {
                    if (channel.equals("chanjet")) {
                        chanjetGetSms();
                    } else if (channel.equals("yitianchanpay")) {
                        yitianchanpayGetSms();
                    }else {
                        tonglianGetSms();
                    }
                }
                break;
            case R.id.bt_register:
                // The address text is filled only by the picker callback, so a city must have been
                // picked while the address row shows. A merchant already signed up has the row hidden
                // and binds cards without it.
                if (rl_luodi.getVisibility() == View.VISIBLE && provide.getText().toString().trim().isEmpty()){
                    ToastUtils.showToast(LuoDiHuanKuanActivity.this,"请填选择地址");
                    return;
                }
                // The code must be non-empty; its format is not checked here.
                if (yanzhengma.getText().toString().isEmpty()) {
                    ToastUtils.showToast(LuoDiHuanKuanActivity.this, "请填写正确验证码");
                    return;
                }
                // Normalises thpinfo before confirming: null becomes "", and a value wrapped in
                // double quotes loses them. For example, a 5-character value of abc in quotes
                // first drops index 0, leaving 4 characters, then replace(3,4) removes the closing
                // quote, giving abc. The end indices use the original length, which matches the
                // closing quote's position once the opening quote is gone.
                if (thpinfo != null && !thpinfo.isEmpty()) {
                    StringBuilder builder = new StringBuilder(thpinfo);
                    if (thpinfo.charAt(0) == '"') {
                        builder.replace(0, 1, "");
                    }
                    if (thpinfo.charAt(thpinfo.length() - 1) == '"') {
                        builder.replace(thpinfo.length() - 2, thpinfo.length() - 1, "");
                    }
                    thpinfo = builder.toString().trim();
                } else {
                    thpinfo = "";
                }
                // Confirmation goes to the endpoint of the same channel that sent the SMS, because
                // the code is tied to that channel's bind request.
                if (channel.equals("chanjet")) {
                    chanjetConfirmSms();
                } else if (channel.equals("yitianchanpay")){
                    yitianchanpayConfirmSms();
                } else {
                    tonglianConfirmSms();
                }
                break;
            case R.id.dingwei:
                // Each channel loads its own region list. chanjet and yitianchanpay data go
                // through analysisRegion and allinpay data through dingweiData, and all three end
                // by posting message 3.
                if (Tools.isFastClick()){
                if (channel.equals("chanjet")) {
                    getChanjetRegion();
                } else if (channel.equals("yitianchanpay")) {
                    getYitianchanpayRegion();
                } else {
                    dingweiData();
                }
                }
                break;
        }
    }

    /**
     * 畅捷通道地址
     */
    private void getChanjetRegion() {

        // Loads the chanjet region tree and hands its "data" array to analysisRegion; a non-zero
        // "return" shows the message and no picker opens.
        OkHttpUtils
                .get()//
                .url(Tools.url+"/chanjet/region")
                .addParams("token", token)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("dddd", "chanjian");
                        ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        JSONObject j = JSONObject.fromObject(response);
                        int re = j.getInt("return");
                        String msg = j.getString("msg");
                        if (re == 0) {
                            JSONArray j2 = j.optJSONArray("data");
                            analysisRegion(j2);
                        } else {
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                        }
                    }
                });

    }

    /**
     * 壹天畅撇通道地址
     */
    private void getYitianchanpayRegion() {

        // Same as getChanjetRegion but against /yitianchanpay/region.
        OkHttpUtils
                .get()//
                .url(Tools.url+"/yitianchanpay/region")
                .addParams("token", token)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        JSONObject j = JSONObject.fromObject(response);
                        int re = j.getInt("return");
                        String msg = j.getString("msg");
                        if (re == 0) {
                            JSONArray j2 = j.optJSONArray("data");
                            analysisRegion(j2);
                        } else {
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                        }
                    }
                });

    }

    /**
     * 已绑定时发起绑卡，获取验证码和 thpinfo
     */
    private void getCodeTwo() {
        // Logs the card number before sending.
        Log.d("Wrgewgvwevwev",bank_card_number);
        try {
            // bindCard for an already-reported merchant: it sends only the token, the card number
            // and a device string that also includes the app version name, with no address or city
            // code.
            OkHttpUtils
                    .post()//
                    .url(Tools.url + "/allinpay/bindCard")
                    .addParams("token", token)//
                    .addParams("bank_card_number", bank_card_number)//
                    .addParams("version",SystemUtil.getDeviceBrand()+"-"+SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(this))
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject j = JSONObject.fromObject(response);
                            int re = j.getInt("return");
                            String msg = j.getString("msg");
                            if (re == 0) {
                                // On success the countdown starts, the button is locked, and
                                // thpinfo is read from data.data.thpinfo, so later sendBindSMS and
                                // confirmBind calls can echo it back.
                                countDownTimer.start();
                                btCode.setEnabled(false);
                                LuoDiBean luoDiBean = new Gson().fromJson(response,LuoDiBean.class);
                                thpinfo = luoDiBean.getData().getData().getThpinfo();
                            } else if (re == 401) {
                                Tools.checkFourZeroOne(LuoDiHuanKuanActivity.this);
                            } else {
                                ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 未绑定时带上所选地址发起绑卡，获取验证码和 thpinfo
     */
    private void getCode() {
        try {
            // bindCard for a merchant not yet reported: it adds the city code and address from the
            // last picker selection, so a city should be chosen before the first code tap.
            OkHttpUtils
                    .post()//
                    .url(com.example.yihuankuan.yihuankuan.utils.Tools.url + "/allinpay/bindCard")
                    .addParams("token", token)//
                    .addParams("bank_card_number", bank_card_number)//
                    .addParams("allinpay_code", city_code)//
                    .addParams("address",address)//
                    .addParams("version",SystemUtil.getDeviceBrand()+"-"+SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(this))
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject j = JSONObject.fromObject(response);
                            int re = j.getInt("return");
                            String msg = j.getString("msg");
                            Log.d("qfwqefqefq",re+";;;"+msg);
                            if (re == 0) {
                                countDownTimer.start();
                                btCode.setEnabled(false);

                                // Same success handling as getCodeTwo: it starts the countdown,
                                // locks the button and stores thpinfo from data.data.thpinfo.
                                LuoDiBean luoDiBean = new Gson().fromJson(response,LuoDiBean.class);
                                thpinfo = luoDiBean.getData().getData().getThpinfo();


                            } else if (re == 401) {
                                Tools.checkFourZeroOne(LuoDiHuanKuanActivity.this);
                            } else {
                                ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dingweiData() {
        try {
            // Loads the allinpay region list, sending the token and device and version string; the
            // reply is parsed with Gson into DingWeiBean instead of the manual JSON walk used by
            // analysisRegion.
            OkHttpUtils
                    .get()//
                    .url(Tools.url+"/allinpay/region")
                    .addParams("token", token)//
                    .addParams("version",SystemUtil.getDeviceBrand()+"-"+SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(this))
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");
                        }

                        @Override
                        public void onResponse(String response, int id) {


                            JSONObject j = JSONObject.fromObject(response);
                            int re = j.getInt("return");
                            String msg = j.getString("msg");
                            if (re == 0) {
                                DingWeiBean dingWeiBean = new Gson().fromJson(response, DingWeiBean.class);
                                ArrayList<DataBean> data = dingWeiBean.getData();
                                // The province list is taken directly from the parsed reply, while
                                // each province's cities are copied into new DataBean objects
                                // below.
                                options1Items = data;
                                for (int i = 0; i < data.size(); i++) {//遍历省份
                                    ArrayList<DataBean> CityList = new ArrayList<>();//该省的城市列表（第二极）
                                    // Copies only the name and allinpay_code of each subordinate
                                    // city into a new list, one list per province, in the same
                                    // order as options1Items.
                                    for (int c = 0; c < data.get(i).getSubordinate().size(); c++) {//遍历该省份的所有城市
                                        DataBean City = new DataBean();
                                        String CityName = data.get(i).getSubordinate().get(c).getName();
                                        String CityCode = data.get(i).getSubordinate().get(c).getAllinpay_code();
                                        City.setName(CityName);
                                        City.setAllinpay_code(CityCode);
                                        CityList.add(City);//添加城市
                                    }
                                    options2Items.add(CityList);//添加城市列表
                                }

                                // Message 3 makes uiHandler build and show the picker on the main
                                // thread.
                                Message message1 = new Message();
                                message1.what = 3;
                                uiHandler.sendMessage(message1);
                            } else if (re == 401) {
                                Tools.checkFourZeroOne(LuoDiHuanKuanActivity.this);
                            } else {
                                ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 畅捷通道发送短信
     */
    private void chanjetGetSms() {

        // Asks chanjet to send the SMS by posting the token and card number to /chanjet/bindCard.
        // Nothing from the reply is stored, so the later confirm carries whatever thpinfo holds,
        // normally "".
        OkHttpUtils
                .post()//
                .url(Tools.url + "/chanjet/bindCard")
                .addParams("token", token)//
                .addParams("bank_card_number", bank_card_number)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "/chanjet/bindCard : " + response);
                        JSONObject j = JSONObject.fromObject(response);
                        int re = j.getInt("return");
                        String msg = j.getString("msg");
                        // Success starts the 95-second countdown and disables the button until
                        // onFinish.
                        if (re == 0) {
                            countDownTimer.start();
                            btCode.setEnabled(false);
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, "短信发送成功");
                        } else if (re == 401) {
                            Tools.checkFourZeroOne(LuoDiHuanKuanActivity.this);
                        } else {
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                        }
                    }
                });

    }

    /**
     * 壹天畅撇通道发送短信
     */
    private void yitianchanpayGetSms() {

        // Same as chanjetGetSms against /yitianchanpay/bindCard; no reply data is kept.
        OkHttpUtils
                .post()//
                .url(com.example.yihuankuan.yihuankuan.utils.Tools.url + "/yitianchanpay/bindCard")
                .addParams("token", token)//
                .addParams("bank_card_number", bank_card_number)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "/yitianchanpay/bindCard : " + response);
                        JSONObject j = JSONObject.fromObject(response);
                        int re = j.getInt("return");
                        String msg = j.getString("msg");
                        if (re == 0) {
                            countDownTimer.start();
                            btCode.setEnabled(false);
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, "短信发送成功");
                        } else if (re == 401) {
                            Tools.checkFourZeroOne(LuoDiHuanKuanActivity.this);
                        } else {
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                        }
                    }
                });

    }


    /**
     * 通联通道发送短信
     */
    private void tonglianGetSms() {
        // Chooses among four requests using isbind and isStart. The first tap, before any
        // countdown has finished, calls getCode or getCodeTwo to start binding and obtain thpinfo.
        // Later taps call /allinpay/sendBindSMS, adding thpinfo when it is non-empty.
        if(!isbind) {
            if (isStart) {
                getCode();
            } else {

                // thpinfo is sent only when bindCard has supplied a non-empty value; otherwise the
                // request below is sent without it.
                if (thpinfo != null && !thpinfo.isEmpty() && !thpinfo.equals("")) {
                    try {
                        OkHttpUtils
                                .post()//
                                .url(Tools.url + "/allinpay/sendBindSMS")
                                .addParams("token", token)//
                                .addParams("version",SystemUtil.getDeviceBrand()+"-"+SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(this))
                                .addParams("bank_card_number", bank_card_number)//
                                .addParams("thpinfo", thpinfo)//
                                .build()//
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {

                                        JSONObject j = JSONObject.fromObject(response);
                                        int re = j.getInt("return");
                                        String msg = j.getString("msg");
                                        // On success the countdown restarts and the server's own
                                        // message is shown rather than a fixed text.
                                        if (re == 0) {
                                            countDownTimer.start();
                                            btCode.setEnabled(false);
                                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                                        } else if (re == 401) {
                                            Tools.checkFourZeroOne(LuoDiHuanKuanActivity.this);
                                        } else {
                                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {

                    try {
                        // Resend without thpinfo, used when bindCard returned none.
                        OkHttpUtils
                                .post()//
                                .url(Tools.url + "/allinpay/sendBindSMS")
                                .addParams("token", token)//
                                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(this))//
                                .addParams("bank_card_number", bank_card_number)//
                                .build()//
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {

                                        JSONObject j = JSONObject.fromObject(response);
                                        int re = j.getInt("return");
                                        String msg = j.getString("msg");
                                        if (re == 0) {
                                            countDownTimer.start();
                                            btCode.setEnabled(false);
                                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                                        } else if (re == 401) {
                                            Tools.checkFourZeroOne(LuoDiHuanKuanActivity.this);
                                        } else {
                                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        }  else {
            // Already-reported path: the first tap goes to getCodeTwo, which needs no address.
            if (isStart) {
                getCodeTwo();
            } else {

                if (thpinfo != null && !thpinfo.isEmpty() && !thpinfo.equals("")) {
                    try {
                        // Resend for a reported merchant, echoing thpinfo.
                        OkHttpUtils
                                .post()//
                                .url(Tools.url + "/allinpay/sendBindSMS")
                                .addParams("token", token)//
                                .addParams("bank_card_number", bank_card_number)//
                                .addParams("version",SystemUtil.getDeviceBrand()+"-"+SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(this))
                                .addParams("thpinfo", thpinfo)//
                                .build()//
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {

                                        JSONObject j = JSONObject.fromObject(response);
                                        int re = j.getInt("return");
                                        String msg = j.getString("msg");
                                        if (re == 0) {
                                            countDownTimer.start();
                                            btCode.setEnabled(false);
                                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                                        } else if (re == 401) {
                                            Tools.checkFourZeroOne(LuoDiHuanKuanActivity.this);
                                        } else {
                                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {

                    // Resend for a reported merchant without thpinfo; the version string here is
                    // only brand, model and system version.
                    OkHttpUtils
                            .post()//
                            .url(Tools.url + "/allinpay/sendBindSMS")
                            .addParams("token", token)//
                            .addParams("bank_card_number", bank_card_number)//
                            .addParams("version",SystemUtil.getDeviceBrand()+"-"+SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion())
                            .build()//
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");
                                }

                                @Override
                                public void onResponse(String response, int id) {

                                    JSONObject j = JSONObject.fromObject(response);
                                    int re = j.getInt("return");
                                    String msg = j.getString("msg");
                                    // Same outcome handling as the other resends: success restarts
                                    // the countdown, 401 goes to Tools.checkFourZeroOne, and
                                    // anything else shows the message.
                                    if (re == 0) {
                                        countDownTimer.start();
                                        btCode.setEnabled(false);
                                        ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                                    } else if (re == 401) {
                                        Tools.checkFourZeroOne(LuoDiHuanKuanActivity.this);
                                    } else {
                                        ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                                    }
                                }
                            });


                }
            }
        }
    }

    // 畅捷验证短信
    private void chanjetConfirmSms() {
        // The dialog is shown before the request and closed in each callback branch; only a
        // "return" of 0 finishes the activity.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(LuoDiHuanKuanActivity.this, "请稍候...");
        // Posts the typed code and thpinfo, which onViewClicked has already turned into a string,
        // to /chanjet/confirmBind.
        OkHttpUtils
                .post()//
                .url(Tools.url+"/chanjet/confirmBind")
                .addParams("token", token)//
                .addParams("bank_card_number", bank_card_number)//
                .addParams("smscode", yanzhengma.getText().toString())//
                .addParams("thpinfo", thpinfo)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "/chanjet/confirmBind : " + response);
                        JSONObject j = JSONObject.fromObject(response);
                        int re = j.getInt("return");
                        String msg = j.getString("msg");
                        // Success shows the server message and closes the screen.
                        if (re == 0) {
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            finish();
                        } else if (re == 401) {
                            Tools.checkFourZeroOne(LuoDiHuanKuanActivity.this);
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        } else {
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        }
                    }
                });

    }

    // 壹天畅撇验证短信
    private void yitianchanpayConfirmSms() {
        // Same flow as chanjetConfirmSms against /yitianchanpay/confirmBind.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(LuoDiHuanKuanActivity.this, "请稍候...");
        OkHttpUtils
                .post()//
                .url(Tools.url+"/yitianchanpay/confirmBind")
                .addParams("token", token)//
                .addParams("bank_card_number", bank_card_number)//
                .addParams("smscode", yanzhengma.getText().toString())//
                .addParams("thpinfo", thpinfo)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "/yitianchanpay/confirmBind : " + response);
                        JSONObject j = JSONObject.fromObject(response);
                        int re = j.getInt("return");
                        String msg = j.getString("msg");
                        // Success shows the server message and closes the screen; failures keep it
                        // open.
                        if (re == 0) {
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            finish();
                        } else if (re == 401) {
                            Tools.checkFourZeroOne(LuoDiHuanKuanActivity.this);
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        } else {
                            ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        }
                    }
                });

    }

    // 通联验证短信
    private void tonglianConfirmSms() {
        // Refuses to confirm until the allinpay report is known to be done. The check comes before
        // the dialog is created, so an early return leaves no dialog open.
        if (!tonglianbaoji_isok) {
            ToastUtils.showToast(LuoDiHuanKuanActivity.this, "请重新选择地址报件");
            return;
        }
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(LuoDiHuanKuanActivity.this, "请稍候...");
        // thpinfo is added only when non-empty; since onViewClicked has replaced null with "", the
        // empty case falls through to the request without it.
        if (thpinfo != null && !thpinfo.isEmpty() && !thpinfo.equals("")) {
            try {
                OkHttpUtils
                        .post()//
                        .url(Tools.url + "/allinpay/confirmBind")
                        .addParams("token", token)//
                        .addParams("bank_card_number", bank_card_number)//
                        .addParams("smscode", yanzhengma.getText().toString())//
                        .addParams("version",SystemUtil.getDeviceBrand()+"-"+SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(this))
                        .addParams("thpinfo", thpinfo)//
                        .build()//
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");
                            }

                            @Override
                            public void onResponse(String response, int id) {

                                JSONObject j = JSONObject.fromObject(response);
                                int re = j.getInt("return");
                                String msg = j.getString("msg");
                                // Only "return" 0 counts as success; the dialog is closed in every
                                // branch, and success also finishes the activity.
                                if (re == 0) {
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                                    finish();
                                } else if (re == 401) {
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    Tools.checkFourZeroOne(LuoDiHuanKuanActivity.this);
                                } else {
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {

            try {
                // Confirm without thpinfo, for the case where bindCard returned none; the code and
                // device string are posted as in the branch above.
                OkHttpUtils
                        .post()//
                        .url(Tools.url + "/allinpay/confirmBind")
                        .addParams("token", token)//
                        .addParams("bank_card_number", bank_card_number)//
                        .addParams("smscode", yanzhengma.getText().toString())//
                        .addParams("version",SystemUtil.getDeviceBrand()+"-"+SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(this))
                        .build()//
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtils.showToast(LuoDiHuanKuanActivity.this, "当前网络异常，请检查网络设置");
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                            }

                            @Override
                            public void onResponse(String response, int id) {

                                JSONObject j = JSONObject.fromObject(response);
                                int re = j.getInt("return");
                                String msg = j.getString("msg");
                                // Same outcomes as the thpinfo branch: success finishes, 401 goes
                                // to Tools.checkFourZeroOne, and other codes show the message.
                                if (re == 0) {
                                    ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    finish();
                                } else if (re == 401) {
                                    Tools.checkFourZeroOne(LuoDiHuanKuanActivity.this);
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                } else {
                                    ToastUtils.showToast(LuoDiHuanKuanActivity.this, msg);
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);

                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

}
