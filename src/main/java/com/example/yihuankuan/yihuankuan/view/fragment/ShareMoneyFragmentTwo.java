/*
 * Fetches and shows the statistics from the /user/mysubordinate endpoint. onCreateView binds the
 * layout, reads the saved token, creates a loading dialog and calls init. init posts the token,
 * parses the reply into ShareMoneyMengyouBean and acts on its return code: 0 fills the bound
 * TextViews with the totals and the per-level counts, 401 goes to Tools.checkFourZeroOne, and any
 * other code shows the server message. Each response branch and the error callback closes the
 * dialog. Taps on the three level rows open ShareMoneyMyMengYou with the level number, and the
 * share text opens ShareSDKImageActivity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.ShareMoneyMengyouBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.example.yihuankuan.yihuankuan.view.activity.ShareMoneyMyMengYou;
import com.example.yihuankuan.yihuankuan.view.activity.ShareSDKImageActivity;
import com.example.yihuankuan.yihuankuan.view.common.BaseFragment;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ShareMoneyFragmentTwo extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.today_money)
    TextView todayMoney;
    @BindView(R.id.yesterday_money)
    TextView yesterdayMoney;
    @BindView(R.id.all_people)
    TextView allPeople;
    @BindView(R.id.yiji_shouyi)
    TextView yijiShouyi;
    @BindView(R.id.yiji_renshu)
    TextView yijiRenshu;
    @BindView(R.id.yiji_money)
    TextView yijiMoney;
    @BindView(R.id.erji_shouyi)
    TextView erjiShouyi;
    @BindView(R.id.erji_renshu)
    TextView erjiRenshu;
    @BindView(R.id.erji_money)
    TextView erjiMoney;
    @BindView(R.id.sanji_shouyi)
    TextView sanjiShouyi;
    @BindView(R.id.sanji_renshu)
    TextView sanjiRenshu;
    @BindView(R.id.sanji_money)
    TextView sanjiMoney;
    @BindView(R.id.textview_share)
    TextView textviewShare;
    /**
     * Session token read from SPUtils when the view is created, or an empty string if none is
     * stored; it is the only parameter the request sends.
     */
    private String token;
    @BindView(R.id.sanji_mengyou)
    LinearLayout sanji_mengyou;
    @BindView(R.id.yiji_mengyou)
    LinearLayout yiji_mengyou;
    @BindView(R.id.erji_mengyou)
    LinearLayout erji_mengyou;

    /**
     * Created once per view; init closes it on every path, including network failure.
     */
    private Dialog mWeiboDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_money_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must be read before init runs, because init sends the token at once.
        token = SPUtils.getString(getActivity(), Tools.token, "");
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "请稍候...");
        // Runs after bind so that the callback finds the TextView fields already set.
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null, which the todayMoney check in onResponse
        // relies on.
        unbinder.unbind();
    }

    private void init() {
        // Asynchronous POST; the callbacks run later, possibly after the fragment's view has been
        // destroyed.
        OkHttpUtils.post()
                .url(Tools.url + "/user/mysubordinate")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        // getReturnX is the status code that selects one of the three branches
                        // below; msg is only shown in the last one.
                        ShareMoneyMengyouBean shareMoneyMengyouBean = gson.fromJson(response, ShareMoneyMengyouBean.class);
                        int returnX = shareMoneyMengyouBean.getReturnX();
                        String msg = shareMoneyMengyouBean.getMsg();
                        if (returnX == 0) {
                            // todayMoney is null here only when onDestroyView has already unbound
                            // the views, so the reply is dropped instead of writing to cleared
                            // fields.
                            if (todayMoney == null) {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                return;
                            }
                            int allAlly = shareMoneyMengyouBean.getData().getAll_ally();
                            int adoptAlly = shareMoneyMengyouBean.getData().getAdopt_ally();
                            Log.d("ffffffffffffffffffffff", adoptAlly + "");
                            // The numbers are shown as plain text. For example, adopt_ally 3,
                            // today_add 1 and all_ally 12 appear as "3", "1" and "12人".
                            todayMoney.setText(adoptAlly + "");
                            int todayAdd = shareMoneyMengyouBean.getData().getToday_add();
                            yesterdayMoney.setText(todayAdd + "");
                            allPeople.setText(allAlly + "人");
                            // Each level object gives all, yes and no, which fill the shouyi,
                            // renshu and money views of that level. Level one goes to the yiji
                            // views, two to erji and three to sanji.
                            int allOne = shareMoneyMengyouBean.getData().getOne().getAll();
                            yijiShouyi.setText(allOne + "");
                            int allNumOne = shareMoneyMengyouBean.getData().getOne().getYes();
                            yijiRenshu.setText(allNumOne + "");
                            int allMoneyOne = shareMoneyMengyouBean.getData().getOne().getNo();
                            yijiMoney.setText(allMoneyOne + "");
                            int allTwo = shareMoneyMengyouBean.getData().getTwo().getAll();
                            erjiShouyi.setText(allTwo + "");
                            int allNumTwo = shareMoneyMengyouBean.getData().getTwo().getYes();
                            erjiRenshu.setText(allNumTwo + "");
                            int allMoneyTwo = shareMoneyMengyouBean.getData().getTwo().getNo();
                            erjiMoney.setText(allMoneyTwo + "");
                            int allThree = shareMoneyMengyouBean.getData().getThree().getAll();
                            sanjiShouyi.setText(allThree + "");
                            int allNumThree = shareMoneyMengyouBean.getData().getThree().getYes();
                            sanjiRenshu.setText(allNumThree + "");
                            int allMoneyThree = shareMoneyMengyouBean.getData().getThree().getNo();
                            sanjiMoney.setText(allMoneyThree + "");
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        } else if (returnX == 401) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            // The dialog is closed before the 401 handling runs.
                            Tools.checkFourZeroOne(getActivity());
                        } else {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }
                });
    }

    /**
     * Shared by all four click targets; ButterKnife routes each of them here.
     */
    @OnClick({R.id.sanji_mengyou, R.id.textview_share, R.id.yiji_mengyou, R.id.erji_mengyou})
    public void onViewClicked(View view) {
        // The extra shareMoneyMengYou tells ShareMoneyMyMengYou which level to list: 1, 2 or 3,
        // set by the row tapped.
        Intent intent = new Intent(getActivity(), ShareMoneyMyMengYou.class);
        switch (view.getId()) {
            case R.id.erji_mengyou:   //二级好友
                intent.putExtra("shareMoneyMengYou", 2);
                startActivity(intent);
                break;
            case R.id.yiji_mengyou:       //一级好友
                intent.putExtra("shareMoneyMengYou", 1);
                startActivity(intent);
                break;
            case R.id.sanji_mengyou:   //三级好友
                intent.putExtra("shareMoneyMengYou", 3);
                startActivity(intent);
                break;
            case R.id.textview_share:  //立即分享
                // The share button opens its own screen without the level extra.
                Tools.startActivity(getActivity(), ShareSDKImageActivity.class);
                break;
        }
    }
}
