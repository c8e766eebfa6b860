/*
 * Shows a credit-card repayment plan fetched from the server and lets the user retry it or go on
 * to pay. onCreate reads the stored token, init copies the card and amount extras from the
 * launching Intent, and getInformtion posts them to the plan endpoint. A success response fills
 * the count, fee, total and order number views, and setData appends the plan's detail rows to the
 * list behind MyAdapter. The fee, spend and order number kept from that response are read later by
 * selectorPayWayS, which asks the server for a pay channel and opens the matching payment screen.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.adapter.MyAdapter;
import com.example.yihuankuan.yihuankuan.bean.HuanKuanDeatilBean;
import com.example.yihuankuan.yihuankuan.bean.JsonRootBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.SystemUtil;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.example.yihuankuan.yihuankuan.weight.NoScrollListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

import okhttp3.Call;

public class HuanKuanDeatilActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    /**
     * Looked up with findViewById rather than bound by ButterKnife, and hidden right after lookup
     * in onCreate.
     */
    private RelativeLayout rl_dingwe;
    @BindView(R.id.list_view)
    NoScrollListView list_view;
    @BindView(R.id.huankuan_riqi)
    TextView huankuanRiqi; //还款日期
    @BindView(R.id.tv_bishu)
    TextView tvBishu; //笔数
    @BindView(R.id.tv_money)
    TextView tvMoney; //还款总金额
    @BindView(R.id.tv_dingdan)
    TextView tvDingdan; //订单号
    @BindView(R.id.tv_chongxin)
    TextView tv_chongxin;
    @BindView(R.id.tv_letgo)
    LinearLayout tv_letgo;
    @BindView(R.id.tv_shouxufei)
    TextView tv_shouxufei;


    /**
     * Backing list handed to MyAdapter in init. setData appends to it and the retry click clears
     * it, so the adapter has to be notified after a change before the screen matches the list.
     */
    private List<JsonRootBean.DataBeanList.DetailBean> mStoreList = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Set first from the first detail row, then overwritten by the summary value's fee. It is
     * forwarded to every payment screen as text, and to the YinSheng screen also as a double.
     */
    private double fee;
    private String pay_date;//日期
    private String num;//笔数
    /**
     * Null until a successful plan response sets it and reset to null by retry. The pay button
     * checks it before doing anything.
     */
    private String order_number;
    private Dialog mWeiboDialog;
    /**
     * Last parsed plan response. setData reads its detail list, so it must be assigned before
     * setData runs.
     */
    private JsonRootBean jsonRootBean;
    private String token;
    private String bill_amount;//账单金额
    private String bank_card_number;//银行卡
    private String bank_card_last_number;//银行卡
    private String bank_name;//银行名称
    private String mobile_phone;//手机号
    private String helipay_bind_id;//快捷还款id
    /**
     * Spend of the first detail row of the last plan, forwarded as a double extra to every payment
     * screen.
     */
    private double spend;
    /**
     * Summary total from the plan response, shown in tvMoney.
     */
    float spend_money;
    private String pay_amount;
    private int type;

    /**
     * Both message codes close whatever dialog mWeiboDialog refers to when the message arrives.
     * Code 1 is posted by onCreate and code 2 by the retry click.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    break;
                case 2:
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huan_kuan_deatil);
        ButterKnife.bind(HuanKuanDeatilActivity.this);

        // A missing token gives the empty default, which sends the user to LoginActivity and
        // closes this screen.
        token = SPUtils.getString(this, Tools.token, "");
        if (token.isEmpty()) {
            finish();
            Tools.startActivity(HuanKuanDeatilActivity.this, LoginActivity.class);

        }
        rl_dingwe = findViewById(R.id.rl_dingwei);
        rl_dingwe.setVisibility(View.GONE);
        // init must come first because getInformtion builds its parameters from the extras and the
        // adapter that init sets up.
        init();
        getInformtion();
        // The dialog is created after the request starts and is closed by a fixed one-second timer
        // through mHandler, not by the response callbacks. It therefore stays up for about a
        // second whatever the network does.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Re-reads every extra on each call, so a retry sends the same card and amounts as the first
     * request. It also builds a new MyAdapter over the same mStoreList and sets it on the list.
     */
    private void init() {
        bank_card_number = getIntent().getStringExtra("bank_card_number");//银行卡号
        bill_amount = getIntent().getStringExtra("bill_amount");//账单金额
        pay_amount = getIntent().getStringExtra("pay_amount");//实际还款金额

        mobile_phone = getIntent().getStringExtra("mobile_phone");//手机号
        bank_card_last_number = getIntent().getStringExtra("bank_card_last_number");//后四位银行卡号
        helipay_bind_id = getIntent().getStringExtra("helipay_bind_id");//快捷id
        Log.d("wfinscjnscsc", helipay_bind_id + ";;;" + pay_amount + ";;;" + bill_amount);
        bank_name = getIntent().getStringExtra("bank_name");//银行卡名字

        myAdapter = new MyAdapter(mStoreList, HuanKuanDeatilActivity.this);
        list_view.setAdapter(myAdapter);
    }

    /**
     * Reads the app's versionName from PackageManager for the version request parameter. If the
     * package lookup fails it prints the trace and returns the empty string. Its throws clause is
     * why callers wrap request building in try.
     */
    private String getVersionName() throws Exception {
        String version = "";
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            int code = packageInfo.versionCode;
            Log.e("TAG", "版本号" + code);
            Log.e("TAG", "版本名" + packageInfo.versionName);
            version = packageInfo.versionName;
            SPUtils.putString(this, "", packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;

    }

    /**
     * Posts to the custom-repayment endpoint with the pay_num and pay_date fields instead of
     * pay_amount, and tags the version with Tools.VERSION instead of the package version name. The
     * response is handled like getInformtion, except the numbers are shown without unit suffixes.
     */
    private void getInformtionTwo() {
        OkHttpUtils.post()//
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .url(Tools.url + "/pay/custompayRepayment")
                .addParams("token", token)
                .addParams("bank_card_number", bank_card_number)
                .addParams("bill_amount", bill_amount)
                .addParams("pay_num", num)
                .addParams("pay_date", pay_date)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + ((" 版本名-") + Tools.VERSION))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(HuanKuanDeatilActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        // The return field carries the status code as text. A value of 0 means
                        // success, 401 is handed to Tools.checkFourZeroOne, and any other value
                        // shows msg in a toast.
                        JSONObject jsonObject = net.sf.json.JSONObject.fromObject(s);
                        String returnData = jsonObject.getString("return");
                        String msg = jsonObject.getString("msg");
                        int i = Integer.parseInt(returnData);
                        if (i == 0) {
                            final GsonBuilder gsonBuilder = new GsonBuilder();
                            Gson gson = gsonBuilder.setDateFormat("yyyy-MM-dd").create();
                            jsonRootBean = gson.fromJson(s, JsonRootBean.class);
                            List<JsonRootBean.DataBeanList.DetailBean> dataListBeans = jsonRootBean.getData().getDetail();
                            // Each pass reads element 0, so afterwards spend holds the first row's
                            // spend, or its old value if the list is empty. The fee read here is
                            // replaced two lines below.
                            for (int j = 0; j < dataListBeans.size(); j++) {
                                fee = dataListBeans.get(0).getFee();//手续费
                                spend = dataListBeans.get(0).getSpend();
                            }
                            // This local num hides the field of the same name, so the field is not
                            // changed by this response.
                            int num = jsonRootBean.getData().getValue().getNum();//笔数
                            fee = jsonRootBean.getData().getValue().getFee();//手续费
                            spend_money = jsonRootBean.getData().getValue().getSpend_money();//还款金额
                            order_number = jsonRootBean.getData().getValue().getOrder_number();//还款单号

                            String total_date = jsonRootBean.getData().getValue().getTotal_date();//还款日期
                            Log.d("wfhnwufnwjfwn", num + ";" + fee + ";" + spend_money + ";" + order_number + ";" + total_date + ";");
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.

                            // Shows the bare count and two-decimal amounts. A fee of 3 is shown as
                            // 3.00, with no unit text.
                            tvBishu.setText(num + "");//笔数
                            tv_shouxufei.setText("" + decimalFormat.format(jsonRootBean.getData().getValue().getFee()));//手续费
                            tvMoney.setText("" + decimalFormat.format(jsonRootBean.getData().getValue().getSpend_money()));//还款金额
                            tvDingdan.setText(order_number);//订单号
                            setData();

                        } else if (i == 401) {
                            Tools.checkFourZeroOne(HuanKuanDeatilActivity.this);
                        } else {
                            Toast.makeText(HuanKuanDeatilActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    /**
     * Posts the card number, bill amount and actual pay amount to the intelligent-repayment
     * endpoint to get a plan. On success it fills the summary views and the detail list.
     */
    private void getInformtion() {
        // The try only covers building and starting the request, for example getVersionName
        // throwing. Anything thrown later inside onResponse is outside it.
        try {
            OkHttpUtils.post()//
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/pay/intelligentRepayment")
                    .addParams("token", token)//TOKEN
                    .addParams("bank_card_number", bank_card_number)//信用卡号
                    .addParams("bill_amount", bill_amount)//账单金额
                    .addParams("pay_amount", pay_amount)//实际还款金额
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + ("-版本V-" + getVersionName()))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(HuanKuanDeatilActivity.this, "当前网络异常，请检查网络设置");
                        }

                        @Override
                        public void onResponse(String s, int id) {
                            // fromObject parses the body and getString reads the status and
                            // message. The numeric status then chooses between success, the 401
                            // handler and a toast of msg.
                            JSONObject jsonObject = net.sf.json.JSONObject.fromObject(s);
                            String returnData = jsonObject.getString("return");
                            String msg = jsonObject.getString("msg");
                            int i = Integer.parseInt(returnData);
                            if (i == 0) {
                                final GsonBuilder gsonBuilder = new GsonBuilder();
                                Gson gson = gsonBuilder.setDateFormat("yyyy-MM-dd").create();
                                // The date format lets Gson read date fields written as
                                // year-month-day text into Date values.
                                jsonRootBean = gson.fromJson(s, JsonRootBean.class);
                                List<JsonRootBean.DataBeanList.DetailBean> dataListBeans = jsonRootBean.getData().getDetail();
                                // Element 0 is read on every pass. This leaves spend from the
                                // first detail row, unchanged when the list is empty, before fee
                                // is replaced by the summary value below.
                                for (int j = 0; j < dataListBeans.size(); j++) {
                                    fee = dataListBeans.get(0).getFee();//手续费
                                    spend = dataListBeans.get(0).getSpend();
                                }
                                // Local variable, so the num field used by getInformtionTwo keeps
                                // its value.
                                int num = jsonRootBean.getData().getValue().getNum();//笔数
                                fee = jsonRootBean.getData().getValue().getFee();//手续费
                                spend_money = jsonRootBean.getData().getValue().getSpend_money();//还款金额
                                order_number = jsonRootBean.getData().getValue().getOrder_number();//还款单号
                                String total_date = jsonRootBean.getData().getValue().getTotal_date();//还款日期
                                Log.d("wfhnwufnwjfwn1111111", num + ";" + fee + ";" + spend_money + ";" + order_number + ";" + total_date + ";");
                                DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                                // Example: num 3, fee 2.5 and spend_money 1200 display as "3笔",
                                // "(含手续费2.50元）" and "1200.00元".
                                tvBishu.setText(num + "笔");//笔数
                                tv_shouxufei.setText("(含手续费" + decimalFormat.format(jsonRootBean.getData().getValue().getFee()) + "元）");//手续费
                                tvMoney.setText(decimalFormat.format(spend_money) + "元");//还款金额
                                tvDingdan.setText(order_number);//订单号
                                // Runs last so that jsonRootBean and the summary fields are
                                // already set when the list refreshes.
                                setData();
                            } else if (i == 401) {
                                Tools.checkFourZeroOne(HuanKuanDeatilActivity.this);
                            } else {
                                Toast.makeText(HuanKuanDeatilActivity.this, msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends the detail rows of the last plan response to mStoreList, without clearing it first.
     * Callers that reload must clear the list themselves, as the retry click does.
     */
    private void setData() {
        List<JsonRootBean.DataBeanList.DetailBean> dataListBeans = jsonRootBean.getData().getDetail();
        // Skips addAll for an empty detail list.
        if (dataListBeans.size() != 0) {
            mStoreList.addAll(dataListBeans);
        }
        // Notifies even when nothing was added, so a list cleared by retry is redrawn as empty.
        myAdapter.notifyDataSetChanged();
    }

    /**
     * ButterKnife routes taps on the back, retry and pay views here by view id.
     */
    @OnClick({R.id.ll_fanhui, R.id.tv_chongxin, R.id.tv_letgo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            // Retry. The list and order number are cleared before the new request so that setData's
            // append does not stack on the old rows and no payment starts on the old plan.
            case R.id.tv_chongxin:
                mStoreList.clear();
                order_number = null;
                // init rebuilds the adapter over the now-empty list before the new plan request is
                // sent.
                init();
                getInformtion();
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
                // Code 2 closes the new dialog after one second, the same as the timer in
                // onCreate.
                mHandler.sendEmptyMessageDelayed(2, 1000);

                break;
            case R.id.tv_letgo:
                // Without a plan there is no fee, spend or order number to pay with yet.
                if (order_number != null) {
                    selectorPayWayS();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {


    }

    /**
     * Asks the server for the pay channel for this bank and amount, then opens the payment screen
     * for that channel. It passes on the fee, spend and order number from the last plan response.
     */
    private void selectorPayWayS() {
        try {
            // As in getInformtion, the try guards only request building, such as getVersionName
            // throwing, and not the callbacks.
            OkHttpUtils.post()//
                    .url(Tools.url + "/pay/apppay_channel")
                    .addParams("token", token)//TOKEN
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .addParams("bank_card_name", bank_name)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + ("-版本V-" + getVersionName()))
                    .addParams("amount", pay_amount)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(HuanKuanDeatilActivity.this, "当前网络异常，请检查网络设置");
                        }

                        @Override
                        public void onResponse(String s, int id) {
                            JSONObject jsonObject = net.sf.json.JSONObject.fromObject(s);
                            String returnData = jsonObject.getString("return");
                            String msg = jsonObject.getString("msg");
                            int i = Integer.parseInt(returnData);
                            // Only a zero status goes on to routing. Status 401 and other errors
                            // are handled at the end of this callback.
                            if (i == 0) {
                                HuanKuanDeatilBean bean = new Gson().fromJson(s, HuanKuanDeatilBean.class);
                                String channel = bean.getData().getChannel();
                                Log.i("dddd", "" + channel);

                                // A missing or empty channel ends here silently, with no screen
                                // and no toast.
                                if(channel == null || channel.isEmpty()){
                                    return;
                                }

                                //yinsheng,kuaifutong,fastnewpay
                                if (channel.contains("yinsheng")) {
                                    //银盛
                                    Intent intent = new Intent(HuanKuanDeatilActivity.this, HuanKuanYinShengPayWayActivity.class);
                                    // The substring checks run in order, so the YinSheng screen
                                    // wins when a channel name contains more than one key. Fee
                                    // goes out as text, so 2.5 becomes "2.5" and 3.0 becomes
                                    // "3.0", with no two-decimal formatting.
                                    intent.putExtra("shouxufei", fee+"");//手续费
                                    intent.putExtra("spend", spend);
                                    // Only the YinSheng screen also gets the fee as a double under
                                    // "fee".
                                    intent.putExtra("fee", fee);
                                    intent.putExtra("amount", pay_amount+"");//实际还款金额
                                    intent.putExtra("bank_card_number", bank_card_number);
                                    intent.putExtra("bank_card_last_number", bank_card_last_number);
                                    intent.putExtra("helipay_bind_id", helipay_bind_id);
                                    intent.putExtra("bank_name", bank_name);
                                    intent.putExtra("mobile_phone", mobile_phone);
                                    intent.putExtra("order_number", order_number);
                                    startActivity(intent);
                                } else if (channel.contains("kuaifutong")) {
                                    //快付通
                                    Intent intent = new Intent(HuanKuanDeatilActivity.this, HuanKuanKuaiFuTongPayWayActivity.class);
                                    // The KuaiFuTong screen gets the fee only as the "shouxufei"
                                    // text, with no double "fee" extra.
                                    Log.d("wfqwfqfcqwdfcqw", "" + fee);
                                    intent.putExtra("shouxufei", "" + fee);//手续费
                                    intent.putExtra("spend", spend);
                                    intent.putExtra("amount", pay_amount+"");//实际还款金额
                                    intent.putExtra("bank_card_number", bank_card_number);
                                    intent.putExtra("bank_card_last_number", bank_card_last_number);
                                    intent.putExtra("helipay_bind_id", helipay_bind_id);
                                    intent.putExtra("bank_name", bank_name);
                                    intent.putExtra("mobile_phone", mobile_phone);
                                    intent.putExtra("order_number", order_number);
                                    startActivity(intent);
                                }else if(channel.contains("fastnewpay")){
                                    //新的快捷通道
                                    Intent intent = new Intent(HuanKuanDeatilActivity.this,HuanKuanNewPayActivity.class);
                                    // The new quick-pay screen gets the same extras as KuaiFuTong:
                                    // fee as text only, spend as a double, plus card, bank, phone
                                    // and order number.
                                    intent.putExtra("shouxufei", fee + "");//手续费
                                    intent.putExtra("spend", spend);
                                    intent.putExtra("amount", pay_amount + "");//实际还款金额
                                    intent.putExtra("bank_card_number", bank_card_number);
                                    intent.putExtra("bank_card_last_number", bank_card_last_number);
                                    intent.putExtra("helipay_bind_id", helipay_bind_id);
                                    intent.putExtra("bank_name", bank_name);
                                    intent.putExtra("mobile_phone", mobile_phone);
                                    intent.putExtra("order_number", order_number);
                                    startActivity(intent);
                                }else{
                                    //银盛
                                    Intent intent = new Intent(HuanKuanDeatilActivity.this, HuanKuanYinShengPayWayActivity.class);
                                    // Any other non-empty channel name falls back to the YinSheng
                                    // screen, with the same extras as the first branch.
                                    Log.d("wfqwfqfcqwdfcqw", "" + fee);
                                    intent.putExtra("shouxufei", fee+"");//手续费
                                    intent.putExtra("spend", spend);
                                    intent.putExtra("fee", fee);
                                    intent.putExtra("amount", pay_amount+"");//实际还款金额
                                    intent.putExtra("bank_card_number", bank_card_number);
                                    intent.putExtra("bank_card_last_number", bank_card_last_number);
                                    intent.putExtra("helipay_bind_id", helipay_bind_id);
                                    intent.putExtra("bank_name", bank_name);
                                    intent.putExtra("mobile_phone", mobile_phone);
                                    intent.putExtra("order_number", order_number);
                                    startActivity(intent);
                                }


                            } else if (i == 401) {
                                // Status 401 goes to the shared Tools handler, as in the plan
                                // requests.
                                Tools.checkFourZeroOne(HuanKuanDeatilActivity.this);
                            } else {
                                // Unlike the plan callbacks, this uses ToastUtils for the server
                                // message rather than a long Toast.
                                ToastUtils.showToast(HuanKuanDeatilActivity.this, msg);
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
