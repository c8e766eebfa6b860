/*
 * Lets the user choose WeChat or Alipay to pay the VIP price, asks /vip/upgrade_vip for an order
 * for that channel, and starts the matching SDK payment. count records the choice and becomes
 * channel only when the pay button is pressed. An Alipay order goes through mHandler: the reply's
 * info string arrives as SDK_PAY_FLAG_TWO, payV2 runs the blocking PayTask on a worker thread, and
 * its result map returns as SDK_PAY_FLAG to be checked for status 9000. A WeChat order builds a
 * PayReq from the fields the server returns and sends it from a worker thread.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.AliBaBaBean;
import com.example.yihuankuan.yihuankuan.utils.PayResult;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class WeChatAndAlipayActivity extends AppCompatActivity {

    /**
     * payV2 checks these before any Alipay call and refuses to pay when APPID is empty or both
     * private keys are empty.
     */
    public static final String APPID = "YOUR_ALIPAY_APPID";
    public static final String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";
    public static final String RSA_PRIVATE = "";

    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries a finished Alipay result map, and
     * SDK_PAY_FLAG_TWO carries a Bundle holding the order string to pay.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_PAY_FLAG_TWO = 2;

    /**
     * Selected method: 1 is WeChat and 2 is Alipay. Only the row taps write it and only the pay
     * button reads it.
     */
    int count;

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;

    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;

    @BindView(R.id.ll_we_chat)
    LinearLayout llWeChat;

    @BindView(R.id.box_one)
    CheckBox boxOne;
    @BindView(R.id.box_two)
    CheckBox boxTwo;
    @BindView(R.id.bt_zhifu_one)
    Button btZhifuOne;
    @BindView(R.id.tv_money)
    TextView tvMoney;


    /**
     * Server channel name, set from count just before each order request and read again in the
     * reply to choose which SDK to call.
     */
    private String channel;

    private String token;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that PayTask.payV2 returned. The unchecked cast relies on
                    // payV2's runnable being the only sender of SDK_PAY_FLAG.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Tools.startActivity(WeChatAndAlipayActivity.this, PaySuccessActivity.class);
                        WeChatAndAlipayActivity.this.finish();

                    } else {
                        Toast.makeText(WeChatAndAlipayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();                        // 判断resultStatus 为非9000则代表可能支付失败
                    }
                    break;
                }
                case SDK_PAY_FLAG_TWO: {
                    Bundle data = msg.getData();
                    Object info = data.get("info");

                    // The order string reaches payV2 through the main looper; info must be present
                    // in the Bundle, or toString throws.
                    payV2(info.toString());

                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_and_alipay);
        ButterKnife.bind(this);
        token = SPUtils.getString(WeChatAndAlipayActivity.this, Tools.token, "");

        Intent intent = getIntent();
        String vip_price = intent.getStringExtra("vip_price");
        // getStringExtra returns null when the extra is absent, so the launching intent must
        // supply vip_price. An empty price leaves tvMoney unchanged.
        if (!vip_price.isEmpty()) {
            tvMoney.setText("￥" + vip_price);

        }

        // WeChat stays the default method until the Alipay row is tapped.
        count = 1;

    }


    @OnClick({R.id.ll_fanhui, R.id.ll_alipay, R.id.ll_we_chat, R.id.bt_zhifu_one})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;

            case R.id.ll_alipay:
                // Each row tap sets both boxes directly, so exactly one stays checked and count
                // matches it.
                boxOne.setChecked(false);
                boxTwo.setChecked(true);

                count = 2;

                break;
            case R.id.ll_we_chat:
                boxOne.setChecked(true);
                boxTwo.setChecked(false);

                count = 1;

                break;
            case R.id.bt_zhifu_one:

                // A count other than 1 or 2 would send nothing, but only these two values are ever
                // assigned.
                if (count == 1) {

                    channel = "wechat";
                    orderInformation();

                } else if (count == 2) {

                    channel = "alipay";

                    orderInformation();

                }
                break;

        }

    }


    /**
     * Starts the Alipay payment for the order string the server built. If APPID is empty or both
     * keys are empty, it instead shows a dialog whose button finishes the screen. Otherwise
     * PayTask.payV2 runs on a new thread, because it blocks until the payment UI returns. Its
     * result map is then posted to mHandler as SDK_PAY_FLAG.
     */
    public void payV2(final String infoString) {
        // 订单
        final String orderInfo = infoString;
        if (TextUtils.isEmpty(APPID) || (TextUtils.isEmpty(RSA2_PRIVATE) && TextUtils.isEmpty(RSA_PRIVATE))) {
            new AlertDialog.Builder(this)
                    .setTitle("警告").setMessage("需要配置APPID | RSA_PRIVATE")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {
                            finish();
                        }
                    }).show();
            return;
        }

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(WeChatAndAlipayActivity.this);
                // The second argument asks PayTask to show its loading indicator while the payment
                // starts.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Created for each WeChat order with the appid from that reply, and kept in a field so the
     * worker thread's runnable can send through it.
     */
    private IWXAPI iwxapi;

    /**
     * Posts the token and the current channel. On returnX 0 the reply's data depends on channel:
     * an info string for Alipay, or appid, prepayid, partnerid, noncestr, timestamp and sign for
     * WeChat. Network errors and other non-zero replies only toast, except 401, which goes to
     * Tools.checkFourZeroOne.
     */
    private void orderInformation() {


        OkHttpUtils
                .post()
                .url(Tools.url + "/vip/upgrade_vip")
                .addParams("token", token)
                .addParams("channel", channel)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        ToastUtils.showToast(WeChatAndAlipayActivity.this, "当前网络异常，请检查网络设置");


                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "/vip/upgrade_vip : " + response);

                        AliBaBaBean aliBaBaBean = new Gson().fromJson(response, AliBaBaBean.class);

                        int returnX = aliBaBaBean.getReturnX();
                        String msg = aliBaBaBean.getMsg();


                        if (returnX == 0) {

                            if (channel.equals("alipay")) {

                                String orderInfo = aliBaBaBean.getData().getInfo();

                                Bundle bundle = new Bundle();
                                bundle.putString("info", orderInfo);
                                Message msg2 = new Message();
                                msg2.what = SDK_PAY_FLAG_TWO;
                                msg2.setData(bundle);
                                mHandler.sendMessage(msg2);


                            } else if (channel.equals("wechat")) {


                                final String appid = aliBaBaBean.getData().getAppid();
                                final String prepayid = aliBaBaBean.getData().getPrepayid();
                                final String partnerid = aliBaBaBean.getData().getPartnerid();
                                final String noncestr = aliBaBaBean.getData().getNoncestr();
                                final String timestamp = aliBaBaBean.getData().getTimestamp();
                                final String sign = aliBaBaBean.getData().getSign();

                                // The API is created and registered with the appid from this order
                                // before any request is sent through it.
                                iwxapi = WXAPIFactory.createWXAPI(WeChatAndAlipayActivity.this, appid, false); //初始化微信api
                                iwxapi.registerApp(appid); //注册appid


                                Runnable wechatRunnable = new Runnable() {

                                    @Override
                                    public void run() {

                                        PayReq request = new PayReq(); //新建支付请求实例
                                        request.appId = appid;
                                        request.partnerId = partnerid; //商家id
                                        request.prepayId = prepayid; //预支付订单
                                        // Sign=WXPay is the fixed package value for app payments.
                                        // sign comes from the server because it covers the other
                                        // request fields.
                                        request.packageValue = "Sign=WXPay";  //扩展字段
                                        request.nonceStr = noncestr; //随机字符串
                                        request.timeStamp = timestamp; //时间戳

                                        request.sign = sign; //服务端返回的签名
                                        iwxapi.sendReq(request);
                                    }
                                };

                                // 必须异步调用
                                Thread payThread = new Thread(wechatRunnable);
                                // Nothing in this class waits for or reads the WeChat response
                                // after the request is sent.
                                payThread.start();

                            }


                        } else if (returnX == 401) {

                            Tools.checkFourZeroOne(WeChatAndAlipayActivity.this);

                        } else {

                            ToastUtils.showToast(WeChatAndAlipayActivity.this, msg);
                        }


                    }
                });


    }


}
