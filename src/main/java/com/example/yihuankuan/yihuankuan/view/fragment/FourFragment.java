/*
 * Drives the account tab: it shows a masked phone number, a membership label and a crown icon, and
 * sends taps on its rows to verification, bank card, password, dialer, message and extra-feature
 * screens. Each server call posts the token read once in onCreateView, and the replies are read
 * the same way: code 0 means success, 401 goes to Tools.checkFourZeroOne, and any other code shows
 * the server's msg as a toast. The upgrade tap runs isOpenMoney and then isShiMingTwo, and the two
 * share isVip, vipPrice and isShiMing. View changes reach the screen through the handler and
 * through EventBus events received in onEvent.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.bean.MyPeopleMyMoney;
import com.example.yihuankuan.yihuankuan.utils.CloseSite;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.SystemUtil;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.BindBlankActivity;
import com.example.yihuankuan.yihuankuan.view.activity.JpushMessageActivity;
import com.example.yihuankuan.yihuankuan.view.activity.JpushMessageTwoActivity;
import com.example.yihuankuan.yihuankuan.view.activity.LoginActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MessageActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MoreFunctionActivity;
import com.example.yihuankuan.yihuankuan.view.activity.PasswordHome;
import com.example.yihuankuan.yihuankuan.view.activity.PaySuccessActivity;
import com.example.yihuankuan.yihuankuan.view.activity.ShiMingRenZheng;
import com.example.yihuankuan.yihuankuan.view.activity.VipInformationActivity;
import com.example.yihuankuan.yihuankuan.view.common.BaseFragment;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Fragment holds fields bound by ButterKnife. Those fields become null after unbind in
 * onDestroyView, so a network reply that arrives late must check them first.
 */
