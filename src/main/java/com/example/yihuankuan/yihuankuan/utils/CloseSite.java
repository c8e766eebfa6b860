/*
 * Shows an update prompt and, once the user confirms, downloads an APK and opens the system
 * installer on it. The constructor reads the message and the download address from SPUtils. The
 * right button of showDialogUpdate starts loadNewVersionProgress. That method downloads on a new
 * thread and reports byte counts to a progress dialog, then closes the dialog and calls
 * installApk. If the thread throws, it only prints the trace and closes the progress dialog.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.example.yihuankuan.yihuankuan.weight.CommonProgressDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 描述：关闭站点
 */
public class CloseSite {
    private String updateContent;
    private Activity context;
    private String url;

    public CloseSite(Activity context) {
        this.context = context;
        updateContent = SPUtils.getString(context, "closeSiteMsg", "");
        url = SPUtils.getString(context, Tools.APPURL, "");
    }

    public void showDialogUpdate() {
        // "yes" does not contain "no", so the cancel button stays visible. show() must come before
        // the setters, because the dialog finds its views in onCreate, which runs during show().
        final CustomOutDialog infoDialog = new CustomOutDialog(context, "yes", updateContent);
        infoDialog.show();
        infoDialog.setHintText("发现新版本，是否立即更新");
        infoDialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoDialog.dismiss();
            }
        });
        infoDialog.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt dialog stays open while the download runs.
                loadNewVersionProgress();
            }
        });
    }

    private void loadNewVersionProgress() {
        final CommonProgressDialog pd = new CommonProgressDialog(context);
        pd.setCancelable(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();

        // Network and file work run off the UI thread. After the download ends, the sleep keeps
        // the finished progress dialog on screen for three seconds before it is dismissed.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(url, pd);
                    sleep(3000);
                    pd.dismiss();
                    installApk(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                }
            }
        }.start();
    }

    /**
     * 从服务器获取最新apk包
     */
    private static File getFileFromServer(String path, CommonProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // The progress maximum is set to the reported content length, so the bar is full when
            // total equals that length.
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            long file_name = System.currentTimeMillis();
            // Each download gets a new name: the current time in milliseconds followed by
            // "updata.apk". Earlier files are therefore not overwritten.
            File file = new File(Environment.getExternalStorageDirectory(), file_name + "updata.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // total adds up the bytes read (three full reads give 3072) and is sent to the dialog
            // after each chunk.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                //获取当前下载量
                pd.setProgress(total);
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            // If external storage is not mounted, nothing is downloaded and the caller gets null.
            return null;
        }
    }

    /**
     * 安装apk
     *
     * @param file 安装的文件
     */
    private void installApk(File file) {
        Intent intent = new Intent();
        //执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
        // After the installer starts, the value stored under Tools.token is set to an empty
        // string.
        SPUtils.putString(context, Tools.token, "");

    }

}
