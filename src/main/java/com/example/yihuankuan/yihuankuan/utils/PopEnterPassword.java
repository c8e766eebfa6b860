/*
 * Hooks the inherited password view so that a complete six-digit entry is sent to the server for
 * checking. The finish callback waits on a worker thread, returns to the UI thread, closes the
 * popup and posts the password with the stored token while a loading dialog runs. The response
 * code then picks the outcome: an event chosen by the type of the opening activity, the login
 * screen, the wrong-password alert, or a toast of the server message. The activity passed in is
 * the context for every dialog, toast, preference and intent.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.view.activity.FindPayPassword;
import com.example.yihuankuan.yihuankuan.view.activity.HuanKuanKuaiFuTongPayWayActivity;
import com.example.yihuankuan.yihuankuan.view.activity.KuaiFuTongPayWayActivity;
import com.example.yihuankuan.yihuankuan.view.activity.LuoDiDeatilActivity;
import com.example.yihuankuan.yihuankuan.view.activity.OnPasswordInputFinish;
import com.example.yihuankuan.yihuankuan.view.activity.TongLianPayActivity;
import com.example.yihuankuan.yihuankuan.view.activity.YinShengBaoPayWayActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom popup that takes the payment password of a user who has set one, checks it with the
 * server and, on success, posts the event the opening screen waits for. A wrong password offers
 * "重新输入", which posts dialogDisMiss (the screens answer it with a new popup), or "忘记密码".
 * The popup itself is PopEnterPasswordThree's; its check by count gives way to this one.
 */
public class PopEnterPassword extends PopEnterPasswordThree {
    private Activity mContext;

    public PopEnterPassword(Activity context) {
        // The superclass receives -1 as its second argument, and that value is interpreted there.
        super(context, -1);
        this.mContext = context;
        // The view is looked up in the inherited content view, so the superclass must already have
        // inflated a layout containing pwd_view when this constructor runs.
        PasswordViewTwo pwdView = getContentView().findViewById(R.id.pwd_view);
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(final String password) {
                // Waits half a second so the full entry stays visible before the popup closes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            // An interrupt only logs and cuts the wait short. The check still goes
                            // ahead.
                            e.printStackTrace();
                        }
                        // postPassword dismisses the popup and builds dialogs, and that work must
                        // run on the UI thread, not on this worker thread.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                postPassword(password);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Holds the loading dialog between the request and its callback, so both onError and
     * onResponse can close it.
     */
    private Dialog mWeiboDialog;

    /**
     * Each paying screen listens for its own event; YinShengPayWay, HuanKuanYinShengPayWay, Chanjet
     * and Yitianchanpay share exempt_password.
     */
    private String successEvent() {
        // Tested in this order against the runtime class of mContext. Any other activity falls
        // through to the default at the end.
        if (mContext instanceof KuaiFuTongPayWayActivity) {
            return "kuaifutong_password";
        } else if (mContext instanceof YinShengBaoPayWayActivity) {
            return "yinshenbao_payway";
        } else if (mContext instanceof HuanKuanKuaiFuTongPayWayActivity) {
            return "exempt_huankuan_password";
        } else if (mContext instanceof LuoDiDeatilActivity) {
            return "luodi_jihua_password";
        } else if (mContext instanceof TongLianPayActivity) {
            return "luodi_shoukuan_password";
        }
        return "exempt_password";
    }

    private void postPassword(String password) {
        // The popup is closed before the request is sent, so nothing in this class shows it again
        // after a wrong password.
        dismiss();
        // The isAlike preference is overwritten on every attempt, whatever the server later
        // answers.
        SPUtils.putString(mContext, Tools.isAlike, "");
        // A missing token is sent as an empty string rather than left out.
        String token = SPUtils.getString(mContext, Tools.token, "");
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "请稍候...");
        OkHttpUtils
                .post()
                .url(Tools.url + "/user/checkPaymentPassword")
                .addParams("password", password)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        ToastUtils.showToast(mContext, "当前网络异常，请检查网络设置");
                        Log.d("PopEnterPassword", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        int code = Integer.parseInt(jsonObject.getString("return"));
                        String message = jsonObject.getString("msg");
                        // Closed before branching, so every outcome, including the alert, appears
                        // without the spinner.
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        if (code == 0) {
                            // The event carries only the name returned by successEvent, not the
                            // password.
                            EventBus.getDefault().post(new EventBean(successEvent()));
                        } else if (code == 401) {
                            // Clears the token and opens the login screen through Tools. Nothing
                            // is posted to the paying screen.
                            Tools.checkFourZeroOne(mContext);
                        } else if (code == 1003) {
                            new AlertView.Builder()
                                    .setContext(mContext)
                                    .setStyle(AlertView.Style.Alert)
                                    .setTitle("密码错误")
                                    .setMessage(null)
                                    .setCancelText("忘记密码")
                                    .setDestructive("重新输入")
                                    .setOthers(null)
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            // 0 is "重新输入", -1 is "忘记密码".
                                            if (position == 0) {
                                                // This popup is already dismissed, so nothing here
                                                // reopens it, and the event is the only signal sent.
                                                EventBus.getDefault().post(new EventBean("dialogDisMiss"));
                                            } else if (position == AlertView.CANCELPOSITION) {
                                                Intent intent = new Intent(mContext, FindPayPassword.class);
                                                // payMima is passed as 2 for FindPayPassword to
                                                // read.
                                                intent.putExtra("payMima", 2);
                                                mContext.startActivity(intent);
                                            }
                                        }
                                    })
                                    .build()
                                    .show();
                        } else {
                            // Any other code shows the server's msg text unchanged.
                            ToastUtils.showToast(mContext, message);
                        }
                    }
                });
    }
}
