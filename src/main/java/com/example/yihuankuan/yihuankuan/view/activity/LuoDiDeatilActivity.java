/*
 * Shows a card's repayment plan, lets the user pick a merchant city, and then submits the
 * repayment. The "channel" intent extra decides which backend family serves every step: chanjet,
 * yitianchanpay, or the allinpay endpoints for any other value. On start, init fetches the plan
 * into mStoreList, which feeds the list adapter. Tapping rl_dingwei loads that channel's regions
 * into three index-parallel lists and shows a two-column picker, which sets city_code. tv_letgo
 * needs city_code, then checks for a payment password and opens a password popup. The repayment is
 * sent only when an EventBus event with "luodi_jihua_password" arrives, using the mccids gathered
 * from mStoreList.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.adapter.LuoDiDeatilAdapter;
import com.example.yihuankuan.yihuankuan.bean.DataBean;
import com.example.yihuankuan.yihuankuan.bean.DingWeiBean;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.bean.IsPayMentPasswordBean;
import com.example.yihuankuan.yihuankuan.bean.LuoDiDeatilPlanBean;
import com.example.yihuankuan.yihuankuan.utils.PopEnterPassword;
import com.example.yihuankuan.yihuankuan.utils.PopEnterPasswordThree;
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

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//今日还款详情（落地）
public class LuoDiDeatilActivity extends AppCompatActivity {
    @BindView(R.id.provide)
    TextView provide;
    @BindView(R.id.tv_dingdan)
    TextView tvDingdan;
    @BindView(R.id.tv_bishu)
    TextView tvBishu;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.huankuan_riqi)
    TextView huankuanRiqi;
    @BindView(R.id.list_view)
    NoScrollListView list_view;
    @BindView(R.id.rl_dingwei)
    RelativeLayout rl_dingwei;
    @BindView(R.id.tv_shouxufei)
    TextView tv_shouxufei;
    @BindView(R.id.tv_chongxin)
    TextView tv_chongxin;
    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.bt_register)
    TextView btRegister;

    /**
     * Total spend amount from the latest plan response; shown in tvMoney with two fixed decimals.
     */
    float spend_money ;
    /**
     * Province entries for the picker's first column. The chanjet and yitianchanpay region loaders
     * refill this list in place, while allinpayGetReg swaps in a new list, so the picker uses
     * whichever list the field holds when message 4 is handled.
     */
    private ArrayList<DataBean> options1Items =new ArrayList<>();
    /**
     * City codes kept index-parallel to options2Items: list.get(p).get(c) is the code of the city
     * shown at options2Items.get(p).get(c). This is how a picker selection becomes city_code.
     */
    private ArrayList<ArrayList<String>> list = new ArrayList<>();
    /**
     * City names per province for the picker's second column; its outer index matches
     * options1Items.
     */
    private ArrayList< ArrayList<String>> options2Items = new ArrayList<>();//数组嵌套数组
    /**
     * Adapter over mStoreList; init creates a new one and sets it on list_view each time it runs.
     */
    private LuoDiDeatilAdapter myAdapter;
    private String token;//唯一标识
    private String bank_card_number;
    /**
     * bill_amount and pay_amount come from the launching intent as strings and are forwarded
     * unchanged to whichever plan endpoint is called.
     */
    private String bill_amount;
    private String pay_amount;
    /**
     * Order number from the plan response, displayed in tvDingdan.
     */
    private String order_number;
    private float fee;
    /**
     * Set only by a picker selection. tv_letgo refuses to continue while it is null or empty, and
     * the repayment requests send it as the "city" parameter.
     */
    private String city_code;
    /**
     * Starts as the intent's "address" extra and is overwritten with province name plus city name
     * when the user picks a city.
     */
    private String address;
    /**
     * Current loading dialog. Each loader reassigns it, and the handler or the repayment callbacks
     * close whichever dialog the field refers to at that moment.
     */
    private Dialog mWeiboDialog;
    /**
     * Parsed body of the most recent successful plan response; setData reads its detail list from
     * here.
     */
    private LuoDiDeatilPlanBean jsonRootBean;
    /**
     * Rows of the displayed plan and the source of the mccids sent on repayment. Each plan fetch
     * clears it before its request, and setData appends the new detail rows.
     */
    private List<LuoDiDeatilPlanBean.DataBean.DetailBean>mStoreList = new ArrayList<>();
    /**
     * Routes every plan, region and repayment call: "chanjet" and "yitianchanpay" have their own
     * endpoints, and any other value goes to the allinpay ones.
     */
    private String channel;
    private String helipay_bind_id;

    /**
     * Created during field initialisation on the main thread, so its messages are handled there.
     * Messages 1 and 2 close the loading dialog one second after it opens, whether or not the plan
     * request has finished. Message 4 builds the city picker once a region callback has filled the
     * three lists.
     */
    @SuppressLint("HandlerLeak")
    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    break;
                case 2:
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    break;
                case 4:
                    // The selection indices address all three lists together. For options1 = 2 and
                    // option2 = 0, address becomes the third province's text plus its first city
                    // name, and city_code becomes list.get(2).get(0).
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(LuoDiDeatilActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            address = options1Items.get(options1).getPickerViewText()
                                    + options2Items.get(options1).get(option2);
                            provide.setText(address);
                            city_code = list.get(options1).get(option2);
                        }
                    })

                            .setTitleText("城市选择")
                            .setDividerColor(Color.BLACK)
                            .setTextColorCenter(Color.BLACK)
                            .setContentTextSize(18)
                            .build();
                    // Only two columns are set, so the third index passed to onOptionsSelect is
                    // ignored.
                    pvOptions.setPicker(options1Items, options2Items);//二级选择器
                    pvOptions.show();
                    break;
            }
        }
    };

    @Override
    @Subscribe
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huan_kuan_deatil);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Saved login token, sent with every request in this class. When none is stored, the
        // activity closes and the login screen opens.
        token = SPUtils.getString(LuoDiDeatilActivity.this, Tools.token, "");

        // finish() only schedules the close, so init() below still runs afterwards and starts the
        // plan request.
        if (token.isEmpty()) {
            finish();
            Tools.startActivity(LuoDiDeatilActivity.this, LoginActivity.class);
        }
        init();

        // This dialog is closed by message 1 after a fixed second, not by the plan callback.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(LuoDiDeatilActivity.this, "请稍候...");//加载动画
        mHandler.sendEmptyMessageDelayed(1, 1000);//显示时间1s

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventBean event) {
        String strMessage3 = event.getStrMessage3();
        switch(strMessage3) {
            case "luodi_jihua_password":
                if(channel.equals("chanjet")){
                    chanjetPay();
                }else if(channel.equals("yitianchanpay")){
                    yitianchanpayPay();
                }else {
                    nextMove();
                }

                break;
            case "forgetPasswordTwo":
                PopEnterPasswordThree enterPasswordPopwindow = new PopEnterPasswordThree(LuoDiDeatilActivity.this, 0);
                enterPasswordPopwindow.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * Reads the card and amount parameters from the launching intent, binds a fresh adapter to
     * mStoreList, and requests the plan for the channel. tv_chongxin calls this again to re-plan,
     * and that call re-reads the same extras.
     */
    private void init(){

        bank_card_number = getIntent().getStringExtra("bank_card_number");
        bill_amount = getIntent().getStringExtra("bill_amount");
        address = getIntent().getStringExtra("address");
        pay_amount = getIntent().getStringExtra("pay_amount");
        helipay_bind_id = getIntent().getStringExtra("helipay_bind_id");
        channel = getIntent().getStringExtra("channel");

        myAdapter = new LuoDiDeatilAdapter(mStoreList, this);
        list_view.setAdapter(myAdapter);

        if(channel.equals("chanjet")){
            getChanjetInfo();
        }else if(channel.equals("yitianchanpay")){
            getYitianchanpayInfo();
        }else {
            getInformtion();
        }

    }

    // 畅捷通道还款计划
    private void getChanjetInfo(){
        // Clearing before the request keeps the list empty until the response arrives; setData
        // then appends only the new rows, so repeated fetches never duplicate rows.
        mStoreList.clear();
        OkHttpUtils
                .post()
                .url(Tools.url + "/chanjet/plan")
                .addParams("token", token)
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("bank_card_number",bank_card_number)
                .addParams("bill_amount",bill_amount)
                .addParams("pay_amount",pay_amount)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(LuoDiDeatilActivity.this,"当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd","/chanjet/plan : "+response);
                        // The status arrives as the field "return" in string form. 0 means
                        // success, 401 is handed to Tools.checkFourZeroOne, and any other code
                        // shows the server's msg in a long toast.
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        String returnStr = jsonObject.getString("return");
                        String msg = jsonObject.getString("msg");
                        int aInt = Integer.parseInt(returnStr);

                        if (aInt == 0) {
                            // The date format lets Gson read "yyyy-MM-dd" strings into any Date
                            // fields of the bean.
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                            jsonRootBean = gson.fromJson(response, LuoDiDeatilPlanBean.class);
                            //设置手续费
                            fee = jsonRootBean.getData().getValue().getFee();
                            // 笔数
                            int num = jsonRootBean.getData().getValue().getNum();
                            spend_money = jsonRootBean.getData().getValue().getSpend_money();
                            order_number = jsonRootBean.getData().getValue().getOrder_number();
                            jsonRootBean.getData().getValue().getTotal_date();
                            // Two fixed decimals: a fee of 3.5 shows as "(含手续费3.50元）" and a
                            // spend_money of 1200 shows as "1200.00元".
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            tvBishu.setText(num + "笔");
                            tv_shouxufei.setText("(含手续费"+decimalFormat.format(jsonRootBean.getData().getValue().getFee()).toString()+"元）");
                            tvMoney.setText(decimalFormat.format(spend_money) + "元");
                            tvDingdan.setText(order_number);
                            // Must run after jsonRootBean is assigned above, because setData reads
                            // the detail list from it.
                            setData();
                        }else if (aInt == 401) {
                            Tools.checkFourZeroOne(LuoDiDeatilActivity.this);
                        }else {
                            Toast.makeText(LuoDiDeatilActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    // 易天禅通道还款计划
    private void getYitianchanpayInfo(){
        // Same flow as getChanjetInfo (clear, post, parse, fill views, setData), against the
        // yitianchanpay plan endpoint.
        mStoreList.clear();
        OkHttpUtils
                .post()
                .url(Tools.url + "/yitianchanpay/plan")
                .addParams("token", token)
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("bank_card_number",bank_card_number)
                .addParams("bill_amount",bill_amount)
                .addParams("pay_amount",pay_amount)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(LuoDiDeatilActivity.this,"当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd","/yitianchanpay/plan : "+response);
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        String returnStr = jsonObject.getString("return");
                        String msg = jsonObject.getString("msg");
                        int aInt = Integer.parseInt(returnStr);

                        if (aInt == 0) {
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                            jsonRootBean = gson.fromJson(response, LuoDiDeatilPlanBean.class);
                            //设置手续费
                            fee = jsonRootBean.getData().getValue().getFee();
                            // 笔数
                            int num = jsonRootBean.getData().getValue().getNum();
                            spend_money = jsonRootBean.getData().getValue().getSpend_money();
                            order_number = jsonRootBean.getData().getValue().getOrder_number();
                            jsonRootBean.getData().getValue().getTotal_date();
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            tvBishu.setText(num + "笔");
                            tv_shouxufei.setText("(含手续费"+decimalFormat.format(jsonRootBean.getData().getValue().getFee()).toString()+"元）");
                            tvMoney.setText(decimalFormat.format(spend_money) + "元");
                            tvDingdan.setText(order_number);
                            setData();
                        }else if (aInt == 401) {
                            Tools.checkFourZeroOne(LuoDiDeatilActivity.this);
                        }else {
                            Toast.makeText(LuoDiDeatilActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 还款计划
     */
    private void getInformtion(){
        // Plan request for every channel other than chanjet and yitianchanpay, handled exactly
        // like getChanjetInfo.
        mStoreList.clear();
        OkHttpUtils
                .post()
                .url(Tools.url + "/allinpay/plan")
                .addParams("token", token)
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("bank_card_number",bank_card_number)
                .addParams("bill_amount",bill_amount)
                .addParams("pay_amount",pay_amount)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(LuoDiDeatilActivity.this,"当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd","/allinpay/plan : "+response);
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        String returnStr = jsonObject.getString("return");
                        String msg = jsonObject.getString("msg");
                        int aInt = Integer.parseInt(returnStr);

                        if (aInt == 0) {
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                            jsonRootBean = gson.fromJson(response, LuoDiDeatilPlanBean.class);
                            //设置手续费
                            fee = jsonRootBean.getData().getValue().getFee();
                            // 笔数
                            int num = jsonRootBean.getData().getValue().getNum();
                            spend_money = jsonRootBean.getData().getValue().getSpend_money();
                            order_number = jsonRootBean.getData().getValue().getOrder_number();
                            jsonRootBean.getData().getValue().getTotal_date();
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            tvBishu.setText(num + "笔");
                            tv_shouxufei.setText("(含手续费"+decimalFormat.format(jsonRootBean.getData().getValue().getFee()).toString()+"元）");
                            tvMoney.setText(decimalFormat.format(spend_money) + "元");
                            tvDingdan.setText(order_number);
                            setData();
                        }else if (aInt == 401) {
                            Tools.checkFourZeroOne(LuoDiDeatilActivity.this);
                        }else {
                            Toast.makeText(LuoDiDeatilActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * set数据
     */
    private void setData() {
        // Copies the detail rows of the latest plan into mStoreList and refreshes the list view.
        List<LuoDiDeatilPlanBean.DataBean.DetailBean> detail = jsonRootBean.getData().getDetail();

        // An empty detail list leaves mStoreList empty. Later, the repayment methods then find no
        // mccids and stop with the re-plan toast.
        if (detail.size() != 0) {
            mStoreList.addAll(detail);
        }

        // The adapter wraps mStoreList itself, so this notification is enough for the rows to
        // appear.
        myAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ll_fanhui, R.id.rl_dingwei, R.id.tv_chongxin, R.id.tv_letgo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui://返回
                finish();
                break;
            case R.id.rl_dingwei://定位
                // The region request goes out only when Tools.isFastClick() returns true, which
                // keeps repeated taps from firing several requests.
                if (Tools.isFastClick()) {
                    if(channel.equals("chanjet")){
                        chanjetGetReg();
                    }else if(channel.equals("yitianchanpay")){
                        yitianchanpayGetReg();
                    }else {
                        allinpayGetReg();
                    }
                }
                break;
            case R.id.tv_chongxin:// 重新规划
                // Re-planning re-runs init, which clears mStoreList and fetches a new plan.
                // city_code and the region lists are left as they were.
                init();
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(LuoDiDeatilActivity.this, "请稍候...");//加载动画
                // Message 2 closes the new loading dialog after one second, the same way message 1
                // does at start-up.
                mHandler.sendEmptyMessageDelayed(2, 1000);//显示时间1s
                break;
            case R.id.tv_letgo:// 下一步
                // A city must have been picked first, because every repayment request sends
                // city_code.
                if (city_code != null && !city_code.isEmpty()) {
                    if (Tools.isFastClick()) {
                        // The password check is also gated by Tools.isFastClick() to avoid
                        // duplicate popups.
                        isSetPayPassword();
                    }
                } else {
                    ToastUtils.showToast(this, "请选择商户地区");
                }


                break;
        }
    }

    // 畅捷通道请求地区
    private void chanjetGetReg(){
        // Loads chanjet regions and turns them into the three picker lists. The "return" field
        // here is read directly as an int, unlike the plan responses.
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
                        ToastUtils.showToast(LuoDiDeatilActivity.this,"当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd",  "/chanjet/region : "+response);
                        JSONObject jsonObject = JSONObject.fromObject(response);

                        int is_return = jsonObject.getInt("return");
                        String msg = jsonObject.getString("msg");
                        if (is_return == 0){
                            // 重新请求时清空上次的地区数据
                            options1Items.clear();
                            options2Items.clear();
                            list.clear();
                            //省
                            JSONArray data = jsonObject.optJSONArray("data");
                            for(int i=0;i<data.size();i++){
                                JSONObject obj = data.getJSONObject(i);
                                DataBean dataBean =new DataBean();
                                dataBean.setName(obj.optString("label", ""));
                                dataBean.setAllinpay_code(obj.optString("value", ""));
                                //市
                                JSONArray items = obj.optJSONArray("items");
                                ArrayList<String> items_list = new ArrayList<String>();
                                //市编号
                                ArrayList<String> list1 = new ArrayList<>();
                                // A province without items becomes its own single city. For
                                // example, {label:P, value:V} yields options2Items entry [P] and a
                                // code entry [V], so it can still be selected and gives city_code
                                // V.
                                if (items != null && items.size()>0) {
                                    for (int j = 0; j < items.size(); j++) {
                                        JSONObject itm = items.getJSONObject(j);
                                        items_list.add(itm.optString("label", ""));
                                        list1.add(itm.optString("value", ""));
                                    }
                                }else {
                                    items_list.add(obj.optString("label", ""));
                                    list1.add(obj.optString("value", ""));
                                }
                                // All three lists receive their entry for index i in the same
                                // pass, which keeps them parallel.
                                options1Items.add(dataBean);
                                options2Items.add(items_list);
                                list.add(list1);
                            }

                            // The picker is built through handler message 4 rather than directly
                            // in this callback.
                            Message normal = new Message();
                            normal.what = 4;
                            mHandler.sendMessage(normal);// 通知UI修改二级列表

                        }else if (is_return == 401) {
                            Tools.checkFourZeroOne(LuoDiDeatilActivity.this);
                        }else {
                            ToastUtils.showToast(LuoDiDeatilActivity.this,msg);
                        }
                    }
                });
    }

    // 易天禅通道请求地区
    private void yitianchanpayGetReg(){
        // Same parsing and picker flow as chanjetGetReg, against the yitianchanpay region
        // endpoint.
        OkHttpUtils
                .get()
                .url(Tools.url + "/yitianchanpay/region")
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(LuoDiDeatilActivity.this,"当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd",  "yitianchanpay/region : "+response);
                        JSONObject jsonObject = JSONObject.fromObject(response);

                        int is_return = jsonObject.getInt("return");
                        String msg = jsonObject.getString("msg");
                        if (is_return == 0){
                            // 重新请求时清空上次的地区数据
                            options1Items.clear();
                            options2Items.clear();
                            list.clear();
                            //省
                            JSONArray data = jsonObject.optJSONArray("data");
                            for(int i=0;i<data.size();i++){
                                JSONObject obj = data.getJSONObject(i);
                                DataBean dataBean =new DataBean();
                                dataBean.setName(obj.optString("label", ""));
                                dataBean.setAllinpay_code(obj.optString("value", ""));
                                //市
                                JSONArray items = obj.optJSONArray("items");
                                ArrayList<String> items_list = new ArrayList<String>();
                                //市编号
                                ArrayList<String> list1 = new ArrayList<>();
                                if (items != null && items.size()>0) {
                                    for (int j = 0; j < items.size(); j++) {
                                        JSONObject itm = items.getJSONObject(j);
                                        items_list.add(itm.optString("label", ""));
                                        list1.add(itm.optString("value", ""));
                                    }
                                }else {
                                    items_list.add(obj.optString("label", ""));
                                    list1.add(obj.optString("value", ""));
                                }
                                options1Items.add(dataBean);
                                options2Items.add(items_list);
                                list.add(list1);
                            }

                            Message normal = new Message();
                            normal.what = 4;
                            mHandler.sendMessage(normal);// 通知UI修改二级列表

                        }else if (is_return == 401) {
                            Tools.checkFourZeroOne(LuoDiDeatilActivity.this);
                        }else {
                            ToastUtils.showToast(LuoDiDeatilActivity.this,msg);
                        }
                    }
                });
    }

    //通联请求地区
    private void allinpayGetReg() {
        // Loads allinpay regions. Here the response is mapped with Gson into DingWeiBean, and the
        // city names and codes are then copied out of each province's subordinate list.
        OkHttpUtils
                .get()
                .url(Tools.url + "/allinpay/region")
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(LuoDiDeatilActivity.this,"当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        JSONObject jsonObject = JSONObject.fromObject(response);

                        int is_return = jsonObject.getInt("return");
                        String msg = jsonObject.getString("msg");
                        if (is_return == 0) {
                            //获取数据到BEAN
                            Gson gson = new Gson();

                            DingWeiBean dingWeiBean = gson.fromJson(response, DingWeiBean.class);
                            //一级数据
                            ArrayList<DataBean> Data = dingWeiBean.getData();
                            // options1Items is replaced by reference rather than cleared. The
                            // other two lists are cleared and refilled below, so they stay
                            // parallel to it.
                            options1Items = Data;
                            // 重新请求时清空上次的地区数据
                            options2Items.clear();
                            list.clear();
                            //二级数据
                            for (int i = 0; i < Data.size(); i++) {//遍历一级数据省份
                                //二级数据
                                ArrayList<String> CityList = new ArrayList<>();
                                //二级对应的编号
                                ArrayList<String> code_List = new ArrayList<String>();
                                // A province with no subordinates is listed below as its own
                                // single city, the same fallback as in chanjetGetReg.
                                for (int c = 0; c < Data.get(i).getSubordinate().size(); c++) {//遍历二级数据
                                    String CityName = Data.get(i).getSubordinate().get(c).getName();//城市数据
                                    String code = Data.get(i).getSubordinate().get(c).getAllinpay_code();//城市对应的编号

                                    code_List.add(code);//城市对应的编号添加集合

                                    CityList.add(CityName);//添加城市数据
                                }

                                if (CityList.isEmpty()) {
                                    CityList.add(Data.get(i).getPickerViewText());
                                    code_List.add(Data.get(i).getAllinpay_code());
                                }
                                // The code list and the city list are added at the same index i,
                                // which keeps list, options2Items and options1Items aligned for
                                // the picker.
                                list.add(code_List);//编号添加到数组
                                options2Items.add(CityList);//二级遍历添加到数组

                            }
                            Message normal = new Message();
                            normal.what = 4;
                            mHandler.sendMessage(normal);// 通知UI修改二级列表


                        } else if (is_return == 401) {
                            Tools.checkFourZeroOne(LuoDiDeatilActivity.this);
                        } else {
                            ToastUtils.showToast(LuoDiDeatilActivity.this,msg);

                        }

                    }
                });
    }

    /**
     * 判断是否设置过支付密码
     * 1为已经设置 0为未设置
     */
    public void isSetPayPassword() {

        // The catch covers only building and enqueuing the request; exceptions thrown inside the
        // asynchronous callbacks are not caught here.
        try {
            OkHttpUtils
                    .post()
                    .url(Tools.url + "/user/isSetPaymentPassword")
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                    .addParams("token", token)
                    .build()
                    .execute(new StringCallback() {
                        @Override

                        public void onError(Call call, Exception e, int id) {
                            Log.d("fvqfwqefwqefwef", e.toString());
                            ToastUtils.showToast(LuoDiDeatilActivity.this,"当前网络异常，请检查网络设置，请稍后再试");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject jsonObject = JSONObject.fromObject(response);

                            int is_return = jsonObject.getInt("return");
                            String msg = jsonObject.getString("msg");
                            if (is_return == 0) {
                                //获取数据到BEAN
                                Gson gson = new Gson();
                                IsPayMentPasswordBean isPayMentPasswordBean = gson.fromJson(response, IsPayMentPasswordBean.class);
                                //是否设置支付登录密码   1为已经设置，0为未设置
                                int is_set_pw = isPayMentPasswordBean.getData().getIsSetPw();
                                Log.d("fvqfwqefwqefwef", is_set_pw + "");
                                if (is_set_pw == 1) {//1为已经设置
                                    PopEnterPassword enterPasswordPopwindow = new PopEnterPassword(LuoDiDeatilActivity.this);
                                    // Closing the popup re-enables btRegister and restores its red
                                    // background, whether or not a password was entered.
                                    enterPasswordPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            btRegister.setEnabled(true);
                                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                        }
                                    });
                                    enterPasswordPopwindow.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                } else if (is_set_pw == 0) {
                                    // Argument 1 here, while onEvent opens the same popup with 0
                                    // for "forgetPasswordTwo".
                                    PopEnterPasswordThree enterPasswordPopwindow = new PopEnterPasswordThree(LuoDiDeatilActivity.this, 1);
                                    enterPasswordPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            btRegister.setEnabled(true);
                                            btRegister.setBackground(getResources().getDrawable(R.drawable.shap_radio_button_red));
                                        }
                                    });
                                    enterPasswordPopwindow.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                }
                            }else if (is_return == 401) {
                                Tools.checkFourZeroOne(LuoDiDeatilActivity.this);
                            }else {
                                ToastUtils.showToast(LuoDiDeatilActivity.this,msg);
                            }

                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    // 下一步
    private void nextMove() {
        // This dialog has no timed close. It is closed only by the empty-plan check below or by
        // the request callbacks.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
        // Joins every spend detail's mccid across all plan rows in order, each followed by a
        // comma. For example, two rows with mccids a and b, c give "a,b,c,".
        StringBuffer mccid = new StringBuffer();
        for (int i = 0; i <mStoreList.size(); i++) {
            List<LuoDiDeatilPlanBean.DataBean.DetailBean.SpendDetailBean> spendDetail = mStoreList.get(i).getSpend_detail();
            for (int j = 0; j < spendDetail.size(); j++) {
                String s = spendDetail.get(j).getMccid();
                mccid.append(s+",");
            }
        }
        // This guard also protects the substring below, which would otherwise be called with an
        // end index of -1 on an empty buffer.
        if (mccid.length() == 0) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);//取消弹框
            ToastUtils.showToast(this, "暂无还款计划，请重新规划");
            return;
        }
        OkHttpUtils
                .post()
                .url(Tools.url + "/allinpay/repayment")
                .addParams("bank_card_number",bank_card_number)
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("token", token)
                .addParams("city",city_code)
                .addParams("mccids",mccid.toString().substring(0,  mccid.toString().length()-1))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(LuoDiDeatilActivity.this,"当前网络异常，请检查网络设置");
                        WeiboDialogUtils.closeDialog(mWeiboDialog);//取消弹框
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        String returnStr = jsonObject.getString("return");
                        String msg = jsonObject.getString("msg");
                        int aInt = Integer.parseInt(returnStr);

                        // On success, the server's msg is shown, the dialog is closed, and
                        // SuccessfullActivity opens with huankuan_pay = 2 before this screen
                        // finishes.
                        if (aInt == 0) {
                            Toast.makeText(LuoDiDeatilActivity.this, msg, Toast.LENGTH_LONG).show();

                            WeiboDialogUtils.closeDialog(mWeiboDialog);//取消弹框

                            Intent intent = new Intent();
                            intent.setClass(LuoDiDeatilActivity.this, SuccessfullActivity.class);
                            intent.putExtra("huankuan_pay", 2);
                            // FLAG_ACTIVITY_CLEAR_TOP makes Android clear the activities above an
                            // existing SuccessfullActivity in the task, if one is there, instead
                            // of stacking another copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();

                        }else if (aInt == 401) {
                            // Every outcome closes the loading dialog, because no timed message
                            // covers this one.
                            WeiboDialogUtils.closeDialog(mWeiboDialog);//取消弹框
                            Tools.checkFourZeroOne(LuoDiDeatilActivity.this);
                        }else {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);//取消弹框
                            Toast.makeText(LuoDiDeatilActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    // 下一步 畅捷通道
    private void chanjetPay() {
        // Same mccid collection, empty-plan guard and response handling as nextMove, posted to the
        // chanjet repayment endpoint, with the response also logged.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(LuoDiDeatilActivity.this, "请稍候...");
        StringBuffer mccid = new StringBuffer();
        for (int i = 0; i <mStoreList.size(); i++) {
            List<LuoDiDeatilPlanBean.DataBean.DetailBean.SpendDetailBean> spendDetail = mStoreList.get(i).getSpend_detail();
            for (int j = 0; j < spendDetail.size(); j++) {
                String s = spendDetail.get(j).getMccid();
                mccid.append(s+",");
            }
        }
        if (mccid.length() == 0) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);//取消弹框
            ToastUtils.showToast(this, "暂无还款计划，请重新规划");
            return;
        }
        OkHttpUtils
                .post()
                .url(Tools.url + "/chanjet/repayment")
                .addParams("bank_card_number",bank_card_number)
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("token", token)
                .addParams("city",city_code)
                .addParams("mccids",mccid.toString().substring(0,  mccid.toString().length()-1))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(LuoDiDeatilActivity.this,"当前网络异常，请检查网络设置");
                        WeiboDialogUtils.closeDialog(mWeiboDialog);//取消弹框
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd","/chanjet/repayment : "+response);
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        String returnStr = jsonObject.getString("return");
                        String msg = jsonObject.getString("msg");
                        int aInt = Integer.parseInt(returnStr);

                        if (aInt == 0) {
                            Toast.makeText(LuoDiDeatilActivity.this, msg, Toast.LENGTH_LONG).show();
                            WeiboDialogUtils.closeDialog(mWeiboDialog);//取消弹框
                            Intent intent = new Intent();
                            intent.setClass(LuoDiDeatilActivity.this, SuccessfullActivity.class);
                            intent.putExtra("huankuan_pay", 2);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();

                        }else if (aInt == 401) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);//取消弹框
                            Tools.checkFourZeroOne(LuoDiDeatilActivity.this);
                        }else {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);//取消弹框
                            Toast.makeText(LuoDiDeatilActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    // 下一步 易天禅通道
    private void yitianchanpayPay() {
        // Same mccid collection, empty-plan guard and response handling as nextMove, posted to the
        // yitianchanpay repayment endpoint, with the response also logged.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(LuoDiDeatilActivity.this, "请稍候...");
        StringBuffer mccid = new StringBuffer();
        for (int i = 0; i <mStoreList.size(); i++) {
            List<LuoDiDeatilPlanBean.DataBean.DetailBean.SpendDetailBean> spendDetail = mStoreList.get(i).getSpend_detail();
            for (int j = 0; j < spendDetail.size(); j++) {
                String s = spendDetail.get(j).getMccid();
                mccid.append(s+",");
            }
        }
        // With an empty plan, the dialog is closed and the user is asked to re-plan before
        // anything is sent.
        if (mccid.length() == 0) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);//取消弹框
            ToastUtils.showToast(this, "暂无还款计划，请重新规划");
            return;
        }
        OkHttpUtils
                .post()
                .url(Tools.url + "/yitianchanpay/repayment")
                .addParams("bank_card_number",bank_card_number)
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.VERSION)
                .addParams("token", token)
                .addParams("city",city_code)
                .addParams("mccids",mccid.toString().substring(0,  mccid.toString().length()-1))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(LuoDiDeatilActivity.this,"当前网络异常，请检查网络设置");
                        WeiboDialogUtils.closeDialog(mWeiboDialog);//取消弹框
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd","/yitianchanpay/repayment : "+response);
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        String returnStr = jsonObject.getString("return");
                        String msg = jsonObject.getString("msg");
                        int aInt = Integer.parseInt(returnStr);

                        // Success leads to the same SuccessfullActivity screen as the other two
                        // channels, with huankuan_pay = 2.
                        if (aInt == 0) {
                            Toast.makeText(LuoDiDeatilActivity.this, msg, Toast.LENGTH_LONG).show();
                            WeiboDialogUtils.closeDialog(mWeiboDialog);//取消弹框
                            Intent intent = new Intent();
                            intent.setClass(LuoDiDeatilActivity.this, SuccessfullActivity.class);
                            intent.putExtra("huankuan_pay", 2);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();

                        }else if (aInt == 401) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);//取消弹框
                            Tools.checkFourZeroOne(LuoDiDeatilActivity.this);
                        }else {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);//取消弹框
                            Toast.makeText(LuoDiDeatilActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


}
