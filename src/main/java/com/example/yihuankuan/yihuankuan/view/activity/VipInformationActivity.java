/*
 * Shows the partner-upgrade screen. It reads the price from the launching intent, posts the saved
 * token to /user/partner, and fills the referral counts and the ordinary and VIP rate labels from
 * the reply. The network callback closes the loading dialog on every reply it parses, passes a 401
 * reply to Tools.checkFourZeroOne and toasts any other server message. Tapping the pay button
 * opens a three-button dialog that reports back through onItemClick. onItemClick starts
 * PromoteVIPActivity with the price and the chosen activation mode, so vip_price must already have
 * been read by initData from onCreate.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.TongDaoBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The activity is its own AlertView item-click and dismiss listener, so both dialogs it builds
 * report back to onItemClick and onDismiss.
 */
public class VipInformationActivity extends AppCompatActivity implements OnItemClickListener, OnDismissListener {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.money4)
    Button money4;
    @BindView(R.id.huiyuan_shoukuan)
    TextView huiyuanShoukuan;
    @BindView(R.id.huiyuan_huankuan)
    TextView huiyuanHuankuan;
    @BindView(R.id.daili_shoukuan)
    TextView dailiShoukuan;
    @BindView(R.id.daili_huankuan)
    TextView dailiHuankuan;
    @BindView(R.id.jiesheng)
    TextView jiesheng;

    private AlertView mAlertView;
    @BindView(R.id.zhitui)
    TextView zhitui;
    @BindView(R.id.jiantui)
    TextView jiantui;
    @BindView(R.id.zhituixiaji)
    TextView zhituixiaji;
    TextView money3;

    private Dialog mWeiboDialog;
    private String token;
    /**
     * Holds one map per returned channel, in server order, with that channel's ordinary_rate and
     * vip_rate strings, so the labels can pick channels by position. This class only appends to
     * it, so each initData call adds to any earlier entries.
     */
    public ArrayList<Map<String, Object>> list = new ArrayList<>();
    /**
     * Set in initData from the intent and passed unchanged to PromoteVIPActivity for both
     * activation modes.
     */
    private String vip_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_information);
        ButterKnife.bind(this);
        // Login token read with an empty default; it is the only parameter sent with the partner
        // request.
        token = SPUtils.getString(VipInformationActivity.this, Tools.token, "");
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
        mAlertView = new AlertView("标题", "内容", "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, this).setCancelable(true).setOnDismissListener(this);

        initData();
    }

    private void initData() {
        vip_price = getIntent().getStringExtra("vip_price");
        // The extra is joined as-is, so a missing vip_price shows the text null inside the button
        // label.
        money4.setText("点击支付"+vip_price+"元，成为创业合伙人");


        // The request is asynchronous, so the callbacks below run after onCreate has already
        // returned.
        OkHttpUtils
                .post()
                .url(Tools.url + "/user/partner")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);

                        ToastUtils.showToast(VipInformationActivity.this, "当前网络异常，请检查网络设置");


                    }

                    @Override
                    public void onResponse(String response, int id) {


                        // Gson maps the raw reply onto TongDaoBean. returnX 0 fills the screen,
                        // 401 goes to Tools.checkFourZeroOne, and any other value shows msg.
                        TongDaoBean tongDaoBean = new Gson().fromJson(response, TongDaoBean.class);

                        int returnX = tongDaoBean.getReturnX();
                        String msg = tongDaoBean.getMsg();


                        if (returnX == 0) {

                            TongDaoBean.DataBean.ValueBean value = tongDaoBean.getData().getValue();

                            List<TongDaoBean.DataBean.ChannelBean> channel = tongDaoBean.getData().getChannel();
                            // Copies each channel's two rate strings into list. The labels set
                            // after this loop read channel 0 for the receiving rates and channel 2
                            // for the repayment rates: ordinary_rate for the member labels and
                            // vip_rate for the agent labels. The reply must therefore carry at
                            // least three channels, or list.get throws IndexOutOfBoundsException.
                            for (int i = 0; i < channel.size(); i++) {

                                Map<String, Object> map = new HashMap<>();


                                String ordinary_rate = channel.get(i).getOrdinary_rate();
                                String vip_rate = channel.get(i).getVip_rate();

                                map.put("ordinary_rate",ordinary_rate);
                                map.put("vip_rate",vip_rate);

                                list.add(map);

                            }

                            //直推
                            zhitui.setText(value.getOne()+"");
                            //间推
                            jiantui.setText(value.getTwo()+"");
                            //直推下级
                            zhituixiaji.setText(value.getThree()+"");

                            //会员收款
                            huiyuanShoukuan.setText(list.get(0).get("ordinary_rate").toString());
                            //会员还款
                            huiyuanHuankuan.setText(list.get(2).get("ordinary_rate").toString());

                            //代理收款
                            dailiShoukuan.setText(list.get(0).get("vip_rate").toString());
                            //代理还款
                            dailiHuankuan.setText(list.get(2).get("vip_rate").toString());


                            WeiboDialogUtils.closeDialog(mWeiboDialog);

                        }else if (returnX == 401){
                            WeiboDialogUtils.closeDialog(mWeiboDialog);

                            Tools.checkFourZeroOne(VipInformationActivity.this);

                        }else {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);

                            ToastUtils.showToast(VipInformationActivity.this, msg);
                        }

                    }
                });

    }

    /**
     * The back row finishes the screen. The pay button builds a new AlertView on every tap, and
     * onItemClick reads its three buttons as positions 0, 1 and 2.
     */
    @OnClick({R.id.ll_fanhui, R.id.money4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.money4:
                new AlertView(null, null, null, null,
                        new String[]{"在线升级", "激活码激活", "再想想"},
                        this,
                        AlertView.Style.Alert, this).show();
                break;
        }
    }

    /**
     * Positions follow the button array built on the pay click. 0 (online upgrade) passes
     * jihuofangshi zaixian, and 1 (activation code) passes jihuoma; both also add vip_price. Any
     * other position only dismisses mAlertView.
     */
    @Override
    public void onItemClick(Object o, int position) {

        Intent intent = new Intent(this, PromoteVIPActivity.class);
        if (position == 0) {
            intent.putExtra("jihuofangshi", "zaixian");
            intent.putExtra("vip_price", vip_price);
            startActivity(intent);
        } else if (position == 1) {

            intent.putExtra("vip_price", vip_price);

            intent.putExtra("jihuofangshi", "jihuoma");
            startActivity(intent);
        } else {
            mAlertView.dismiss();
        }

    }

    /**
     * Required by OnDismissListener; nothing is cleaned up when a dialog closes.
     */
    @Override
    public void onDismiss(Object o) {

    }
}
