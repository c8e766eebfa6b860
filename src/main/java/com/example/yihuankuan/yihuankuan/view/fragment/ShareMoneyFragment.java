/*
 * Shows the user's profit summary. When the view is created it posts the stored token to
 * /user/myprofit, maps the reply with Gson to ShareMoneyBean, and fills the totals plus three tier
 * rows, each with profit, a count and an amount. A loading dialog is created before the request,
 * and every response and error path closes it. Clicks either open another activity directly or
 * open ShareInquiryActivity with the tapped tier number. ButterKnife binds the views in
 * onCreateView and unbinds them in onDestroyView, which is why the response callback checks a
 * bound view for null.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.yihuankuan.yihuankuan.view.activity.ShareInquiryActivity;
import com.example.yihuankuan.yihuankuan.view.activity.ShareSDKImageActivity;
import com.example.yihuankuan.yihuankuan.view.activity.TiXianRecordActivity;
import com.example.yihuankuan.yihuankuan.view.activity.TixianActivity;
import com.example.yihuankuan.yihuankuan.view.common.BaseFragment;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ShareMoneyFragment extends BaseFragment {
    @BindView(R.id.textview_share)
    TextView textviewShare;
    @BindView(R.id.tixian)
    TextView tixian;
    @BindView(R.id.all_money)
    TextView allMoney;
    @BindView(R.id.today_money)
    TextView todayMoney;
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.textView6)
    TextView textView6;
    @BindView(R.id.ketixian_shouiyi)
    TextView ketixian_shouiyi;
    @BindView(R.id.all_people)
    TextView allPeople;
    @BindView(R.id.yiji_mengyou)
    LinearLayout yiji_mengyou;
    @BindView(R.id.yiji_shouyi)
    TextView yijiShouyi;
    @BindView(R.id.yiji_money)
    TextView yijiMoney;
    @BindView(R.id.yiji_renshu)
    TextView yijiRenshu;
    @BindView(R.id.erji_mengyou)
    LinearLayout erji_mengyou;
    @BindView(R.id.erji_shouyi)
    TextView erjiShouyi;
    @BindView(R.id.erji_renshu)
    TextView erjiRenshu;
    @BindView(R.id.erji_money)
    TextView erjiMoney;
    @BindView(R.id.sanji_mengyou)
    LinearLayout sanji_mengyou;
    @BindView(R.id.sanji_shouyi)
    TextView sanjiShouyi;
    @BindView(R.id.sanji_renshu)
    TextView sanjiRenshu;
    @BindView(R.id.sanji_money)
    TextView sanjiMoney;
    /**
     * Returned by ButterKnife.bind; its unbind in onDestroyView releases the bound views.
     */
    Unbinder unbinder;
    private String token;
    /**
     * Loading dialog made in onCreateView; each branch of the request callback passes it to
     * closeDialog.
     */
    private Dialog mWeiboDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_money_fragment_two, container, false);
        // Binding must come before init, since the response writes into the bound views.
        unbinder = ButterKnife.bind(this, view);
        token = SPUtils.getString(getActivity(), Tools.token, "");
        // Created before init so the dialog exists when any callback closes it.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "请稍候...");
        init();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void init() {
        OkHttpUtils.post()
                .url(Tools.url + "/user/myprofit")
                .addParams("token", token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                ShareMoneyBean shareMoneyBean = gson.fromJson(response, ShareMoneyBean.class);
                // returnX 0 means success, 401 hands off to Tools.checkFourZeroOne, and anything
                // else shows msg as a toast.
                int returnX = shareMoneyBean.getReturnX();
                String msg = shareMoneyBean.getMsg();
                if (returnX == 0) {
                    // ButterKnife's unbind sets bound views to null, so a reply arriving after
                    // onDestroyView only closes the dialog and skips the view updates.
                    if (ketixian_shouiyi == null) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        return;
                    }
                    String count_available = shareMoneyBean.getData().getCount_available();
                    ketixian_shouiyi.setText(count_available);

                    String count_total = shareMoneyBean.getData().getCount_total();
                    allMoney.setText(count_total);

                    String conut_today = shareMoneyBean.getData().getConut_today();
                    todayMoney.setText(conut_today);

                    int all_agent = shareMoneyBean.getData().getAll_agent();
                    allPeople.setText(all_agent + "人");

                    // A null profit or amount on any tier is shown as "0.00"; other values are
                    // shown through their own toString, so their format is whatever the bean
                    // holds.
                    Object profit = shareMoneyBean.getData().getOne().getProfit();
                    if (profit == null) {
                        yijiShouyi.setText("0.00");
                    } else {
                        yijiShouyi.setText(profit + "");
                    }
                    Log.d("Ddddddddddddd", profit + "");
                    // getSum returns a primitive int, so the renshu views need no null check.
                    int sum = shareMoneyBean.getData().getOne().getSum();
                    yijiRenshu.setText(sum + "");

                    Object amount = shareMoneyBean.getData().getOne().getAmount();
                    if (amount == null) {
                        yijiMoney.setText("0.00");
                    } else {
                        yijiMoney.setText(amount + "");
                    }

                    // The second and third tiers repeat the first tier's pattern through getTwo
                    // and getThree.
                    Object profit2 = shareMoneyBean.getData().getTwo().getProfit();
                    if (profit2 == null) {
                        erjiShouyi.setText("0.00");
                    } else {
                        erjiShouyi.setText(profit2 + "");
                    }

                    int sum2 = shareMoneyBean.getData().getTwo().getSum();
                    erjiRenshu.setText(sum2 + "");

                    Object amount2 = shareMoneyBean.getData().getTwo().getAmount();
                    if (amount2 == null) {
                        erjiMoney.setText("0.00");
                    } else {
                        erjiMoney.setText(amount2 + "");
                    }

                    Object profit3 = shareMoneyBean.getData().getThree().getProfit();
                    if (profit3 == null) {
                        sanjiShouyi.setText("0.00");
                    } else {
                        sanjiShouyi.setText(profit3 + "");
                    }

                    int sum3 = shareMoneyBean.getData().getThree().getSum();
                    sanjiRenshu.setText(sum3 + "");

                    Object amount3 = shareMoneyBean.getData().getThree().getAmount();
                    if (amount3 == null) {
                        sanjiMoney.setText("0.00");
                    } else {
                        sanjiMoney.setText(amount3 + "");
                    }

                    // Closed only after all views have been filled.
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                } else if (returnX == 401) {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    Tools.checkFourZeroOne(getActivity());
                } else {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    ToastUtils.showToast(getActivity(), msg);
                }

            }
        });

    }

    @OnClick({R.id.textview_share, R.id.tixian, R.id.yiji_mengyou, R.id.erji_mengyou, R.id.sanji_mengyou, R.id.tixianjilu})
    public void onViewClicked(View view) {
        // The intent is built on every click but only the three tier rows use it, each passing its
        // tier number 1, 2 or 3 under shareMoney.
        Intent intent = new Intent(getActivity(), ShareInquiryActivity.class);
        switch (view.getId()) {
            case R.id.textview_share:
                Tools.startActivity(getActivity(), ShareSDKImageActivity.class);
                break;
            case R.id.tixian:
                Tools.startActivity(getActivity(), TixianActivity.class);
                break;
            case R.id.yiji_mengyou:
                intent.putExtra("shareMoney", 1);
                startActivity(intent);
                break;
            // tixianjilu has no bound field; the click still reaches here because its id is listed
            // in @OnClick.
            case R.id.tixianjilu:
                Tools.startActivity(getActivity(), TiXianRecordActivity.class);
                break;
            case R.id.erji_mengyou:
                intent.putExtra("shareMoney", 2);
                startActivity(intent);
                break;
            case R.id.sanji_mengyou:
                intent.putExtra("shareMoney", 3);
                startActivity(intent);
                break;
        }
    }
}
