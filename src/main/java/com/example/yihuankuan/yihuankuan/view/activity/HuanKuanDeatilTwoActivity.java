/*
 * Shows the details of one repayment plan. onCreate reads the login token and the plan fields
 * passed in the starting Intent and posts the plan id to /pay/planDetails. On a zero return code
 * it fills the summary text views and appends the plan's detail rows to mStoreList, which backs
 * the list adapter. The retry view repeats the request with a cleared list. When the Intent's
 * detail_status is 5, a cancel view asks for confirmation, posts to /pay/closurPlan and moves to
 * MyIdCardActivity on success.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.adapter.MyAdapterTwoTwo;
import com.example.yihuankuan.yihuankuan.bean.JsonRootBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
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

public class HuanKuanDeatilTwoActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_shouxufei)
    TextView tv_shouxufei;
    @BindView(R.id.tv_bishu)
    TextView tvBishu;
    @BindView(R.id.huankuan_riqi)
    TextView huankuanRiqi;
    @BindView(R.id.tv_dingdan)
    TextView tvDingdan;
    @BindView(R.id.tv_chongxin)
    TextView tv_chongxin;
    @BindView(R.id.tv_letgo)
    TextView tv_letgo;
    @BindView(R.id.list_view)
    NoScrollListView list_view;
    /**
     * Backing list handed to myAdapter in init; setData appends rows to it and the retry click
     * clears it before requesting again.
     */
    private List<JsonRootBean.DataBeanList.DetailBean> mStoreList = new ArrayList<>();
    private MyAdapterTwoTwo myAdapter;
    /**
     * Last parsed planDetails response; setData reads its detail list.
     */
    private JsonRootBean jsonRootBean;
    /**
     * Login token read from SPUtils in onCreate and sent with both the details and the cancel
     * request.
     */
    private String token;
    private String num;
    private String bill_amount;
    private String bank_card_number;
    /**
     * Plan id from the Intent; it identifies the plan in both /pay/planDetails and
     * /pay/closurPlan.
     */
    private String repayment_order_id;
    private double fee;
    private double spend;
    @BindView(R.id.textview_riqi)
    TextView textview_riqi;
    private String pay_amount;
    private String mobile_phone;
    private String bank_card_last_number;
    private String bank_name;
    private String order_number;
    private String pay_date;
    /**
     * Loading dialog; closeDialog calls act on whatever dialog this field holds at the moment they
     * run, and a retry replaces it with a new one.
     */
    private Dialog mWeiboDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huan_kuan_deatiltwo);
        ButterKnife.bind(this);
        token = SPUtils.getString(this, Tools.token, "");
        // An empty string is the default when no token is stored, and that case sends the user to
        // LoginActivity.
        if (token.isEmpty()) {
            finish();
            Tools.startActivity(this, LoginActivity.class);
        }
        // getInformtion must follow ButterKnife.bind because it sets tv_letgo's visibility, and
        // tv_letgo is null before binding.
        getInformtion();
        // init runs before any response is handled, so setData finds myAdapter already set.
        init();
        // The plan request closes this dialog when it completes.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog( this,"请稍候...");
        textview_riqi.setSelected(false);
    }

    private void init() {
        // The adapter is given mStoreList itself, so later changes to that list show up after
        // notifyDataSetChanged.
        myAdapter = new MyAdapterTwoTwo(mStoreList, HuanKuanDeatilTwoActivity.this);
        list_view.setAdapter(myAdapter);
    }

    private void getInformtion() {
        bank_card_number = getIntent().getStringExtra("bank_card_number");
        bill_amount = getIntent().getStringExtra("bill_amount");
        // Defaults to 0 when the extra is absent, which hides tv_letgo; only status 5 shows the
        // cancel option.
        int detail_status = getIntent().getIntExtra("detail_status", 0);
        Log.d("qewfadsvcacva",detail_status+"");
        if(detail_status == 5){
            tv_letgo.setVisibility(View.VISIBLE);
        }else {
            tv_letgo.setVisibility(View.GONE);
        }
        pay_amount = getIntent().getStringExtra("pay_amount");
        mobile_phone = getIntent().getStringExtra("mobile_phone");
        bank_card_last_number = getIntent().getStringExtra("bank_card_last_number");
        bank_name = getIntent().getStringExtra("bank_name");
        repayment_order_id = getIntent().getStringExtra("repayment_order_id");
        Log.d("wfinsckscs", repayment_order_id);
        // Posts the token and plan id; the callbacks below decode the JSON reply and close the
        // loading dialog in each branch.
        OkHttpUtils.post()
                .url(Tools.url + "/pay/planDetails")
                .addParams("token", token)
                .addParams("repayment_order_id", repayment_order_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(HuanKuanDeatilTwoActivity.this, "当前网络异常，请检查网络设置");
                        Log.d("wfhnwufnwjfwn", e.toString());
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jb = JSONObject.fromObject(response);
                        String returnVal = jb.getString("return");
                        String msg = jb.getString("msg");
                        int ret = Integer.parseInt(returnVal);
                        // The return code picks the branch: 0 shows the plan, 401 is passed to
                        // Tools.checkFourZeroOne, and any other value shows msg as a long toast.
                        switch (ret) {
                            case 0:
                                // Gson parses the same response a second time into typed beans,
                                // using the yyyy-MM-dd pattern for any date fields.
                                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                                jsonRootBean = gson.fromJson(response, JsonRootBean.class);
                                List<JsonRootBean.DataBeanList.DetailBean> detail = jsonRootBean.getData().getDetail();
                                for (int i = 0; i < detail.size(); i++) {
                                    fee = detail.get(0).getFee();
                                    spend = detail.get(0).getSpend();
                                }

                                // The summary numbers come from data.value; the local fee shadows
                                // the field of the same name, so the views show the summary fee.
                                int num = jsonRootBean.getData().getValue().getNum();
                                float fee = jsonRootBean.getData().getValue().getFee();
                                float spend_money = jsonRootBean.getData().getValue().getSpend_money();
                                order_number = jsonRootBean.getData().getValue().getOrder_number();
                                order_number = jsonRootBean.getData().getValue().getOrder_number();
                                String total_date = jsonRootBean.getData().getValue().getTotal_date();
                                Log.d("wfhnwufnwjfwn", num + ";" + fee + ";" + spend_money + ";" + order_number + ";" + total_date + ";");
                                DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                                String format = decimalFormat.format(fee);//format 返回的是字符串
                                String format1 = decimalFormat.format(spend_money);
                                // With num 3, fee 3.5 and spend_money 1200, the views read 3笔,
                                // （含手续费3.50元） and 1200.00元.
                                tvBishu.setText(num + "笔");
                                tv_shouxufei.setText("（含手续费"+format+"元）");
                                tvMoney.setText(format1 + "元");
                                tvDingdan.setText(order_number);
                                textview_riqi.setText(total_date);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                // setData runs only on return code 0, after jsonRootBean has been
                                // assigned above.
                                setData();
                                break;
                            case 401:
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Tools.checkFourZeroOne(HuanKuanDeatilTwoActivity.this);
                                break;
                            default:
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Toast.makeText(HuanKuanDeatilTwoActivity.this, msg, Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                });
    }

    private void setData() {
        // Reads the detail list of the last response; an empty list leaves mStoreList unchanged,
        // but the adapter is still notified.
        List<JsonRootBean.DataBeanList.DetailBean> detail = jsonRootBean.getData().getDetail();
        if (detail.size() != 0) {
            // Appends rather than replaces, so callers must clear mStoreList first to avoid
            // duplicate rows, as the retry click does.
            mStoreList.addAll(detail);
        }

        myAdapter.notifyDataSetChanged();

    }

    @OnClick({R.id.ll_fanhui, R.id.tv_letgo, R.id.tv_chongxin, R.id.textview_riqi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_letgo:
                // Confirmation dialog; the position of the button pressed decides whether the plan
                // is cancelled.
                new AlertView.Builder()
                        .setContext(HuanKuanDeatilTwoActivity.this)
                        .setStyle(AlertView.Style.Alert)
                        .setTitle("取消还款计划")
                        .setMessage(null)
                        .setCancelText("确定取消")
                        .setDestructive("再想想")
                        .setOthers(null)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                Log.d("qfuhqfeqf", position + "");
                                // Position -1 runs cancelPlan; position 0 and any other position
                                // leave the plan untouched.
                                switch (position) {
                                    case 0:
                                        break;
                                    case -1:
                                        cancelPlan();
                                        break;

                                }
                            }
                        })
                        .build().show();


                break;
            case R.id.tv_chongxin:
                // The list is cleared before the new request so setData does not append the same
                // rows twice.
                mStoreList.clear();
                // getInformtion re-reads the Intent and resets tv_letgo before sending the details
                // request again.
                getInformtion();
                // init builds a fresh adapter over the same mStoreList and attaches it to
                // list_view.
                init();
                // The new dialog replaces the field, so later closeDialog calls act on it.
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog( this,"请稍候...");
                // Message 2 closes the dialog after 1000 ms even if the request has not answered
                // yet; the request's callbacks may close it as well.
                mHandler.sendEmptyMessageDelayed(2, 1000);
                break;
        }
    }

    /**
     * Posts the same token and plan id to /pay/closurPlan; unlike the details request, this one
     * shows no loading dialog.
     */
    private void cancelPlan() {
        OkHttpUtils.post()
                .url(Tools.url + "/pay/closurPlan")
                .addParams("token", token)
                .addParams("repayment_order_id", repayment_order_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(HuanKuanDeatilTwoActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jb = JSONObject.fromObject(response);
                        // Here the return field is read directly as an int rather than parsed from
                        // a string.
                        int returnVal = jb.getInt("return");
                        String msg = jb.getString("msg");
                        switch (returnVal) {
                            case 0:
                                ToastUtils.showToast(HuanKuanDeatilTwoActivity.this, msg);
                                // On success the extra guanjia=2 is passed to MyIdCardActivity,
                                // and finish removes this screen, so pressing back does not return
                                // to the cancelled plan.
                                Intent intent = new Intent(HuanKuanDeatilTwoActivity.this, MyIdCardActivity.class);
                                intent.putExtra("guanjia", 2);
                                startActivity(intent);
                                finish();
                                break;
                            case 401:
                                Tools.checkFourZeroOne(HuanKuanDeatilTwoActivity.this);
                                break;
                            default:
                                ToastUtils.showToast(HuanKuanDeatilTwoActivity.this, msg);
                                break;
                        }

                    }
                });
    }

    /**
     * Required by View.OnClickListener; the bound views send their clicks to onViewClicked
     * instead, so this does nothing.
     */
    @Override
    public void onClick(View view) {

    }


    /**
     * Handler bound to the thread that constructs the activity; it handles only message code 2 and
     * ignores any other code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 2:
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    break;
            }

        }
    };
}
