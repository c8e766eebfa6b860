/*
 * Drives a screen of account actions: closing, a clear-cache prompt, opening ChanPinDeil, a rating
 * dialog, logout and an update check. The update path starts in getVervion, which fetches
 * /index/home and stores the latest version, minimum version, download link and update text in
 * fields. checkVersion and both update dialogs read those fields, so they only make sense after a
 * successful fetch. Either dialog's confirm button calls loadNewVersionProgress, which downloads
 * the APK on a worker thread through getFileFromServer and passes it to installApk. installApk
 * refuses any archive whose package name or signatures differ from the running app. Logout posts
 * the stored token, wipes the saved profile values and restarts at LoginActivity.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.bean.VersionBean;
import com.example.yihuankuan.yihuankuan.utils.CustomOutDialog;
import com.example.yihuankuan.yihuankuan.utils.CustomOutTwoDialog;
import com.example.yihuankuan.yihuankuan.utils.CustomQingChuDialog;
import com.example.yihuankuan.yihuankuan.utils.EvaluateDialog;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.weight.CommonProgressDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class MoreFunctionActivity extends AppCompatActivity {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.more_banben)
    TextView more_banben;
    /**
     * Filled by the success branch of getVervion; checkVersion parses androidVersion and
     * androidLowestVersion as decimal numbers.
     */
    private String androidVersion;
    private String androidLowestVersion;
    /**
     * Download source read by loadNewVersionProgress; it stays null until a version fetch
     * succeeds.
     */
    private String url;
    /**
     * Read once in onCreate; llout posts this copy, so a token stored after the screen opened is
     * not sent.
     */
    String token;
    public JSONObject object;
    String msg;
    /**
     * Release notes handed to both update dialogs.
     */
    private String updateContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_function);
        ButterKnife.bind(this);
        token = SPUtils.getString(this, Tools.token, "");
        String banben = SPUtils.getString(this, "", "");
        // The version label keeps its layout text unless a non-empty stored value is found.
        if (!banben.isEmpty()) {

            more_banben.setText("当前版本：v" + banben);

        }

    }

    @OnClick({R.id.ll_fanhui, R.id.qingchu_huancun, R.id.chanpingjianyi, R.id.pingjiayixia, R.id.anquan_out, R.id.jianchagengxin})
    public void onViewClicked(View view) {
        // The binding class routes every bound id here; the view id alone picks the action.
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.qingchu_huancun:
                showDeleteDiaogQngChu();
                break;
            case R.id.chanpingjianyi:
                Tools.startActivity(this, ChanPinDeil.class);
                break;
            case R.id.pingjiayixia:
                showPingJia();
                break;
            case R.id.anquan_out:
                showDeleteDiaog();
                break;
            case R.id.jianchagengxin:
                getVervion();
                break;
        }
    }

    /**
     * Each version string is rounded to two decimals before comparing, as at the start, so "1.3"
     * becomes 1.30 and beats "1.25". The minimum is tested first so a forced update wins over an
     * optional one. A value that is not a plain decimal, such as "1.2.3", throws and is caught
     * here, so the user sees no dialog and no toast.
     */
    public void checkVersion() {
        try {
            // Locale.US symbols keep the decimal separator a dot, so the formatted text parses
            // back with Double.parseDouble on devices whose locale uses a comma.
            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            double format = Double.parseDouble(df.format(Double.parseDouble(getVersionName())));
            double format1 = Double.parseDouble(df.format(Double.parseDouble(androidLowestVersion)));
            double format2 = Double.parseDouble(df.format(Double.parseDouble(androidVersion)));
            // Example: installed 1.2, minimum 1.0 and latest 1.25 give 1.20, 1.00 and 1.25; 1.20
            // is not below 1.00 but is below 1.25, so the optional dialog opens.
            if (format < format1) {
                mustDialogUpdate();
            } else if (format < format2) {
                showDialogUpdate();
            } else {
                ToastUtils.showToast(this, "当前已经是最新的版本");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 获取当前应用的版本号
    private double getVersionCode() throws Exception {
        // Returns the integer versionCode widened to a double, logging both the code and the name.
        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        Log.e("TAG", "版本号" + packageInfo.versionCode);
        Log.e("TAG", "版本名" + packageInfo.versionName);
        return packageInfo.versionCode;
    }

    // 获取当前应用的版本名称
    private String getVersionName() throws Exception {
        // Starts empty so a failed lookup returns an empty name instead of null; checkVersion
        // cannot parse that, so its check ends in the catch.
        String versionName = "";
        // 通过包管理器获取指定包名的包信息
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            Log.e("TAG", "版本号" + packageInfo.versionCode);
            Log.e("TAG", "版本名" + packageInfo.versionName);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Blocking download that has to run off the main thread. It streams the URL into a timestamped
     * APK at the external storage root and feeds the byte count to the progress dialog. It returns
     * null without opening a connection when external storage is not mounted.
     */
    public static File getFileFromServer(String path, CommonProgressDialog progressDialog) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            progressDialog.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            //时间戳，不重复文件名
            long currentTimeMillis = System.currentTimeMillis();
            //目标文件
            File file = new File(Environment.getExternalStorageDirectory(), currentTimeMillis + "updata.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Copies in 1024-byte chunks, so after three full reads total is 3072 and the bar
            // shows 3072 bytes done.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                //获取当前下载量
                progressDialog.setProgress(total);
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            return null;
        }
    }

    //安装apk
    protected void installApk(File file) {
        // An archive that cannot be read or does not match is deleted, and the method returns
        // without launching the installer.
        if (!isSameSignedPackage(file)) {
            file.delete();
            return;
        }
        Intent intent = new Intent();
        //执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
        // The saved token is blanked as soon as the installer is launched, whether or not the user
        // completes the install.
        SPUtils.putString(this, Tools.token, "");
    }

    // 校验下载的apk与当前应用包名及签名一致
    private boolean isSameSignedPackage(File file) {
        PackageManager pm = getPackageManager();
        // getPackageArchiveInfo returns null for a file the package manager cannot parse, which is
        // treated as a mismatch.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element in order, so both
            // the count and the order must match the installed app.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装新版本的进度
     */
    private void loadNewVersionProgress() {
        final CommonProgressDialog progressDialog = new CommonProgressDialog(this);
        progressDialog.setCancelable(false);//不可借助其他地方取消dialog
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  //设置为水平滚动
        progressDialog.setMessage("正在下载更新");
        progressDialog.show();
        // The network copy runs on this worker thread; progress updates, dismissal and installApk
        // are all called from it.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(url, progressDialog);
                    // The dialog stays up for three more seconds after the copy finishes, then
                    // closes before installApk runs.
                    sleep(3000);
                    progressDialog.dismiss();
                    installApk(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }.start();
    }

    private void getVervion() {
        // Requests /index/home with no token and branches on the JSON return code: 0 loads the
        // version data and runs checkVersion, 401 goes to Tools.checkFourZeroOne, and any other
        // code toasts the server msg.
        OkHttpUtils.get()
                .url(Tools.url + "/index/home")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(MoreFunctionActivity.this, "当前网络异常，请检查网络设置");

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Gson gson = new Gson();

                        try {
                            // json-lib parses the text first only to read return and msg; on
                            // success Gson parses the same text again into VersionBean.
                            JSONObject object = JSONObject.fromObject(response);
                            int aReturn = object.getInt("return");
                            msg = object.getString("msg");
                            Log.d("msg", msg);
                            Log.d("msg", aReturn + "");
                            if (aReturn == 0) {
                                VersionBean versionBean = gson.fromJson(response, VersionBean.class);


                                androidVersion = versionBean.getData().getAndroidVersion();
                                androidLowestVersion = versionBean.getData().getAndroidLowestVersion();
                                // This assignment sets the field that loadNewVersionProgress later
                                // downloads from.
                                url = versionBean.getData().getAndroidDownload();
                                String url = versionBean.getData().getAndroidDownload();
                                updateContent = versionBean.getData().getUpdateContent();
                                Log.d("qwefujnjc", url + androidVersion);
                                Log.d("updateContent", updateContent);
                                Log.d("androidLowestVersion", androidLowestVersion);
                                Log.d("androidLowestVersion", MoreFunctionActivity.this.url);
                                // Runs only after all four fields above are set, since
                                // checkVersion and both dialogs read them.
                                checkVersion();


                            } else if (aReturn == 401) {
                                Tools.checkFourZeroOne(MoreFunctionActivity.this);
                            } else {
                                ToastUtils.showToast(MoreFunctionActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    //强制更新弹窗
    private void mustDialogUpdate() {
        // Only a confirm button is wired, and its handler starts the download without dismissing
        // this dialog; the flag passed is no where showDialogUpdate passes yes.
        final CustomOutDialog customOutDialog = new CustomOutDialog(MoreFunctionActivity.this, "no", updateContent);
        customOutDialog.show();
        customOutDialog.setHintText("发现新版本，是否立即更新");
        customOutDialog.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNewVersionProgress();


            }
        });
    }

    //非强制更新
    private void showDialogUpdate() {
        // Optional update: cancel only dismisses, and confirm starts the same download as the
        // forced path.
        final CustomOutDialog customOutDialog = new CustomOutDialog(MoreFunctionActivity.this, "yes", updateContent);
        customOutDialog.show();
        customOutDialog.setHintText("发现新版本，是否立即更新");
        customOutDialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customOutDialog.dismiss();
            }
        });
        customOutDialog.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNewVersionProgress();

            }
        });
    }


    public void showDeleteDiaog() {
        final CustomOutTwoDialog customDialog = new CustomOutTwoDialog(MoreFunctionActivity.this);
        customDialog.show();
        customDialog.setHintText("是否需要退出");
        customDialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        // llout is asynchronous, so the dialog closes right away, before the server answers.
        customDialog.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llout();
                customDialog.dismiss();
            }
        });

    }

    public void llout() {
        // Sends the token read in onCreate. On return 0 it clears the stored session and profile
        // values and restarts the app at LoginActivity.
        OkHttpUtils.post()
                .url(Tools.url + "/user/logout")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        ToastUtils.showToast(MoreFunctionActivity.this, "联网失败，请稍后再试");

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        JSONObject object = JSONObject.fromObject(response);
                        // return is read as text and then parsed, so a non-numeric value throws
                        // NumberFormatException inside this callback.
                        String aReturn = object.getString("return");
                        String msg = object.getString("msg");
                        int anInt = Integer.parseInt(aReturn);
                        Log.d("aReturn", anInt + "");


                        if (anInt == 0) {


                            // Each stored profile value is overwritten with an empty string, or 0
                            // for the two integer keys.
                            SPUtils.putString(MoreFunctionActivity.this, Tools.token, "");
                            SPUtils.putString(MoreFunctionActivity.this, Tools.phone, "");
                            SPUtils.putString(MoreFunctionActivity.this, Tools.realname, "");
                            SPUtils.putString(MoreFunctionActivity.this, Tools.sex, "");
                            SPUtils.putString(MoreFunctionActivity.this, Tools.status, "");
                            SPUtils.putString(MoreFunctionActivity.this, Tools.name, "");
                            SPUtils.putString(MoreFunctionActivity.this, Tools.IMG_64, "");
                            SPUtils.putString(MoreFunctionActivity.this, Tools.IMG_64_TWO, "");
                            SPUtils.putString(MoreFunctionActivity.this, Tools.IMG_64_three, "");
                            SPUtils.putString(MoreFunctionActivity.this, Tools.IMG_64_blank, "");
                            SPUtils.putInt(MoreFunctionActivity.this, Tools.MESSAGE_COUNT, 0);
                            SPUtils.putString(MoreFunctionActivity.this, Tools.ID_CARD, "");
                            SPUtils.putInt(MoreFunctionActivity.this, Tools.user_id, 0);
                            // A sticky post keeps the event, so subscribers that register after
                            // this point still receive it.
                            EventBus.getDefault().postSticky(new EventBean("llout"));

                            Intent intent = new Intent(MoreFunctionActivity.this, LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes the activities already in
                            // the task, so pressing back on the login screen cannot return here.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);


                        } else if (anInt == 401) {
                            Tools.checkFourZeroOne(MoreFunctionActivity.this);
                        } else {
                            ToastUtils.showToast(MoreFunctionActivity.this, msg);
                        }


                    }
                });
    }

    public void showDeleteDiaogQngChu() {
        final CustomQingChuDialog customDialog = new CustomQingChuDialog(MoreFunctionActivity.this);
        customDialog.show();
        customDialog.setHintText("提示");
        customDialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The confirm button only shows the success toast and closes the dialog.
                ToastUtils.showToast(MoreFunctionActivity.this, "清除成功");
                customDialog.dismiss();
            }
        });
    }

    public void showPingJia() {

        // The store action only shows a thank-you toast, the feedback action opens the same
        // ChanPinDeil screen as the chanpingjianyi button, and cancel has an empty handler.
        EvaluateDialog evaluateDialog = new EvaluateDialog(this);
        evaluateDialog.setOnCancelListener(new EvaluateDialog.OnCancelListener() {
            @Override
            public void onCancel(View v) {
            }
        });
        evaluateDialog.setOnStoreListener(new EvaluateDialog.OnStoreListener() {
            @Override
            public void onStore(View v) {

                ToastUtils.showToast(MoreFunctionActivity.this, "谢谢您的好评哦");
            }
        });
        evaluateDialog.setOnFeedbackListener(new EvaluateDialog.OnFeedbackListener() {
            @Override
            public void onFeedback(View v) {
                Tools.startActivity(MoreFunctionActivity.this, ChanPinDeil.class);
            }
        });
        evaluateDialog.show();
    }

    /**
     * Inner non-static class with a private constructor, so only code inside the enclosing
     * activity can create one, and each instance holds a reference to an activity instance.
     */
    public class MarketUtils {
        /**
         * 应用市场
         */

        private MarketUtils() {

        }

        public void searchAppByPkgName(Context context, String pkgName) {
            // A null or empty package name returns at once, before any intent is built.
            if (TextUtils.isEmpty(pkgName)) {
                return;
            }
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("market://details?id=" + pkgName));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "未找到相应的市场！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
