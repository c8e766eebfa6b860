/*
 * Acts as the launch screen. onCreate records whether this is the first launch, reads the saved
 * token and requests the home endpoint. A successful reply stores the site-closed flag, download
 * URL and close message, then feeds checkVersion. checkVersion compares the installed version name
 * with the lowest allowed and latest versions, and either shows a forced or optional update dialog
 * or starts the run Runnable. After a one-second wait, run routes to the second guide, login or
 * the main screen. An update is downloaded on a worker thread to external storage and handed to
 * the installer only if its package name and signatures match the installed app.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.VersionBean;
import com.example.yihuankuan.yihuankuan.utils.CustomOutDialog;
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

public class GuideActivity extends AppCompatActivity {


    /**
     * Countdown for run. It starts at 1 and each run decrements it, so the first run takes it to
     * 0, which is below 1, and navigates.
     */
    private int recLen =1;

    /**
     * True only on the launch where IS_FIRST has never been stored: the preference defaults to
     * true, and onCreate writes false straight after reading it.
     */
    boolean isfirst=false;
    public JSONObject object;
    String msg;

    String token;

    private String androidVersion, androidLowestVersion;
    private String url;
    private String updateContent;
    private boolean closeSite;
    private String systemNotification;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        isfirst = SPUtils.getBoolean(this, "IS_FIRST", true);
        SPUtils.putBoolean(this, "IS_FIRST", false);
        token = SPUtils.getString(this, Tools.token, "");
        // checkVersion is called only from this request's success path, so the version check and
        // navigation both wait on the reply.
        getVervion();
    }


    /**
     * Parses each version name as a number rounded to two decimals, then picks a path. Below
     * androidLowestVersion forces the update dialog, below androidVersion offers the optional one,
     * and otherwise navigation starts. For example, installed 1.05 with lowest 1.10 takes the
     * forced path, while 1.2 against latest 1.20 counts as current. A name that is not a plain
     * decimal, such as an empty string, throws here; the exception is only printed, so no dialog
     * or navigation follows.
     */
    public void checkVersion() {
        try {
            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            double version = Double.parseDouble(df.format(Double.parseDouble(getVersionName())));
            double version3 = Double.parseDouble(df.format(Double.parseDouble(androidLowestVersion)));
            double version2 = Double.parseDouble(df.format(Double.parseDouble(androidVersion)));
            if (version < version3) {
                mustDialogUpdate();
            } else {
                if (version < version2) {
                    showDialogUpdate();
                } else {
                    // run sleeps, so it is started on its own thread rather than on the UI thread.
                    new Thread(run).start();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the integer versionCode widened to double, logging it together with the version
     * name.
     */
    private double getVersionCode() throws Exception {

        PackageManager packageManager = this.getPackageManager();

        PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);

        Log.e("TAG", "版本号" + packageInfo.versionCode);

        Log.e("TAG", "版本名" + packageInfo.versionName);

        return packageInfo.versionCode;

    }

    /**
     * Returns the installed versionName and also saves it to preferences. If the package lookup
     * fails, it returns an empty string, which checkVersion cannot parse.
     */
    private String getVersionName() throws Exception {

        PackageManager packageManager = this.getPackageManager();

        PackageInfo packageInfo = null;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            Log.e("TAG", "版本号" + packageInfo.versionCode);

            Log.e("TAG", "版本名" + packageInfo.versionName);

            versionName = packageInfo.versionName;

            SPUtils.putString(this, "", packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;

    }

    /**
     * Downloads fileUrl into a new file in the external storage root, named from the current time
     * in milliseconds plus updata.apk, so repeated downloads do not overwrite each other. The
     * dialog's maximum is set to the reported content length and its progress to the running byte
     * total. Returns null when external storage is not mounted; connection and stream errors are
     * thrown to the caller.
     */
    public static File getFileFromServer(String fileUrl, CommonProgressDialog pd) throws Exception {

        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            URL url = new URL(fileUrl);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setConnectTimeout(5000);

            //获取到文件的大小
            pd.setMax(conn.getContentLength());

            InputStream is = conn.getInputStream();

            long fileNmae = System.currentTimeMillis();

            File file = new File(Environment.getExternalStorageDirectory(), fileNmae + "updata.apk");

            FileOutputStream fos = new FileOutputStream(file);

            BufferedInputStream bis = new BufferedInputStream(is);

            byte[] buffer = new byte[1024];

            int len;

            int total = 0;

            while ((len = bis.read(buffer)) != -1) {

                fos.write(buffer, 0, len);

                // Running byte total. For example, a 2500-byte body read in full 1024-byte chunks
                // reports 1024, then 2048, then 2500.
                total += len;

                //获取当前下载量

                pd.setProgress(total);

            }

            fos.close();

            bis.close();

            is.close();

            return file;

        } else {

            return null;

        }

    }

    /**
     * Accepts the APK only if the archive parses, carries at least one signature and declares this
     * app's package name. Its signature array must also equal the installed app's, element by
     * element and in order. Every other case, including a null or missing file, yields false.
     */
    private boolean hasSameSignature(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        PackageManager packageManager = getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    protected void installApk(File file) {

        // A rejected download is deleted, and nothing is installed or shown to the user.
        if (!hasSameSignature(file)) {
            if (file != null) {
                file.delete();
            }
            return;
        }

        Intent intent = new Intent();

        //执行动作

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setAction(Intent.ACTION_VIEW);

        //执行的数据类型

        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

        // Opens the system package installer on the downloaded file. The stored token is then
        // cleared, so run will route to login rather than to the main screen.
        startActivity(intent);
        SPUtils.putString(GuideActivity.this, Tools.token, "");
    }

    /**
     * Shows a non-cancelable progress dialog and downloads url on a worker thread. It then pauses
     * three seconds, dismisses the dialog and hands the file to installApk. If storage is not
     * mounted, the file is null and installApk silently returns. An exception instead dismisses
     * the dialog and shows a network-failure toast.
     */
    private void loadNewVersionProgress() {

        final CommonProgressDialog pd = new CommonProgressDialog(this);
        pd.setCancelable(false);// 必须一直下载完，不能停止！
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();

        new Thread() {

            @Override

            public void run() {

                try {

                    File file = getFileFromServer(url, pd);

                    sleep(3000);

                    pd.dismiss(); //结束掉进度条对话框

                    installApk(file);

                } catch (Exception e) {

                    e.printStackTrace();

                    // The dismiss and the toast are posted to the UI thread because this block
                    // runs on the worker thread.
                    GuideActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                            ToastUtils.showToast(GuideActivity.this, "下载失败，请检查网络设置");
                        }
                    });

                }

            }}.start();

    }

    /**
     * Requests the home endpoint with a user-agent built from the app name, version and device
     * info. On return 0, the reply is mapped onto VersionBean, the update and site fields are kept
     * and persisted, and checkVersion runs. 401 goes to Tools.checkFourZeroOne. Any other code, or
     * a network error, only shows a toast, and in those two cases this screen starts no
     * navigation.
     */
    private void getVervion() {
        OkHttpUtils.get()
                .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                .url(Tools.url + "/index/home")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(GuideActivity.this, "当前网络异常，请检查网络设置");
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("dddd", "/index/home : " + response);
                        Gson gson = new Gson();
                        try {
                            // This local shadows the public field object, which is not assigned
                            // here.
                            JSONObject object = JSONObject.fromObject(response);
                            int ret = object.getInt("return");
                            msg = object.getString("msg");
                            Log.d("msg", msg);
                            Log.d("msg", ret + "");
                            if (ret == 0) {
                                VersionBean mBean = gson.fromJson(response, VersionBean.class);

                                androidVersion = mBean.getData().getAndroidVersion();
                                androidLowestVersion = mBean.getData().getAndroidLowestVersion();
                                url = mBean.getData().getAndroidDownload();
                                String downUrl = mBean.getData().getAndroidDownload();
                                updateContent = mBean.getData().getUpdateContent();
                                systemNotification = mBean.getData().getSystemNotification();
                                closeSite = mBean.getData().isCloseSite(); //平台是否关闭
                                String closeSiteMsg = mBean.getData().getCloseSiteMsg();  //平台关闭提示文字

                                SPUtils.putBoolean(GuideActivity.this, Tools.CLOSESITE, closeSite);
                                SPUtils.putString(GuideActivity.this, Tools.APPURL, url);

                                // A null message is stored as an empty string, so the preference
                                // always holds a string.
                                if (closeSiteMsg == null) {
                                    closeSiteMsg = "";
                                }
                                SPUtils.putString(GuideActivity.this,"closeSiteMsg",closeSiteMsg);
                                checkVersion();
                            }else if(ret==401){
                                Tools.checkFourZeroOne(GuideActivity.this);
                            }
                            else {
                                ToastUtils.showToast(GuideActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 版本更新的强制对话框，没有取消按钮
     */
    private void mustDialogUpdate() {
        // Confirm only starts the download. The dialog is not dismissed, and nothing here starts
        // run.
        final CustomOutDialog dialog = new CustomOutDialog(this, "no", updateContent);
        dialog.show();
        dialog.setHintText("发现新版本，是否立即更新");
        dialog.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadNewVersionProgress();
            }
        });
    }

    /**
     * 版本更新的普通对话框，有取消按钮
     */
    private void showDialogUpdate() {
        // Cancel starts the delayed navigation and closes the dialog. Confirm starts the download
        // and leaves the dialog showing.
        final CustomOutDialog dialog = new CustomOutDialog(this, "yes", updateContent);
        dialog.show();
        dialog.setHintText("发现新版本，是否立即更新");
        dialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(run).start();
                dialog.dismiss();
            }
        });
        dialog.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadNewVersionProgress();
            }
        });
    }

    /**
     * Always started on a new thread, because it sleeps one second before counting recLen down.
     * Once the count is below 1, it opens Guide2Activity on the first launch, LoginActivity when
     * no token is saved, and otherwise MainActivity with systemNotification as the gongGao extra.
     * It then finishes, so back does not return here.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            //刚开始休眠1秒
            SystemClock.sleep(1000);
            recLen--;
            if (recLen < 1) {
                if (isfirst) {
                    startActivity(new Intent(GuideActivity.this, Guide2Activity.class));
                } else {
                    if (token.isEmpty()) {
                        startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                    } else {
                        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                        intent.putExtra("gongGao",systemNotification);
                        startActivity(intent);
                    }
                }
                finish();
            }
        }

    };
}
