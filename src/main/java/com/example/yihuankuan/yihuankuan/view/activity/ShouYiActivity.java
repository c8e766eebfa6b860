/*
 * Loads the user's profit summary with the stored token and fills the screen with it. The summary
 * covers available and total amounts, their difference, and the count, profit and amount for each
 * of three levels. A loading dialog is created in onCreate and must be closed on every path of the
 * request callback. A 401 return code is handed to Tools.checkFourZeroOne, and any other non-zero
 * code shows the server message. Clicks open the withdrawal record, the withdrawal screen or
 * ShareInquiryActivity with the chosen level, and the back row finishes.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.ShareMoneyBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;

import okhttp3.Call;

public class ShouYiActivity extends AppCompatActivity {

    @BindView(R.id.ketixian_shouiyi)
    TextView ketixian_shouiyi;
    @BindView(R.id.all_money)
    TextView allMoney;
    @BindView(R.id.today_money)
    TextView todayMoney;
    @BindView(R.id.yiji_renshu)
    TextView yijiRenshu;
    @BindView(R.id.yiji_shouyi)
    TextView yijiShouyi;
    @BindView(R.id.yiji_money)
    TextView yijiMoney;
    @BindView(R.id.erji_renshu)
    TextView erjiRenshu;
    @BindView(R.id.erji_shouyi)
    TextView erjiShouyi;
    @BindView(R.id.erji_money)
    TextView erjiMoney;
    @BindView(R.id.sanji_renshu)
    TextView sanjiRenshu;
    @BindView(R.id.sanji_shouyi)
    TextView sanjiShouyi;
    @BindView(R.id.sanji_money)
    TextView sanjiMoney;
    /**
     * Read once in onCreate from shared preferences and sent with the profit request. When nothing
     * is stored it is an empty string.
     */
    private String token;
    /**
     * Opened before init so it is visible while the request runs. Each callback branch closes it.
     */
    private Dialog mWeiboDialog;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_yi);
        ButterKnife.bind(this);
        token = SPUtils.getString(this, Tools.token, "");
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
            init();
    }

    /**
     * Posts the token to the profit endpoint. The response is parsed with Gson, and the code in
     * returnX selects between filling the views, the 401 handling and showing msg.
     */
    private void init() {
        OkHttpUtils
                .post()
                .url(Tools.url + "/user/myprofit")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        ToastUtils.showToast(ShouYiActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "user/myprofit : " + response);
                        ShareMoneyBean shareMoneyBean = new Gson().fromJson(response, ShareMoneyBean.class);
                        int returnX = shareMoneyBean.getReturnX();
                        String msg = shareMoneyBean.getMsg();
                        if (returnX == 0) {
                            String count_available = shareMoneyBean.getData().getCount_available();
                            ketixian_shouiyi.setText(count_available);
                            String count_total = shareMoneyBean.getData().getCount_total();
                            allMoney.setText(count_total);

                            DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
                            // Both totals are parsed as doubles and formatted to two decimals, so
                            // a total of "12.5" and an available amount of "10" give "2.50". A
                            // null or non-numeric value makes parseDouble throw.
                            String filesize = df.format(Double.parseDouble(count_total) - Double.parseDouble(count_available));//返回的是String类型的
                            todayMoney.setText(filesize);//今日收益
                            // Profit and amount are untyped Objects. A null shows "0.00", and any
                            // other value shows its own string form, so a number is not padded to
                            // two decimals the way todayMoney is.
                            Object one_fee = shareMoneyBean.getData().getOne().getProfit();
                            if (one_fee != null) {
                                yijiShouyi.setText(one_fee + "");
                            } else {
                                yijiShouyi.setText("0.00");
                            }
                            Log.d("Ddddddddddddd", one_fee + "");
                            // The level's head count is an int and is shown as-is.
                            int one_number = shareMoneyBean.getData().getOne().getSum();
                            yijiRenshu.setText(one_number + "");
                            Object one_money = shareMoneyBean.getData().getOne().getAmount();
                            if (one_money != null) {
                                yijiMoney.setText(one_money + "");
                            } else {
                                yijiMoney.setText("0.00");
                            }

                            // Level two follows the same null-to-"0.00" rule as level one for
                            // profit and amount.
                            Object true_fee = shareMoneyBean.getData().getTwo().getProfit();
                            if (true_fee != null) {
                                erjiShouyi.setText(true_fee + "");
                            } else {
                                erjiShouyi.setText("0.00");
                            }
                            int true_number = shareMoneyBean.getData().getTwo().getSum();
                            erjiRenshu.setText(true_number + "");

                            Object true_money = shareMoneyBean.getData().getTwo().getAmount();
                            if (true_money != null) {
                                erjiMoney.setText(true_money + "");
                            } else {
                                erjiMoney.setText("0.00");
                            }

                            // Level three repeats the same pattern for profit, count and amount.
                            Object developing_fee = shareMoneyBean.getData().getThree().getProfit();
                            if (developing_fee != null) {
                                sanjiShouyi.setText(developing_fee + "");
                            } else {
                                sanjiShouyi.setText("0.00");
                            }
                            int developing_number = shareMoneyBean.getData().getThree().getSum();
                            sanjiRenshu.setText(developing_number + "");

                            Object developing_money = shareMoneyBean.getData().getThree().getAmount();
                            if (developing_money != null) {
                                sanjiMoney.setText(developing_money + "");
                            } else {
                                sanjiMoney.setText("0.00");
                            }
                            // The dialog is closed only after every view has been filled.
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        } else if (returnX == 401) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            // Return code 401 is delegated to Tools.checkFourZeroOne with this
                            // activity.
                            Tools.checkFourZeroOne(ShouYiActivity.this);
                        } else {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            ToastUtils.showToast(ShouYiActivity.this, msg);
                        }

                    }
                });
    }

    /**
     * One handler covers the navigation rows. The three ally rows differ only in the level they
     * pass on.
     */
    @OnClick({R.id.tixianjilu, R.id.ll_fanhui, R.id.tixian, R.id.yiji_mengyou,R.id.erji_mengyou,R.id.sanji_mengyou})
    public void onViewClicked(View view) {
        // The intent is built for every click but is only started by the three ally cases.
        Intent intent=new Intent(this,ShareInquiryActivity.class);
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tixianjilu:
                Tools.startActivity(this, TiXianRecordActivity.class);
                break;
            case R.id.tixian:
                Tools.startActivity(this, TixianActivity.class);
                break;
            case R.id.yiji_mengyou://一级盟友
            // Passes level 1, 2 or 3 under the "shareMoney" key to ShareInquiryActivity.
            intent.putExtra("shareMoney",1);
            startActivity(intent);
                break;
            case R.id.erji_mengyou://二级盟友
                intent.putExtra("shareMoney",2);
                startActivity(intent);
                break;
            case R.id.sanji_mengyou://三级盟友
                intent.putExtra("shareMoney",3);
                startActivity(intent);
                break;
        }
    }
}