public class FourFragment extends BaseFragment {
    @BindView(R.id.image_daili)
    TextView image_daili;
    @BindView(R.id.mimazhongxin)
    RelativeLayout mimazhongxin;
    @BindView(R.id.yinghangka)
    RelativeLayout yinghangka;
    @BindView(R.id.shiming)
    RelativeLayout shiming;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.text_phone2)
    TextView textPhone2;
    @BindView(R.id.hongdian)
    ImageView hongdian;
    /**
     * Set by bind in onCreateView and released in onDestroyView; the two calls come as a pair for
     * each view.
     */
    Unbinder unbinder;
    /**
     * Holds isOpenProfit from the latest my_Info reply: 0 is treated as not opened, 1 as opened.
     */
    private int count;
    /**
     * Holds the first three characters of the stored phone. last holds characters 7 to 10, so the
     * middle four are never shown.
     */
    String first;
    String last;
    /**
     * Read only in onCreateView. Every request and check_Up_Login use this copy, so a token saved
     * later is seen only once the view is created again.
     */
    private String token;

    @Override
    @Subscribe
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run right after inflation: the sticky event delivered during
        // register below writes to the bound image views.
        View view = inflater.inflate(R.layout.four_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        token = SPUtils.getString(getActivity(), Tools.token, "");
        view.findViewById(R.id.upgrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getBoolean(getActivity(), Tools.CLOSESITE, false)) {
                    new CloseSite(getActivity()).showDialogUpdate();
                } else {
                    // The membership reply asks for real-name status, and that reply acts on the
                    // fresh isVip and isShiMing.
                    isOpenMoney();
                }
            }
        });
        // An empty token closes the host activity and opens login, but the rest of this method
        // still runs and the view is still returned.
        if (token.isEmpty()) {
            getActivity().finish();
            Tools.startActivity(getActivity(), LoginActivity.class);
        }
        // EventBus throws if a subscriber registers twice, so this check makes a repeat call
        // harmless; onDestroyView unregisters so the next view can register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Stored values are read with empty-string defaults, so a missing phone skips the masking
        // block.
        String phone = SPUtils.getString(getActivity(), Tools.phone, "");
        name = SPUtils.getString(getActivity(), Tools.realname, "");
        // This assumes any non-empty phone has at least 11 characters. For an 11-character number,
        // the first three go to textPhone and the last four to textPhone2.
        if (phone.length() > 0) {
            first = phone.substring(0, 3);
            last = phone.substring(7, 11);
            textPhone.setText(first);
            textPhone2.setText(last);
        }
        // Posted after registration, so this fragment is also among the subscribers that receive
        // it.
        EventBus.getDefault().post(new EventBean("twofragment"));
        postMoney();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on both hide and show, because the hidden flag is not checked, so each change
        // refetches my_Info and posts the event again.
        super.onHiddenChanged(hidden);
        postMoney();
        EventBus.getDefault().post(new EventBean("twofragment"));
    }


    /**
     * 获取钱
     */
    private void postMoney() {
        // Each request in this class sends the same user-agent, built from app name, version and
        // device info, along with the token as a form parameter.
        OkHttpUtils.post().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO).url(Tools.url + "/user/my_Info").addParams("token", token).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");

            }

            @Override
            public void onResponse(String s, int i) {
                // When the view is gone, unbind has nulled the bound fields, so a late reply stops
                // here before it touches any view.
                if (image_daili == null) {
                    return;
                }
                Log.i("dddd", "my_info : " + s);
                // Gson maps the body into MyPeopleMyMoney. getReturnX carries the server's return
                // code, which picks the branch below.
                MyPeopleMyMoney myPeopleMyMoney = new Gson().fromJson(s, MyPeopleMyMoney.class);
                int aReturn = myPeopleMyMoney.getReturnX();
                if (aReturn == 0) {
                    String money = myPeopleMyMoney.getData().getMoney();//剩余提现金额
                    String isOpenProfit = myPeopleMyMoney.getData().getIsOpenProfit();
                    int customer_number = myPeopleMyMoney.getData().getCustomer_number();
                    String user_type = myPeopleMyMoney.getData().getUser_type();
                    String agent_level = myPeopleMyMoney.getData().getAgent_level();
                    myPeopleMyMoney.getData().getUserKnowMaxId();
                    SPUtils.getInt(getActivity(), Tools.MESSAGE_COUNT, 0);
                    // agent_level and user_type arrive as strings and must be whole numbers, or
                    // parseInt throws.
                    int user_daili = Integer.parseInt(agent_level);
                    int vip_daili = Integer.parseInt(user_type);
                    String user_vip = myPeopleMyMoney.getData().getUser_type_name();
                    String vip_daili_name = myPeopleMyMoney.getData().getAgent_level_name();
                    Log.d("czcxzxx", "" + vip_daili);
                    Log.d("czcxzxx", "" + user_daili);
                    // user_type 1 sends message 4, which shows the filled crown; any other value
                    // sends 8, which shows the empty crown.
                    if (vip_daili == 1) {
                        Message message = new Message();
                        message.what = 4;
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 8;
                        handler.sendMessage(message);
                    }
                    // An agent level above zero shows the agent level name; otherwise the user
                    // type name is shown. For example, agent_level "0" with user_type "1" gives
                    // the crown_true icon and the user type name.
                    if (user_daili > 0) {

                        image_daili.setText(vip_daili_name);
                    } else {

                        image_daili.setText(user_vip);
                    }
                    count = Integer.parseInt(isOpenProfit);
                    if (count == 0) { //未开通
                        Message message = new Message();
                        message.what = 3;
                        handler.sendMessage(message);

                    } else if (count == 1) { //开通
                        // For an opened profit account, the remaining money and customer count
                        // travel in the message bundle under "money" and "num".
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("money", money);
                        bundle.putInt("num", customer_number);
                        message.setData(bundle);
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                } else if (aReturn == 401) {
                    Tools.checkFourZeroOne(getActivity());
                } else {
                    ToastUtils.showToast(getActivity(), myPeopleMyMoney.getMsg());
                }
            }
        });


    }

    /**
     * Sticky with MAIN delivery: when this fragment registers, it at once receives the last sticky
     * EventBean, such as the verified event posted by isShiMingTwo, and the handling runs on the
     * UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean bean) {
        // "llout" clears the phone text and shows the unverified icon pair.
        // "shimingrenzheng_chenggong" shows the verified pair and badge. "pay_success" refetches
        // my_Info so the crown and label reflect the payment.
        switch (bean.getStrMessage3()) {
            case "llout":
                Log.d("aReturn2", "4888");
                textPhone.setText("");
                textPhone2.setText("");
                four_image.setVisibility(View.GONE);
                four_image2.setVisibility(View.VISIBLE);
                image_view_renzheng.setVisibility(View.GONE);
                break;
            case "shimingrenzheng_chenggong":
                Log.d("aReturn1", "1314");
                four_image.setVisibility(View.VISIBLE);
                four_image2.setVisibility(View.GONE);
                image_view_renzheng.setVisibility(View.VISIBLE);
                break;
            case "pay_success":
                postMoney();
                break;
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is what the null check in postMoney relies on.
        // Unregistering stops events from reaching a fragment that has no view.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ButterKnife wires this method to the listed ids. The switch then routes on the clicked
     * view's id, and an id with no case does nothing.
     */
    @OnClick({2131296824, 2131296540, 2131296822, 2131296965, 2131296766, 2131296626, 2131296635, 2131296956})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shiming:
                // With the CLOSESITE flag set, a dialog is shown instead, and the return keeps
                // control from falling into the next case.
                if (SPUtils.getBoolean(getActivity(), Tools.CLOSESITE, false)) {
                    new CloseSite(getActivity()).showDialogUpdate();
                    return;
                } else {
                    // check_Up_Login does not stop this method, so the check_auth request below is
                    // sent even with an empty token.
                    check_Up_Login();
                    OkHttpUtils.get().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO).url(Tools.url + "/index/check_auth").addParams("token", token).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            JSONObject jsonObject = JSONObject.fromObject(s);
                            String aReturn = jsonObject.getString("return");
                            String msg = jsonObject.getString("msg");
                            int aReturn1 = Integer.parseInt(aReturn);
                            Log.d("aReturn", aReturn1 + "");
                            // Code 0 opens the verification screen. Code 10 shows the msg, opens
                            // the second message screen with the "shimingjujue" extra, and clears
                            // the three stored image strings and the stored ID card value. Code 5
                            // sends handler message 1.
                            if (aReturn1 == 0) { //未实名认证
                                Tools.startActivity(getActivity(), ShiMingRenZheng.class);
                            } else if (aReturn1 == 10) {
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(getActivity(), JpushMessageTwoActivity.class);
                                intent.putExtra("shimingjujue", "333");
                                startActivity(intent);
                                SPUtils.putString(getActivity(), Tools.IMG_64, "");
                                SPUtils.putString(getActivity(), Tools.IMG_64_TWO, "");
                                SPUtils.putString(getActivity(), Tools.IMG_64_three, "");
                                SPUtils.putString(getActivity(), Tools.ID_CARD, "");
                            } else if (aReturn1 == 5) { //已实名认证
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                                ToastUtils.showToast(getActivity(), msg);
                            } else if (aReturn1 == 401) {
                                Tools.checkFourZeroOne(getActivity());
                            } else {
                                ToastUtils.showToast(getActivity(), msg);
                            }

                        }
                    });
                    // This break sits inside the else, and the if branch returns, so neither path
                    // runs on into the mimazhongxin case.
                    break;
                }
            case R.id.mimazhongxin:
                Intent intent = new Intent(getActivity(), PasswordHome.class);
                check_Up_Login();
                startActivity(intent);
                break;
            case R.id.xiaoxigongneng:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent2 = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "400-555-0100");
                intent2.setData(data);
                startActivity(intent2);
                break;

            case R.id.text_shezhi:
                Tools.startActivity(getActivity(), MessageActivity.class);
                break;
            case R.id.yinghangka:
                check_Up_Login();
                OkHttpUtils.get().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO).url(Tools.url + "/index/check_auth").addParams("token", token).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        JSONObject jsonObject = JSONObject.fromObject(s);
                        String aReturn = jsonObject.getString("return");
                        String msg = jsonObject.getString("msg");
                        int aReturn1 = Integer.parseInt(aReturn);
                        Log.d("aReturn", aReturn1 + "");
                        // A bank card can only be bound after verification, which check_auth
                        // reports as code 5; other codes show the server's msg.
                        if (aReturn1 == 5) {
                            Tools.startActivity(getActivity(), BindBlankActivity.class);
                        } else if (aReturn1 == 401) {
                            Tools.checkFourZeroOne(getActivity());
                        } else {
                            ToastUtils.showToast(getActivity(), msg);
                        }

                    }
                });

                break;
            case R.id.more_function:
                check_Up_Login();
                Tools.startActivity(getActivity(), MoreFunctionActivity.class);
                break;
        }
    }

    String name;
    /**
     * Set to true by isShiMingTwo on code 5 and read there to decide whether to open the VIP page.
     */
    boolean isShiMing = false;
    /**
     * VIP price from the latest isOpenMoney reply, passed to VipInformationActivity as
     * "vip_price".
     */
    private String vipPrice;
    boolean isVip = false;

    /**
     * Fetches my_Info again to learn membership and the VIP price. isVip becomes true only for
     * user_type 1, and vipPrice is what the upgrade click passes on. On success it goes on to
     * isShiMingTwo.
     */
    private void isOpenMoney() {
        // This catch covers only errors raised while the request is built and queued; exceptions
        // inside the callbacks happen after this method returns.
        try {
            // Unlike postMoney, this request also sends a "version" parameter built from device
            // brand, model, OS version and the app's version name.
            OkHttpUtils.post().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO).url(Tools.url + "/user/my_Info").addParams("token", token).addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " " + "版本名-" + Tools.getVersionName(getActivity())).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                }

                @Override
                public void onResponse(String s, int i) {
                    MyPeopleMyMoney myPeopleMyMoney = new Gson().fromJson(s, MyPeopleMyMoney.class);
                    int aReturn = myPeopleMyMoney.getReturnX();
                    if (aReturn == 0) {
                        int count = Integer.parseInt(myPeopleMyMoney.getData().getIsOpenProfit());
                        Log.d("dfdddd", count + "");
                        String vip_number = myPeopleMyMoney.getData().getUser_type();
                        vipPrice = myPeopleMyMoney.getData().getVipPrice();
                        int viptype = Integer.parseInt(vip_number);
                        Log.d("viptype", viptype + "");
                        if (viptype == 1) {
                            isVip = true;
                        } else {
                            isVip = false;
                        }
                        isShiMingTwo();
                    } else if (aReturn == 401) {
                        Tools.checkFourZeroOne(getActivity());
                    } else {
                        ToastUtils.showToast(getActivity(), myPeopleMyMoney.getMsg());
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * four_image and four_image2 switch as a pair: the first is shown when verified and the second
     * when not. image_view_renzheng follows four_image.
     */
    @BindView(R.id.four_image)
    ImageView four_image;
    @BindView(R.id.four_image2)
    ImageView four_image2;
    @BindView(R.id.image_view_renzheng)
    ImageView image_view_renzheng;
    /**
     * Created without a Looper, so it is tied to the thread that builds the fragment.
     * handleMessage acts on what 1 (verified icons, then the message screen), 4 (filled crown) and
     * 8 (empty crown).
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    four_image.setVisibility(View.VISIBLE);
                    four_image2.setVisibility(View.GONE);
                    image_view_renzheng.setVisibility(View.VISIBLE);
                    // The verified state also opens JpushMessageActivity with the result text
                    // under "message_result".
                    Intent intent = new Intent(getActivity(), JpushMessageActivity.class);
                    intent.putExtra("message_result", "实名认证成功");
                    startActivity(intent);

                    break;
                case 4:
                    image_vip.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.crown_true));
                    break;
                case 8:
                    image_vip.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.crown_false));
                    break;


            }
        }
    };
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.image_vip)
    ImageView image_vip;

    /**
     * Sets isShiMing on code 5 and posts the sticky verified event. Nothing here resets it, so
     * once true it stays true for this instance. Then it acts on the upgrade tap.
     */
    public void isShiMingTwo() {//是否实名认证过
        try {
            // This is the same check_auth request as in onViewClicked, plus the "version"
            // parameter that isOpenMoney also sends.
            OkHttpUtils.get().addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO).url(Tools.url + "/index/check_auth").addParams("token", token).addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " " + "版本名-" +
                    Tools.getVersionName(getActivity())).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                }

                @Override
                public void onResponse(String s, int i) {
                    // A reply that arrives after the fragment has detached has no activity to
                    // start screens from, so it is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    JSONObject jsonObject = JSONObject.fromObject(s);
                    String aReturn = jsonObject.getString("return");
                    String msg = jsonObject.getString("msg");
                    int aReturn1 = Integer.parseInt(aReturn);
                    Log.d("aReturn", aReturn1 + "");
                    // Code 5 posts a sticky event, so any view of this fragment that registers
                    // later also shows the verified icons.
                    if (aReturn1 == 5) { //已实名认证
                        EventBus.getDefault().postSticky(new EventBean("shimingrenzheng_chenggong"));
                        isShiMing = true;
                    } else if (aReturn1 == 401) {
                        Tools.checkFourZeroOne(getActivity());
                    } else {
                        ToastUtils.showToast(getActivity(), msg);
                    }
                    // Both flags decide the next screen. A non-VIP who is verified goes to
                    // VipInformationActivity with vipPrice, and a VIP goes to PaySuccessActivity.
                    // A non-VIP who is not verified gets no new screen, only the toast or the 401
                    // handling above. For example, isVip false with code 5 opens the VIP page.
                    if (isVip != true) {
                        if (isShiMing == true) {
                            Intent intent = new Intent(getActivity(), VipInformationActivity.class);
                            intent.putExtra("vip_price", vipPrice);
                            startActivity(intent);
                        }
                    } else {
                        Tools.startActivity(getActivity(), PaySuccessActivity.class);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This only closes the host and opens login when the token is empty; callers carry on
     * afterward, since nothing is returned.
     */
    public void check_Up_Login() {
        if (token.isEmpty()) {
            getActivity().finish();
            Tools.startActivity(getActivity(), LoginActivity.class);
        }
    }


}
