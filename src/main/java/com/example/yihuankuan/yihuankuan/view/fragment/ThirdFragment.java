/*
 * Shows a user's balance, earnings and referral counts, and offers upgrade, sharing and navigation
 * actions. onCreateView inflates the layout, reads the stored token, binds the views and starts
 * four asynchronous requests: myprofit, mysubordinate, check_auth and my_Info. Their callbacks
 * fill text views or set the isShiMing, isVip, vipPrice and user_type fields. onViewClicked reads
 * those fields when the upgrade button is pressed, and for several actions it first checks a
 * stored CLOSESITE flag. The share dialog leads to ShareSDK shares to WeChat friends or Moments,
 * with a register link that carries the stored phone number. onDestroyView releases the
 * ButterKnife binding, and the profit and subordinate callbacks check for the resulting null
 * views.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.bean.MyPeopleMyMoney;
import com.example.yihuankuan.yihuankuan.bean.ShareMoneyBean;
import com.example.yihuankuan.yihuankuan.bean.ShareMoneyMengyouBean;
import com.example.yihuankuan.yihuankuan.utils.CloseSite;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.HomeActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MengYouActivity;
import com.example.yihuankuan.yihuankuan.view.activity.PaySuccessActivity;
import com.example.yihuankuan.yihuankuan.view.activity.ShareSDKImageActivity;
import com.example.yihuankuan.yihuankuan.view.activity.ShouYiActivity;
import com.example.yihuankuan.yihuankuan.view.activity.VipInformationActivity;
import com.example.yihuankuan.yihuankuan.view.common.BaseFragment;
import com.example.yihuankuan.yihuankuan.weight.ShareDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ThirdFragment extends BaseFragment {
    @BindView(R.id.my_yu_e)
    TextView myYuE;
    @BindView(R.id.my_shouyi)
    TextView myShouyi;
    @BindView(R.id.my_leiji_shanghu)
    TextView myLeijiShanghu;
    @BindView(R.id.my_shiming_shanghu)
    TextView myShimingShanghu;
    @BindView(R.id.my_xinzeng_shanghu)
    TextView myXinzengShanghu;
    @BindView(R.id.my_fenxiang)
    LinearLayout myFenxiang;
    @BindView(R.id.my_shengji)
    Button myShengji;
    @BindView(R.id.my_shouyi_two)
    TextView my_shouyi_two;
    @BindView(R.id.tv_xinzeng)
    TextView tv_xinzeng;
    Unbinder unbinder;
    /**
     * Read once per onCreateView, with a default of "". Every request in this class sends it as
     * the token parameter.
     */
    private String token;
    private ShareDialog shareDialog;
    private String user_type;
    /**
     * vipPrice and user_type are set only by a successful my_Info response and stay null until one
     * arrives.
     */
    private String vipPrice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same EventBean("twofragment") is posted on creation and on every hide or show
        // change. Whatever receives it subscribes elsewhere.
        EventBus.getDefault().post(new EventBean("twofragment"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        EventBus.getDefault().post(new EventBean("twofragment"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.thrid_fragment, container, false);
        // The token must be read before the request methods below run, since each one adds it as a
        // parameter when it builds its call.
        token = SPUtils.getString(getActivity(), Tools.token, "");
        unbinder = ButterKnife.bind(this, view);
        // The four calls only start requests, so their responses can arrive in any order and after
        // this method has returned the view.
        init();
        initTwo();
        isShiMing();
        postMoney();
        return view;
    }

    private void postMoney() {
        OkHttpUtils.post().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .url(Tools.url + "/user/my_Info")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // my_Info results are checked by return code. 0 stores the price and type,
                        // 401 is handed to Tools.checkFourZeroOne, and any other code shows the
                        // server's msg.
                        MyPeopleMyMoney bean = new Gson().fromJson(response, MyPeopleMyMoney.class);
                        int aReturn = bean.getReturnX();
                        if (aReturn == 0) {
                            vipPrice = bean.getData().getVipPrice();
                            user_type = bean.getData().getUser_type();
                            // user_type arrives as a numeric string. For example, "1" parses to 1
                            // and sets isVip to true, while "0" or "2" sets it to false.
                            int i = Integer.parseInt(user_type);
                            Log.d("viptype", "" + i);
                            Log.d("viptype", vipPrice);
                            if (i == 1) {
                                isVip = true;
                            } else {
                                isVip = false;
                            }
                        } else if (aReturn == 401) {
                            Tools.checkFourZeroOne(getActivity());
                        } else {
                            ToastUtils.showToast(getActivity(), bean.getMsg());
                        }
                    }
                });
    }

    /**
     * isShiMing starts false and is only ever set to true, by a check_auth response whose return
     * is 5. Nothing in this class sets it back to false.
     */
    boolean isShiMing = false;
    /**
     * isVip is rewritten by every successful my_Info response.
     */
    boolean isVip=false;

    public void isShiMing() {
        OkHttpUtils.get().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .url(Tools.url + "/index/check_auth")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // This endpoint is read with net.sf.json instead of Gson. Its "return"
                        // field is read as a string and then parsed. Here 5 is the value that sets
                        // isShiMing, while the other endpoints in this class treat 0 as their
                        // success code.
                        JSONObject json = JSONObject.fromObject(response);
                        String aReturn = json.getString("return");
                        String msg = json.getString("msg");
                        int i = Integer.parseInt(aReturn);
                        Log.d("aReturn", "" + i);
                        if (i == 5) {
                            isShiMing = true;
                        } else if (i == 401) {
                            Tools.checkFourZeroOne(getActivity());
                        } else {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    }
                });
    }

    private void initTwo() {
        OkHttpUtils.post().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .url(Tools.url + "/user/mysubordinate")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        Log.d("response", response);
                        ShareMoneyMengyouBean bean = gson.fromJson(response, ShareMoneyMengyouBean.class);
                        int aReturn = bean.getReturnX();
                        // myShimingShanghu is null once the binding is released, so the null check
                        // keeps a late response from touching destroyed views. The other bound
                        // views are nulled at the same time.
                        if (aReturn == 0 && myShimingShanghu != null) {
                            int adoptAlly = bean.getData().getAdopt_ally();
                            Log.d("ffffffffffffffffffffff", adoptAlly + "");
                            // The counts are ints, so they are concatenated with "" to use the
                            // CharSequence overload of setText. A bare int would be taken as a
                            // string resource id.
                            myShimingShanghu.setText(adoptAlly + "");

                            int todayAdd = bean.getData().getToday_add();
                            myXinzengShanghu.setText(todayAdd + "");

                        }
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call every @BindView field is null. Callbacks that arrive later must check a
        // view before using it, as init and initTwo do.
        unbinder.unbind();
    }

    private void init() {

        OkHttpUtils.post().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .url(Tools.url + "/user/myprofit")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // This response is used without checking its return code, and the data
                        // fields are read directly once data is present and the views bound.
                        ShareMoneyBean bean = new Gson().fromJson(response, ShareMoneyBean.class);
                        // The code returns early when the response has no data or the views have
                        // been unbound. Checking myYuE alone covers the other views, because
                        // unbind nulls them all together.
                        if (bean.getData() == null || myYuE == null) {
                            return;
                        }
                        // 可用余额
                        String countAvailable = bean.getData().getCount_available();
                        myYuE.setText(countAvailable);
                        // 累计收益
                        String countTotal = bean.getData().getCount_total();
                        myShouyi.setText(countTotal);
                        // The total is shown in two places, myShouyi and my_shouyi_two.
                        my_shouyi_two.setText(countTotal);
                        // 今日新增
                        String conutToday = bean.getData().getConut_today();
                        tv_xinzeng.setText(conutToday);

                        // 累积商户
                        int allAgent = bean.getData().getAll_agent();
                        // all_agent is an int, so it is concatenated with "" for the same reason
                        // as the counts in initTwo.
                        myLeijiShanghu.setText(allAgent + "");
                    }
                });

    }

    /**
     * ButterKnife routes all six ids to this method, and the switch picks the action by view id.
     */
    @OnClick({R.id.lianjie, R.id.my_shengji, R.id.my_fenxiang, R.id.mengyou, R.id.shouyi,R.id.tuiguangsucai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lianjie:// 推广链接分享点击事件
                // CLOSESITE is a stored boolean with a default of false. When it is true, lianjie,
                // my_shengji, my_fenxiang and tuiguangsucai show the CloseSite dialog and return
                // without acting. mengyou and shouyi skip this check.
                if (SPUtils.getBoolean(getActivity(), Tools.CLOSESITE, false)) {
                    CloseSite dialog = new CloseSite(getActivity());
                    dialog.showDialogUpdate();
                    return;
                }
                share();
                break;
            case R.id.my_shengji://我要升级点击事件
                if (SPUtils.getBoolean(getActivity(), Tools.CLOSESITE, false)) {
                    CloseSite dialog = new CloseSite(getActivity());
                    dialog.showDialogUpdate();
                    return;
                }

               // Both calls only start requests. The branch below reads isVip, isShiMing and
               // vipPrice as already set by responses that have arrived, such as those from the
               // requests started in onCreateView.
               isShiMing();
               postMoney();

                // VIP users go to PaySuccessActivity. Non-VIP users with isShiMing go to
                // VipInformationActivity with vipPrice as the "vip_price" extra. Non-VIP users
                // without isShiMing get no navigation and no message.
                if (isVip) {
                    Tools.startActivity(getActivity(), PaySuccessActivity.class);
                } else {
                    if (isShiMing) {
                        Intent intent = new Intent(getActivity(), VipInformationActivity.class);
                        Log.d("viptype", "" + vipPrice);
                        intent.putExtra("vip_price", vipPrice);
                        startActivity(intent);
                    }
                }

                break;
            case R.id.my_fenxiang://推广模块分享点击事件
                if (SPUtils.getBoolean(getActivity(), Tools.CLOSESITE, false)) {
                    CloseSite dialog = new CloseSite(getActivity());
                    dialog.showDialogUpdate();
                    return;
                }
                Tools.startActivity(getActivity(), ShareSDKImageActivity.class);
                break;
            case R.id.mengyou://我的盟友点击事件
                Tools.startActivity(getActivity(), MengYouActivity.class);
                break;
            case R.id.shouyi://我的收益点击事件
                Tools.startActivity(getActivity(), ShouYiActivity.class);
                break;
            case R.id.tuiguangsucai:// 推广模板
                if (SPUtils.getBoolean(getActivity(), Tools.CLOSESITE, false)) {
                    CloseSite dialog = new CloseSite(getActivity());
                    dialog.showDialogUpdate();
                    return;
                }
                Tools.startActivity(getActivity(), HomeActivity.class);
                break;
        }
    }

    /*
    分享弹窗及其点击事件
    * */
    private void share() {
        // A new dialog is built on each tap. The field keeps the latest one so both listeners can
        // dismiss it.
        shareDialog = new ShareDialog(getActivity());
        shareDialog.setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each adapter item is a HashMap whose "ItemText" label selects the share target.
                // Any other label only toasts that label. The dialog is dismissed after every item
                // click.
                HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
                if (item.get("ItemText").equals("微信好友")) {
                    showShare();
                } else if (item.get("ItemText").equals("微信朋友圈")) {
                    ShareWechatMom();
                } else {
                    Toast.makeText(getActivity(), "您点中了" + item.get("ItemText"), Toast.LENGTH_LONG).show();
                }
                shareDialog.dismiss();
            }
        });
    }

    /**
     * 微信好友分享
     */
    private void showShare() {
        // Shares a web page to WeChat friends through ShareSDK, with a fixed title and
        // description.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        String phone = SPUtils.getString(getActivity(), Tools.phone, "");
        // The link is Tools.url + "/pc/register?mobile=" + the stored phone. For example, the
        // phone 123 gives a link ending in "?mobile=123".
        sp.setUrl("" + Tools.url + "/pc/register?mobile=" + phone + "");
        sp.setTitle("下载信用卡管家APP，轻松收款、智能还款");
        sp.setText("资金秒到账，保证用卡安全，模拟真实消费场景，分享赚150元现金返佣");
        // The listener only toasts the result. Success, error and cancel each show their own
        // message, and no state changes.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showToast(getActivity(), "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToast(getActivity(), "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showToast(getActivity(), "分享取消");
            }
        });
        platform.share(sp);
    }

    private void ShareWechatMom() {
        // Unlike the friends share, the Moments share uses the app_name string resource as its
        // text. The link and title are built the same way, and the listener shows the same three
        // messages.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText(getString(R.string.app_name));
        String phone = SPUtils.getString(getActivity(), Tools.phone, "");
        sp.setUrl("" + Tools.url + "/pc/register?mobile=" + phone + "");
        sp.setTitle("下载信用卡管家APP，轻松收款、智能还款");
        Platform weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        weChatMoments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showToast(getActivity(), "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToast(getActivity(), "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showToast(getActivity(), "分享取消");
            }
        });//设置分享事件回调
        // 执行图文分享
        weChatMoments.share(sp);
    }


}
