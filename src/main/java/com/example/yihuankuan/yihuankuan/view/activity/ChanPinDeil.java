/*
 * Lets the user send feedback text to the server's /index/feedback endpoint. onCreate binds the
 * views through ButterKnife and reads the saved token once. Tapping the send button calls
 * sendFanKui, which posts the token and the trimmed text. The JSON reply decides the outcome: when
 * "return" is 0, the message is shown and the screen closes. When it is 401, handling goes to
 * Tools.checkFourZeroOne. Any other value shows the message and leaves the screen open. The back
 * area simply finishes the activity.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import net.sf.json.JSONObject;

import okhttp3.Call;

public class ChanPinDeil extends AppCompatActivity {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.et_neirong)
    EditText etNeirong;
    @BindView(R.id.bt_code)
    Button btCode;
    /**
     * Read only in onCreate, so a token saved after the screen opens is not used until the
     * activity is created again.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chan_pin_deil);
        ButterKnife.bind(this);
        token =  SPUtils.getString(this, Tools.token, "");
    }

    @OnClick({R.id.ll_fanhui, R.id.et_neirong, R.id.bt_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                this.finish();
                break;
            // Taps on the input field are routed here but trigger no action.
            case R.id.et_neirong:
                break;
            case R.id.bt_code:
                sendFanKui();
                break;
        }
    }

    /**
     * The text is read and trimmed when the request is sent, so an empty field still sends an
     * empty "content" parameter.
     */
    public void sendFanKui() {
        OkHttpUtils
                .post()
                .url(Tools.url + "/index/feedback")
                .addParams("token", token)
                .addParams("content", etNeirong.getText().toString().trim())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure only a toast appears and the screen stays open, so
                        // the user can press send again.
                        ToastUtils.showToast(ChanPinDeil.this,"联网失败");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Expects a JSON object with an integer "return" and a string "msg". Both
                        // are read before the branch, so "msg" must be present even when the reply
                        // is 401.
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        int returnStr = jsonObject.getInt("return");
                        String msg = jsonObject.getString("msg");
                        if (returnStr == 0) {
                            ToastUtils.showToast(ChanPinDeil.this,msg);
                            ChanPinDeil.this.finish();
                        } else if (returnStr==401){
                            Tools.checkFourZeroOne(ChanPinDeil.this);
                        }else {
                            ToastUtils.showToast(ChanPinDeil.this,msg);
                        }
                    }
                });
    }
}
