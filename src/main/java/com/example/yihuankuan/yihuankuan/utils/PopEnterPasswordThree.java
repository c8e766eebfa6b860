/*
 * Collects a payment password in a popup and checks it with the server's
 * /user/checkPaymentPassword endpoint, sending the token saved in preferences. When the
 * PasswordViewTwo reports that input is complete, a worker thread waits 500 ms and then hands the
 * password back to the UI thread. There, postPassword closes the popup, shows a loading dialog and
 * posts the request. The count given to the constructor picks which EventBus event announces
 * success. Codes 401 and 1003, other codes and network errors each get their own handling. The
 * cancel image and the keyboard's back control close the popup without sending anything.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.view.activity.FindPayPassword;
import com.example.yihuankuan.yihuankuan.view.activity.OnPasswordInputFinish;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PopEnterPasswordThree extends PopupWindow {
    /**
     * Must be an Activity, not a plain Context, because the code calls runOnUiThread on it and
     * uses it to start FindPayPassword.
     */
    private Activity mContext;
    private PasswordViewTwo pwdView;
    private View mMenuView;
    /**
     * Chooses the success event in onResponse: 0, 1, 2 and 3 each map to one event name, and any
     * other value posts no event.
     */
    private int count;
    public PopEnterPasswordThree(Activity context, int count) {
        super(context);
        this.mContext=context;
        this.count=count;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_enter_password_two, null);
        pwdView = mMenuView.findViewById(R.id.pwd_view);
        // The callback receives the complete password string from PasswordViewTwo, so it is sent
        // to the server without any length check here.
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(final String password) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The short pause lets the last entered digit show before the popup
                            // closes; if the sleep is interrupted, the trace is printed and the
                            // password is still sent.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // postPassword dismisses the popup and builds dialogs, which must happen
                        // on the UI thread, not on this worker thread.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //输入密码完成，进行下一步操作
                                postPassword(password);
                            }
                        });
                    }
                }).start();
            }
        });
        // Both the cancel image and the back control only close the popup, so no request is made
        // and no event is posted.
        pwdView.getImgCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        pwdView.getVirtualKeyboardView().getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 设置PopupWindow的View
        this.setContentView(mMenuView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The popup takes 65% of the screen height, rounded, so a 1920-pixel-high screen gives
        // Math.round(1248.0) = 1248 pixels.
        int height = Math.round(dm.heightPixels * 0.65f);
        this.setHeight(height);
        // 设置PopupWindow弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.pop_add_ainm);
        // 实例化一个ColorDrawable颜色为灰色
        ColorDrawable dw = new ColorDrawable(Color.GRAY);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
    private AlertView mAlertView;
    /**
     * Set to the loading dialog in postPassword, and closed again in every branch of the callback.
     */
    private Dialog mWeiboDialog;

    private void postPassword(String password) {
        // Closes the popup first, so the loading dialog and any later alert appear on their own.
        dismiss();
        SPUtils.putString(mContext, Tools.isAlike, "");
        // If no token is stored, an empty token is sent and the server decides the result.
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
                        Log.d("wfbccccccc", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // json-lib's getString throws if the "return" or "msg" key is missing, and
                        // parseInt throws if "return" is not numeric.
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        String codeStr = jsonObject.getString("return");
                        String message = jsonObject.getString("msg");
                        Log.d("cdcccasdcs", message);
                        int code;
                        code = Integer.parseInt(codeStr);
                        if (code == 0) {
                            if (count == 0) {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                EventBus.getDefault().post(new EventBean("exempt_huankuan_password"));
                            }else if (count == 1) {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                EventBus.getDefault().post(new EventBean("luodi_jihua_password"));
                            }else if (count == 2) {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                EventBus.getDefault().post(new EventBean("luodi_shoukuan_password"));
                            }else if (count == 3) {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                EventBus.getDefault().post(new EventBean("newpay_hk_password"));
                            }
                        } else if (code == 401) {
                            // For 401, the loading dialog is closed and control passes to
                            // Tools.checkFourZeroOne with the activity.
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            Tools.checkFourZeroOne(mContext);
                        } else if (code == 1003) {
                            // For 1003, the loading dialog is closed and an alert is shown with a
                            // cancel button and a destructive button.
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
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
                                            Log.d("qfuhqfeqf", position + "");
                                            // Position 0 is the first non-cancel button, which
                                            // here is the destructive one because no other buttons
                                            // are given. It posts forgetPasswordTwo, a different
                                            // event name from the one the sibling popup uses.
                                            if (position == 0) {
                                                EventBus.getDefault().post(new EventBean("forgetPasswordTwo"));
                                            } else if (position == AlertView.CANCELPOSITION) {
                                                // The cancel button opens FindPayPassword with
                                                // payMima set to 2.
                                                Intent intent = new Intent(mContext, FindPayPassword.class);
                                                intent.putExtra("payMima", 2);
                                                mContext.startActivity(intent);
                                            }
                                        }
                                    })
                                    .build()
                                    .show();
                        } else {
                            // Any other code closes the loading dialog and shows the server's own
                            // msg text as a toast.
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            ToastUtils.showToast(mContext, message);
                        }
                    }
                });
    }

}
