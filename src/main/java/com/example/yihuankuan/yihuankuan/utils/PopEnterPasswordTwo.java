/*
 * Collects a payment password in a popup and checks it with the server's
 * /user/checkPaymentPassword endpoint. The type string given to the constructor decides which of
 * three request methods runs once input is complete. Each method sends the same form fields and
 * handles the reply the same way, and each posts its own success event on EventBus. Completion
 * first passes through a worker thread that waits 500 ms and then returns to the UI thread, where
 * the chosen method closes the popup, shows a loading dialog and sends the request. The shared
 * mWeiboDialog field holds that loading dialog until the callback closes it.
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

public class PopEnterPasswordTwo extends PopupWindow {
    /**
     * Must be an Activity, because the code calls runOnUiThread on it and uses it for preferences,
     * dialogs, toasts and starting FindPayPassword.
     */
    private Activity mContext;
    private PasswordViewTwo pwdView;
    private View mMenuView;
    /**
     * Read only inside the input callback, each time a password is completed. It must be non-null,
     * because equals is called on it.
     */
    private String type;

    public PopEnterPasswordTwo(Activity context, String type) {
        super(context);
        this.mContext = context;
        this.type = type;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_enter_password_two, null);
        pwdView = mMenuView.findViewById(R.id.pwd_view);
        // PasswordViewTwo calls this once all digits have been entered, passing them as one
        // string.
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(final String password) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The half-second delay runs off the UI thread, so the popup stays
                            // responsive. If the sleep is interrupted, the trace is printed and
                            // the dispatch still happens.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The request methods dismiss the popup and create dialogs, so they are
                        // posted back to the UI thread.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //输入密码完成，进行下一步操作
                                if (type.equals("yinsheng")) {
                                    postPassword(password);
                                } else if (type.equals("kuaifutong")) {
                                    postPasswordTwo(password);
                                } else if (type.equals("yinshenbao")) {
                                    postPasswordThree(password);
                                }
                            }
                        });
                    }
                }).start();
            }
        });
        // Both close controls only dismiss the popup, so the caller sees no event when the user
        // backs out.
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
        // The height is 65% of the screen height, rounded, so a 2400-pixel-high screen gives 1560
        // pixels.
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
     * Holds the most recent loading dialog. Each request method overwrites it before sending, and
     * its callback closes it on every path.
     */
    private Dialog mWeiboDialog;

    /**
     * Runs for type kuaifutong. A successful check posts kuaifutong_password; codes 401 and 1003,
     * other codes and network failure are handled the same way as in the other two methods.
     */
    private void postPasswordTwo(String password) {
        // The popup is closed before the request, so a wrong password is re-entered from the
        // alert, not from this popup.
        dismiss();
        // Writes an empty string under the Tools.isAlike preference key each time a password is
        // submitted.
        SPUtils.putString(mContext, Tools.isAlike, "");
        // Uses an empty string if no token has been stored.
        String token = SPUtils.getString(mContext, Tools.token, "");
        // This dialog stays up until one of the callback branches closes it.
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
                        // On network or HTTP failure, the loading dialog is closed, a toast is
                        // shown and the exception is logged. No event is posted.
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        ToastUtils.showToast(mContext, "当前网络异常，请检查网络设置");
                        Log.d("wfbccccccc", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Both "return" and "msg" must be present, since json-lib's getString
                        // throws for a missing key. parseInt then requires "return" to hold an
                        // integer such as "0" or "1003".
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        String codeStr = jsonObject.getString("return");
                        String message = jsonObject.getString("msg");
                        Log.d("cdcccasdcs", message);
                        int code;
                        code = Integer.parseInt(codeStr);
                        Log.d(".", code + "");
                        // Code 0 means the password was accepted.
                        if (code == 0) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            EventBus.getDefault().post(new EventBean("kuaifutong_password"));
                        } else if (code == 401) {
                            // Code 401 is passed on to Tools.checkFourZeroOne after the loading
                            // dialog is closed.
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            Tools.checkFourZeroOne(mContext);
                        } else if (code == 1003) {
                            // Code 1003 opens an alert with a cancel button and one destructive
                            // button, and no other buttons.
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
                                            // Position 0 is the destructive button, since no other
                                            // buttons were given. It posts forgetPassword for a
                                            // subscriber to handle.
                                            if (position == 0) {
                                                EventBus.getDefault().post(new EventBean("forgetPassword"));
                                            } else if (position == AlertView.CANCELPOSITION) {
                                                // The cancel button, which reports
                                                // AlertView.CANCELPOSITION, starts FindPayPassword
                                                // with payMima set to 2.
                                                Intent intent = new Intent(mContext, FindPayPassword.class);
                                                intent.putExtra("payMima", 2);
                                                mContext.startActivity(intent);
                                            }
                                        }
                                    })
                                    .build()
                                    .show();
                        } else {
                            // Any other code shows the server's msg text as a toast.
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            ToastUtils.showToast(mContext, message);
                        }
                    }
                });
    }

    /**
     * Runs for type yinshenbao. It follows the same steps as postPasswordTwo, but a successful
     * check posts yinshenbao_payway.
     */
    private void postPasswordThree(String password) {
        // Closing first lets the loading dialog replace the popup on screen.
        dismiss();
        SPUtils.putString(mContext, Tools.isAlike, "");
        // The token is read from preferences at send time, not when the popup was built.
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
                        // On failure the loading dialog is closed and only a toast is shown, so
                        // the user must open the popup again to retry.
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        ToastUtils.showToast(mContext, "当前网络异常，请检查网络设置");
                        Log.d("wfbccccccc", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply without "return" or "msg", or with a non-numeric "return",
                        // throws inside this callback.
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        String codeStr = jsonObject.getString("return");
                        String message = jsonObject.getString("msg");
                        Log.d("cdcccasdcs", message);
                        int code;
                        code = Integer.parseInt(codeStr);
                        Log.d(".", code + "");
                        // On code 0, yinshenbao_payway is posted once the loading dialog is
                        // closed.
                        if (code == 0) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            EventBus.getDefault().post(new EventBean("yinshenbao_payway"));
                        } else if (code == 401) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            Tools.checkFourZeroOne(mContext);
                        } else if (code == 1003) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            // The alert's destructive button posts forgetPassword, while its
                            // cancel button opens FindPayPassword.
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
                                            if (position == 0) {
                                                EventBus.getDefault().post(new EventBean("forgetPassword"));
                                            } else if (position == AlertView.CANCELPOSITION) {
                                                Intent intent = new Intent(mContext, FindPayPassword.class);
                                                intent.putExtra("payMima", 2);
                                                mContext.startActivity(intent);
                                            }
                                        }
                                    })
                                    .build()
                                    .show();
                        } else {
                            // For codes other than 0, 401 and 1003, the loading dialog is closed
                            // and the server's msg is shown.
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            ToastUtils.showToast(mContext, message);
                        }
                    }
                });
    }

    /**
     * Runs for type yinsheng. It follows the same steps as the other two methods, and success is
     * announced with exempt_password.
     */
    private void postPassword(String password) {
        // Dismissing here also closes the popup if a later check fails, so each retry starts from
        // a new popup or from the alert.
        dismiss();
        // Clears the Tools.isAlike preference before sending, as every submission does.
        SPUtils.putString(mContext, Tools.isAlike, "");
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
                        // A network error closes the loading dialog and shows a toast. No event is
                        // posted.
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        ToastUtils.showToast(mContext, "当前网络异常，请检查网络设置");
                        Log.d("wfbccccccc", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // json-lib's getString throws when "return" or "msg" is missing, and
                        // parseInt throws on a non-numeric "return".
                        JSONObject jsonObject = JSONObject.fromObject(response);
                        String codeStr = jsonObject.getString("return");
                        String message = jsonObject.getString("msg");
                        Log.d("cdcccasdcs", message);
                        int code;
                        code = Integer.parseInt(codeStr);
                        Log.d(".", code + "");
                        // Code 0 posts exempt_password after the loading dialog is closed.
                        if (code == 0) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            EventBus.getDefault().post(new EventBean("exempt_password"));
                        } else if (code == 401) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            Tools.checkFourZeroOne(mContext);
                        } else if (code == 1003) {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            // Code 1003 gives the user a choice: the destructive button posts
                            // forgetPassword, and the cancel button opens FindPayPassword with
                            // payMima 2.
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
                                            if (position == 0) {
                                                EventBus.getDefault().post(new EventBean("forgetPassword"));
                                            } else if (position == AlertView.CANCELPOSITION) {
                                                Intent intent = new Intent(mContext, FindPayPassword.class);
                                                intent.putExtra("payMima", 2);
                                                mContext.startActivity(intent);
                                            }
                                        }
                                    })
                                    .build()
                                    .show();
                        } else {
                            // Other codes end with the server's msg shown as a toast.
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            ToastUtils.showToast(mContext, message);
                        }
                    }
                });
    }

}
