/*
 * Handles the WeChat payment result for a VIP upgrade. On creation it reads the stored token and
 * posts it to the upgrade_vip endpoint with channel wechat. Only when the server answers with code
 * 0 does it create the WeChat API with the returned app id and hand it the launching intent, which
 * calls back into onResp. onResp turns the pay result code into a message, closes the screen and,
 * on success, opens the payment success screen. Intents that arrive later are passed on only once
 * the API exists.
 */
package com.example.yihuankuan.yihuankuan.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.AliBaBaBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.PaySuccessActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{

    private static final String TAG = "WXPayEntryActivity";

    private String token;
    private TextView tv_result;

	/**
	 * Stays null until the upgrade request returns code 0, which is why onNewIntent checks it
	 * before use.
	 */
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);

        // Falls back to an empty string when no token has been saved.
        token = SPUtils.getString(WXPayEntryActivity.this, Tools.token,"");
        tv_result = findViewById(R.id.tv_result);
        orderInformation();

    }

    /**
     * 获取订单详情
     */
    private void orderInformation() {
        OkHttpUtils
                .post()
                .url(Tools.url + "/vip/upgrade_vip")
                .addParams("token", token)
                .addParams("channel", "wechat")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(WXPayEntryActivity.this, "当前网络异常，请检查网络设置");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AliBaBaBean aliBaBaBean = new Gson().fromJson(response, AliBaBaBean.class);
                        int anInt = aliBaBaBean.getReturnX();
                        String msg = aliBaBaBean.getMsg();
                        // Code 0 means the order data is usable; 401 goes to the shared handler in
                        // Tools; any other code shows the server's own message.
                        if (anInt == 0) {
                            String appid = aliBaBaBean.getData().getAppid();
                            api = WXAPIFactory.createWXAPI(WXPayEntryActivity.this, appid);
                            // Reads the current intent at response time, so an intent stored by
                            // onNewIntent before the response arrives is the one handled.
                            api.handleIntent(WXPayEntryActivity.this.getIntent(), WXPayEntryActivity.this);
                        } else if (anInt == 401) {
                            Tools.checkFourZeroOne(WXPayEntryActivity.this);
                        } else {
                            ToastUtils.showToast(WXPayEntryActivity.this, msg);
                        }
                    }
                });

    }

    @Override
    protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
    	// Storing the intent here lets the pending request callback pick it up if the API is not
    	// ready yet.
    	setIntent(intent);
    	if (api != null) {
    		api.handleIntent(intent, this);
    	}
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onResp, errCode = " + resp.errCode);
        String s="";
		// Response types other than pay leave s empty, so an empty toast and label still follow.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
                    s="微信支付成功";
                    // finish only schedules closing, so the lines after it, including the toast
                    // and label update below, still run.
                    finish();
                    Tools.startActivity(this, PaySuccessActivity.class);
					break;
				case BaseResp.ErrCode.ERR_COMM:
                    s="微信支付失败";
                    finish();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
                    s="微信支付取消";
                    finish();
					break;
                default:
                    s="微信支付未知异常";
                    finish();
                    break;
			}
		}

        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
        tv_result.setText(s);
	}

}
