/*
 * Handles WeChat SDK callbacks through IWXAPIEventHandler. onResp turns a response's errCode into
 * a toast and finishes the screen for every code. Code 0 first opens PaySuccessActivity. -1, -2,
 * -4 and any other code only pick a failure message, and onReq only logs.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onResp=" + resp.errCode + "," + resp.errStr);
        String result;
        switch (resp.errCode) {
            case 0:
                result = "发送成功";

                // On success the payment screen starts before the toast. The finish after the
                // switch still runs, so this screen closes on every code.
                Tools.startActivity(WXEntryActivity.this,PaySuccessActivity.class);
                WXEntryActivity.this.finish();

                break;
            case -1:
                result = "发送未知异常";
                break;
            case -2:
                result = "发送取消";
                break;
            case -4:
                result = "发送拒绝";
                break;
            default:
                result = "发送未知异常";
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d(TAG, "onReq");
    }

    /**
     * Static log tag; the methods above can use it even though it is declared last.
     */
    private static final String TAG = "WXEntryActivity";
}
