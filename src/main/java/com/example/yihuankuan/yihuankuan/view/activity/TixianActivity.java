/*
 * Shows a withdrawal screen: on creation it reads the saved token, asks the server for the user's
 * bound card and withdrawable amount, and fills in the card name, masked card number, bank logo
 * and amount. The submit button posts the entered amount with the same token and closes the screen
 * when the server reports success. Both requests share the loading dialog held in mWeiboDialog,
 * which every callback branch closes. Both also branch on the server's return code: 0 means
 * success, 401 is handed to Tools.checkFourZeroOne, and any other code shows the server's message.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.TiXianJinEBean;
import com.example.yihuankuan.yihuankuan.bean.TixianBankCardBean;
import com.example.yihuankuan.yihuankuan.utils.AmountEditText;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The annotated view fields are filled by ButterKnife.bind in onCreate, so they are null before
 * that call.
 */
public class TixianActivity extends AppCompatActivity {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.bank_logo)
    ImageView bankLogo;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.bank_kahao)
    TextView bankKahao;
    @BindView(R.id.et_money)
    AmountEditText etMoney;
    @BindView(R.id.quxiao)
    ImageView quxiao;
    @BindView(R.id.all_money)
    TextView allMoney;
    @BindView(R.id.bt_post_tixian)
    Button btPostTixian;
    /**
     * Read once in initDate and reused by tijiao, so the submit request relies on initDate having
     * run first, which onCreate arranges.
     */
    private String token;
    /**
     * Shared by both requests and replaced on each submit click; each callback closes whatever
     * dialog the field holds when it runs.
     */
    private Dialog mWeiboDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        // Must follow setContentView so the annotated views can be found in the inflated layout.
        ButterKnife.bind(this);
        // Created before the load request starts so its callback has a dialog to close; the text
        // asks the user to wait.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
        initDate();
    }

    private void initDate() {
        // Falls back to the given default when no token is saved, and the value is kept in the
        // field for the later submit.
        token = SPUtils.getString(this, Tools.token, "");
        // Asynchronous: initDate returns at once, and the views are filled later in the callback.
        OkHttpUtils.post()
                .url(Tools.url + "/user/takeMoneyView")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The toast asks the user to check the network, and the dialog is closed
                        // on failure as well, so it does not stay on screen.
                        ToastUtils.showToast(TixianActivity.this,"当前网络异常，请检查网络设置");
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Parses the whole body into TixianBankCardBean; returnX carries the
                        // server's status code and msg its text.
                        TixianBankCardBean bean = new Gson().fromJson(s, TixianBankCardBean.class);
                        String msg = bean.getMsg();
                        int returnX = bean.getReturnX();
                        if (returnX==0){
                            String bank_card_name = bean.getData().getBank_card_name();
                            bankName.setText(bank_card_name);
                            String bank_card_number = bean.getData().getBank_card_number();
                            // Keeps only the last four characters, so a number ending in 6789 is
                            // shown as tail 6789 with a savings-card label.
                            String substring = bank_card_number.substring(bank_card_number.length() - 4, bank_card_number.length());
                            bankKahao.setText("尾号 "+substring+" 储蓄卡");
                            String money = bean.getData().getMoney();
                            // The amount string from the server is appended to the label as
                            // received, with no formatting.
                            allMoney.setText("可提现金额"+money);

                            // Picks a logo by substring match against bank names, tested in order;
                            // the first name the card name contains wins, and a card matching none
                            // gets the default drawable.
                            if (bank_card_name.contains("中国银行")){
                                bankLogo.setImageResource(R.drawable.zhongguo_bank);
                            }else if (bank_card_name.contains("工商银行")){
                                bankLogo.setImageResource(R.drawable.gongshang_bank);
                            }else if (bank_card_name.contains("光大银行")){
                                bankLogo.setImageResource(R.drawable.guangda_bank);
                            }else if (bank_card_name.contains("华夏银行")){
                                bankLogo.setImageResource(R.drawable.huaxia_bank);
                            }else if (bank_card_name.contains("建设银行")){
                                bankLogo.setImageResource(R.drawable.jianshe_bank);
                            }else if (bank_card_name.contains("交通银行")){
                                bankLogo.setImageResource(R.drawable.jiaotong_bank);
                            }else if (bank_card_name.contains("民生银行")){
                                bankLogo.setImageResource(R.drawable.mingsheng_bank);
                            }else if (bank_card_name.contains("农业银行")){
                                bankLogo.setImageResource(R.drawable.nongye_bank);
                            }else if (bank_card_name.contains("深圳发展银行")){
                                bankLogo.setImageResource(R.drawable.fazhan_bank);
                            }else if (bank_card_name.contains("兴业银行")){
                                bankLogo.setImageResource(R.drawable.xingye_bank);
                            }else if (bank_card_name.contains("招商银行")){
                                bankLogo.setImageResource(R.drawable.zhaoshang_bank);
                            }else if (bank_card_name.contains("北京银行")){
                                bankLogo.setImageResource(R.drawable.beijin_bank);
                            }else if (bank_card_name.contains("中信银行")){
                                bankLogo.setImageResource(R.drawable.zhongxin_bank);
                            }else if (bank_card_name.contains("广发银行")){
                                bankLogo.setImageResource(R.drawable.guangfayinhang);
                            }else if (bank_card_name.contains("汉口银行")){
                                bankLogo.setImageResource(R.drawable.hankouyinhang);
                            }else if (bank_card_name.contains("湖北银行")){
                                bankLogo.setImageResource(R.drawable.hubeiyinhang);
                            }else if (bank_card_name.contains("汇丰银行")){
                                bankLogo.setImageResource(R.drawable.huifenyinhang);
                            }else if (bank_card_name.contains("平安银行")){
                                bankLogo.setImageResource(R.drawable.pinanyinhang);
                            }else if (bank_card_name.contains("浦")){
                                bankLogo.setImageResource(R.drawable.pufayinhang);
                            }else if (bank_card_name.contains("厦门银行")){
                                bankLogo.setImageResource(R.drawable.xiamenyinhang);
                            }else if (bank_card_name.contains("上海银行")){
                                bankLogo.setImageResource(R.drawable.shanghaiyinhang);
                            }else if (bank_card_name.contains("武汉农商银行")){
                                bankLogo.setImageResource(R.drawable.wuhannongshang);
                            }else if (bank_card_name.contains("中国邮政")){
                                bankLogo.setImageResource(R.drawable.zhongguoyouzheng);
                            }else {
                                bankLogo.setImageResource(R.drawable.morenyinhang);
                            }
                            // Closed only after the views are filled, so the dialog covers the
                            // whole update.
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        }else if (returnX==401){
                            // A 401 code is passed to Tools.checkFourZeroOne with this activity,
                            // and no card data is shown.
                            Tools.checkFourZeroOne(TixianActivity.this);
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        }else {
                            // Any other code shows the server's message and leaves the views as
                            // laid out.
                            ToastUtils.showToast(TixianActivity.this,msg);
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        }
                    }
                });
    }

    /**
     * ButterKnife wires one handler to all four clickable views, and the switch on the view id
     * picks the action.
     */
    @OnClick({R.id.ll_fanhui, R.id.quxiao, R.id.et_money, R.id.bt_post_tixian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.et_money:
                // Tapping the amount field reveals the clear icon.
                quxiao.setVisibility(View.VISIBLE);
                break;
            case R.id.quxiao:
                // Clears the entered amount; the clear icon keeps its current visibility.
                etMoney.setText("");
                break;

            case R.id.bt_post_tixian:
                // A new loading dialog is stored before the request, so the submit callbacks close
                // this dialog rather than the one from loading.
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
                tijiao();
                break;
        }
    }

    /**
     * Posts the amount text as typed, after trimming, together with the stored token; the server's
     * return code decides whether it is accepted.
     */
    private void tijiao() {
        OkHttpUtils.post()
                .url(Tools.url + "/user/takeMoney")
                .addParams("token", token)
                .addParams("money", etMoney.getText().toString().trim())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.showToast(TixianActivity.this,"当前网络异常，请检查网络设置");
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Handles the response the same way as the load request, but parses it
                        // into TiXianJinEBean.
                        TiXianJinEBean bean = new Gson().fromJson(s, TiXianJinEBean.class);
                        int returnX = bean.getReturnX();
                        String msg = bean.getMsg();
                        if (returnX==0){
                            ToastUtils.showToast(TixianActivity.this, msg);
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            // On success the message is shown and the screen closes, returning to
                            // the previous one.
                            finish();
                        }else if (returnX==401){
                            Tools.checkFourZeroOne(TixianActivity.this);
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        }else {
                            ToastUtils.showToast(TixianActivity.this, msg);
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        }
                    }
                });
    }
}
